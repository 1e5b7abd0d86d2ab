package com.pelrorex.device;

import android.app.Application;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.dranevo.db.DbManager;
import com.oblatix.xrouter.XRouter;
import com.tencent.mmkv.MMKV;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * What the tests of the watch and health screens need of the program's start (HealthApplication's
 * MMKV, LocalInfo and route tables) and a user signed in to the cloud stand-in.
 */
public final class SignedInProgram {
    public final Application app;
    public final CloudApiServer cloud;
    public final CloudStore.Account account;

    private SignedInProgram(Application app, CloudApiServer cloud, CloudStore.Account account) {
        this.app = app;
        this.cloud = cloud;
        this.account = account;
    }

    public static SignedInProgram start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        DbManager.init(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        // the user agreed at the launcher's consent dialog
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        XRouter.setScheme("ys");
        XRouter.setAuthority("i.ys7.com");
        XRouter.init(app);
        CloudApiServer cloud = CloudApiServer.shared();
        String phone = "139" + (System.nanoTime() % 100_000_000L + 100_000_000L);
        CloudStore.Account account = cloud.store().createAccount(phone, phone, null, CloudStore.md5("pw"));
        Method open = CloudStore.class.getDeclaredMethod("openSession", CloudStore.Account.class, String.class);
        open.setAccessible(true);
        CloudStore.Session session = (CloudStore.Session) open.invoke(cloud.store(), account,
                LocalInfo.getInstance().getHardwareCode());
        LocalInfo.getInstance().setLoginInfo(session.id, phone, "", 0);
        LocalInfo.getInstance().setUserID(account.userId);
        return new SignedInProgram(app, cloud, account);
    }
}
