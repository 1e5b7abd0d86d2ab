package com.videogo.personalinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.oblatix.dranevo.db.DbManager;
import com.tencent.mmkv.MMKV;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.personalinfo.mine.PersonalModifyContract;
import com.videogo.personalinfo.mine.PersonalModifyPresenter;
import com.videogo.personalinfo.mine.UserAccountContract;
import com.videogo.personalinfo.personinfo.ChangePhoneNumberContract;
import com.videogo.personalinfo.personinfo.ChangePhoneNumberPresenter;
import com.videogo.personalinfo.mine.UserAccountPresenter;
import com.videogo.unregister.UnregisterContract;
import com.videogo.unregister.UnregisterPresenter;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.navigator.ServiceNavigator;
import com.videogo.xrouter.service.LoginService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * A signed-in account changes its password (PswSecurityThreeActivity's presenter), its phone
 * (the RePhoneNum screens' presenter) and its nickname (PersonalModifyActivity's presenter), and
 * deletes itself (the Unregister screens' presenter, with the code sent to its phone), against the cloud
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSecurityTest {
    private CloudApiServer cloud;
    private LoginService login;
    /** What the screens heard: callback name to its first argument. */
    private final Map<String, Object> heard = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        cloud = CloudApiServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        DbManager.init(app);
        XRouter.init(app);
        login = XRouter.getRouter().create(ServiceNavigator.class).getLoginService();
    }

    private void signIn(String phone, String password) throws Exception {
        // the sign-in screen (UserLoginFragment) keeps the account for a password sign-in
        LocalInfo.getInstance().setAccountInfo(phone, "", "");
        login.login(phone, password, "86");
    }

    @SuppressWarnings("unchecked")
    private <T> T screen(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            heard.put(method.getName(), args == null ? null : args[0]);
            return null;
        });
    }

    private Object await(String callback) throws InterruptedException {
        for (int i = 0; i < 200 && !heard.containsKey(callback); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(callback, heard.containsKey(callback) ? callback : heard.keySet().toString());
        return heard.remove(callback);
    }

    @Test
    public void thePasswordIsChangedOnlyWithTheOldOne() throws Exception {
        cloud.store().createAccount("runner41", "13900000041", null, CloudStore.md5("old41"));
        signIn("13900000041", "old41");
        UserAccountPresenter presenter = new UserAccountPresenter(screen(UserAccountContract.PswSecurityView.class));

        presenter.modPassword("wrong41", "new41");
        assertEquals(101014, ((VideoGoNetSDKException) await("modPasswordFail")).getErrorCode());
        presenter.modPassword("old41", "new41");
        await("modPasswordSuccess");

        signIn("13900000041", "new41");
        assertEquals(cloud.store().findAccount("13900000041").userId, LocalInfo.getInstance().getUserID());
    }

    @Test
    public void anAccountIsDeletedWithTheCodeSentToItsPhone() throws Exception {
        cloud.store().createAccount("runner42", "13900000042", null, CloudStore.md5("pw42"));
        signIn("13900000042", "pw42");
        UnregisterPresenter presenter = new UnregisterPresenter(screen(UnregisterContract.CheckView.class),
                screen(UnregisterContract.VerifyView.class), screen(UnregisterContract.UnregisterView.class));

        presenter.getUnregisterCheckCode("13900000042");
        await("getVerifyCodeSuccess");
        presenter.unregisterAccount(cloud.store().lastCode("13900000042").code);
        await("unregisterSuccess");

        assertNull(cloud.store().findAccount("13900000042"));
    }

    @Test
    public void thePhoneIsChangedWithTheCodesSentToTheOldAndTheNewOne() throws Exception {
        cloud.store().createAccount("runner43", "13900000043", null, CloudStore.md5("pw43"));
        signIn("13900000043", "pw43");
        ChangePhoneNumberPresenter presenter = new ChangePhoneNumberPresenter(screen(ChangePhoneNumberContract.ChangePhoneNumberView.class));

        // RePhoneNumOneStepActivity: the old phone's code, checked
        presenter.sendCheckcode("13900000043", 1, "UPDATE_PHONE_VALIDATE_OLD_PHONE");
        await("sendCheckcodeSuccess");
        String oldCode = cloud.store().lastCode("13900000043").code;
        presenter.checkCode("13900000043", oldCode, "UPDATE_PHONE_VALIDATE_OLD_PHONE");
        await("checkCodeSuccess");
        // RePhoneNumThirdStepActivity: the new phone's code
        presenter.sendCheckcode("13900000044", 1, "UPDATE_PHONE_VALIDATE_NEW_PHONE");
        await("sendCheckcodeSuccess");
        presenter.changePhoneNumber("13900000044", oldCode, cloud.store().lastCode("13900000044").code, 1);
        await("changePhoneNumberSuccess");

        assertEquals("13900000044", cloud.store().findAccount("13900000044").phone);
        assertNull(cloud.store().findAccount("13900000043"));
    }

    @Test
    public void theNicknameIsEditedAtTheCloudAndKeptHere() throws Exception {
        cloud.store().createAccount("runner45", "13900000045", null, CloudStore.md5("pw45"));
        signIn("13900000045", "pw45");
        // the sign-in's follow-up tasks keep the account's user info
        for (int i = 0; i < 200 && UserRepository.getUserInfo().local() == null; i++) {
            Thread.sleep(25);
        }
        PersonalModifyPresenter presenter = new PersonalModifyPresenter(screen(PersonalModifyContract.View.class));

        presenter.updateUserInfo(21, "Morning Runner");
        await("updateUserInfoSuccess");

        assertEquals("Morning Runner", cloud.store().findAccount("13900000045").info.get("nickname").getAsString());
        assertEquals("Morning Runner", UserRepository.getUserInfo().local().getHomeTitle());
    }
}
