package com.videogo.personalinfo.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.data.user.UserRepository;
import com.videogo.personalinfo.R;
import com.videogo.xrouter.navigator.PersonInfoNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The account's page that the "Mine" page opens ("/personalInfo/PersonInfoActivity"): it shows the masked phone,
 * and the gender picked in its menu is kept at the cloud stand-in and shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalInfoActivityTest {

    @Test
    public void theAccountsPageShowsThePhoneAndKeepsTheGenderPicked() throws Exception {
        CloudApiServer cloud = DataTestSupport.startWithRoutes();
        Application app = RuntimeEnvironment.getApplication();
        CloudStore.Account account = cloud.store().createAccount("runner186", "13900000186", null, CloudStore.md5("pw186"));
        DataTestSupport.signIn("13900000186", "pw186");
        // the sign-in's follow-up tasks keep the account's user info
        SignedInProgram.await(() -> UserRepository.getUserInfo().local() != null);

        // SportsMineActivity.goToPersonInfo
        XRouter.getRouter().create(PersonInfoNavigator.class).toPersonInfoActivity();
        PersonalInfoActivity page = Robolectric.buildActivity(PersonalInfoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("139****0186", page.binding.accountPhone.getText().toString());

        page.onAccountSexClick();
        page.sexMenuDialog.mMenuList.performItemClick(null, 1, 1);
        String female = page.getString(R.string.account_user_female);
        SignedInProgram.await(() -> female.equals(page.binding.sexText.getText().toString()));
        assertEquals(2, account.info.get("gender").getAsInt());
    }

    @Test
    public void aNicknameWithASymbolOpensForEditingWithoutIt() throws Exception {
        CloudApiServer cloud = DataTestSupport.startWithRoutes();
        Application app = RuntimeEnvironment.getApplication();
        CloudStore.Account account = cloud.store().createAccount("runner187", "13900000187", null, CloudStore.md5("pw187"));
        account.info.addProperty("nickname", "Trail \u2605 Runner");
        DataTestSupport.signIn("13900000187", "pw187");
        SignedInProgram.await(() -> UserRepository.getUserInfo().local() != null);

        XRouter.getRouter().create(PersonInfoNavigator.class).toPersonInfoActivity();
        PersonalInfoActivity page = Robolectric.buildActivity(PersonalInfoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        page.onNickLayoutClick();
        // the edit page's filter drops the star, and the cursor goes after what is left
        EditText input = Robolectric.buildActivity(PersonalModifyActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get().findViewById(R.id.edit_text_new);
        assertEquals("Trail  Runner", input.getText().toString());
        assertEquals(13, input.getSelectionStart());
    }
}
