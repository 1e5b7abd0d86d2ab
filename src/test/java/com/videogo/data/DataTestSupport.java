package com.videogo.data;

import android.app.Application;

import com.oblatix.dranevo.db.DbManager;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.tencent.mmkv.MMKV;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.restful.RestfulBaseInfo;
import com.videogo.user.http.data.UserOperationRepository;
import com.videogo.data.UserVariable;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.MD5Util;

import org.robolectric.RuntimeEnvironment;

import java.util.Random;

/**
 * The data layer as the program's start sets it up (ApplicationInitializer: MMKV, LocalInfo,
 * GlobalVariable, UserVariable, RestfulBaseInfo, DbManager), pointed at this JVM's cloud stand-in; and a sign-in
 * through the program's own login.
 */
public final class DataTestSupport {
    private static final Random RANDOM = new Random();

    private DataTestSupport() {
    }

    public static CloudApiServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        LocalInfo.getInstance().initSharedPreference();
        GlobalVariable.init(app);
        UserVariable.init(app);
        RestfulBaseInfo.getInstance().init(app);
        LocalInfo.getInstance().initData();
        DbManager.init(app);
        CloudApiServer cloud = CloudApiServer.shared();
        System.setProperty(CloudApiServer.ADDRESS_PROPERTY, cloud.address());
        RetrofitFactory.clearCache();
        return cloud;
    }

    /** A new account with a phone of its own, signed in through the app's login; the session is the app's. */
    public static CloudStore.Account signIn(CloudApiServer cloud) throws Exception {
        String phone = "13" + (100000000 + RANDOM.nextInt(900000000));
        CloudStore.Account account = cloud.store().createAccount(phone, phone, null, CloudStore.md5("pw"));
        UserOperationRepository.login(phone, MD5Util.md5Crypto("pw"), null, null).get();
        return account;
    }
}
