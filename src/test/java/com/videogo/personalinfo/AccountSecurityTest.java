package com.videogo.personalinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.user.LoginResp;
import com.videogo.personalinfo.mine.PersonalModifyContract;
import com.videogo.personalinfo.mine.PersonalModifyPresenter;
import com.videogo.personalinfo.mine.UserAccountContract;
import com.videogo.personalinfo.personinfo.ChangePhoneNumberContract;
import com.videogo.personalinfo.personinfo.ChangePhoneNumberPresenter;
import com.videogo.personalinfo.mine.UserAccountPresenter;
import com.videogo.unregister.UnregisterContract;
import com.videogo.unregister.UnregisterPresenter;
import com.videogo.user.login.UserLoginContract;
import com.videogo.user.login.UserLoginPresenter;
import com.videogo.util.LocalInfo;
import com.videogo.util.ThreadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * A signed-in account changes its password (PswSecurityThreeActivity's presenter), its phone
 * (the RePhoneNum screens' presenter) and its nickname (PersonalModifyActivity's presenter), and
 * deletes itself (the Unregister screens' presenter, with the code sent to its phone) and is reopened at its
 * next sign-in (the sign-in screen's presenter), against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSecurityTest {
    private CloudApiServer cloud;
    private final DataTestSupport.Screens screens = new DataTestSupport.Screens();

    @Before
    public void setUp() throws Exception {
        cloud = DataTestSupport.startWithRoutes();
    }

    /** The sign-in's follow-up tasks end here: run on into the next test, a late one signs its user out. */
    @After
    public void quiet() throws Exception {
        ThreadPoolExecutor pool = ThreadManager.getLongPool().getThreadPool();
        SignedInProgram.await(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

    @Test
    public void thePasswordIsChangedOnlyWithTheOldOne() throws Exception {
        cloud.store().createAccount("runner41", "13900000041", null, CloudStore.md5("old41"));
        DataTestSupport.signIn("13900000041", "old41");
        UserAccountPresenter presenter = new UserAccountPresenter(screens.of(UserAccountContract.PswSecurityView.class));

        presenter.modPassword("wrong41", "new41");
        assertEquals(101014, ((VideoGoNetSDKException) screens.await("modPasswordFail")).getErrorCode());
        presenter.modPassword("old41", "new41");
        screens.await("modPasswordSuccess");

        DataTestSupport.signIn("13900000041", "new41");
        assertEquals(cloud.store().findAccount("13900000041").userId, LocalInfo.getInstance().getUserID());
    }

    @Test
    public void anAccountIsDeletedWithTheCodeSentToItsPhone() throws Exception {
        cloud.store().createAccount("runner42", "13900000042", null, CloudStore.md5("pw42"));
        DataTestSupport.signIn("13900000042", "pw42");
        UnregisterPresenter presenter = new UnregisterPresenter(screens.of(UnregisterContract.CheckView.class),
                screens.of(UnregisterContract.VerifyView.class), screens.of(UnregisterContract.UnregisterView.class));

        presenter.getUnregisterCheckCode("13900000042");
        screens.await("getVerifyCodeSuccess");
        presenter.unregisterAccount(cloud.store().lastCode("13900000042").code);
        screens.await("unregisterSuccess");

        assertNull(cloud.store().findAccount("13900000042"));
    }

    @Test
    public void aDeletedAccountIsReopenedAtItsNextSignIn() throws Exception {
        CloudStore.Account account = cloud.store().createAccount("runner46", "13900000046", null, CloudStore.md5("pw46"));
        DataTestSupport.signIn("13900000046", "pw46");
        UnregisterPresenter unregister = new UnregisterPresenter(screens.of(UnregisterContract.CheckView.class),
                screens.of(UnregisterContract.VerifyView.class), screens.of(UnregisterContract.UnregisterView.class));
        unregister.getUnregisterCheckCode("13900000046");
        screens.await("getVerifyCodeSuccess");
        unregister.unregisterAccount(cloud.store().lastCode("13900000046").code);
        screens.await("unregisterSuccess");

        // the sign-in screen: the cloud offers to reopen it (101409), UserLoginFragment's dialog confirms
        UserLoginPresenter login = new UserLoginPresenter(Robolectric.buildActivity(Activity.class).get(),
                screens.of(UserLoginContract.View.class));
        login.login("13900000046", "pw46", "");
        assertEquals(101409, screens.await("loginFail"));
        String reopenToken = null;
        try {
            DataTestSupport.signIn("13900000046", "pw46");
        } catch (VideoGoNetSDKException e) {
            reopenToken = ((LoginResp) e.getObject()).reopenToken;
        }
        login.reopenAccount(reopenToken, "13900000046", "pw46");

        screens.await("loginSuccess");
        assertEquals(account.userId, LocalInfo.getInstance().getUserID());
    }

    @Test
    public void thePhoneIsChangedWithTheCodesSentToTheOldAndTheNewOne() throws Exception {
        cloud.store().createAccount("runner43", "13900000043", null, CloudStore.md5("pw43"));
        DataTestSupport.signIn("13900000043", "pw43");
        ChangePhoneNumberPresenter presenter = new ChangePhoneNumberPresenter(screens.of(ChangePhoneNumberContract.ChangePhoneNumberView.class));

        // RePhoneNumOneStepActivity: the old phone's code, checked
        presenter.sendCheckcode("13900000043", 1, "UPDATE_PHONE_VALIDATE_OLD_PHONE");
        screens.await("sendCheckcodeSuccess");
        String oldCode = cloud.store().lastCode("13900000043").code;
        presenter.checkCode("13900000043", oldCode, "UPDATE_PHONE_VALIDATE_OLD_PHONE");
        screens.await("checkCodeSuccess");
        // RePhoneNumThirdStepActivity: the new phone's code
        presenter.sendCheckcode("13900000044", 1, "UPDATE_PHONE_VALIDATE_NEW_PHONE");
        screens.await("sendCheckcodeSuccess");
        presenter.changePhoneNumber("13900000044", oldCode, cloud.store().lastCode("13900000044").code, 1);
        screens.await("changePhoneNumberSuccess");

        assertEquals("13900000044", cloud.store().findAccount("13900000044").phone);
        assertNull(cloud.store().findAccount("13900000043"));
    }

    @Test
    public void theNicknameIsEditedAtTheCloud() throws Exception {
        cloud.store().createAccount("runner45", "13900000045", null, CloudStore.md5("pw45"));
        DataTestSupport.signIn("13900000045", "pw45");
        // the sign-in's follow-up tasks keep the account's user info
        SignedInProgram.await(() -> UserRepository.getUserInfo().local() != null);
        PersonalModifyPresenter presenter = new PersonalModifyPresenter(screens.of(PersonalModifyContract.View.class));

        presenter.updateUserInfo(21, "Morning Runner");
        screens.await("updateUserInfoSuccess");

        assertEquals("Morning Runner", cloud.store().findAccount("13900000045").info.get("nickname").getAsString());
    }
}
