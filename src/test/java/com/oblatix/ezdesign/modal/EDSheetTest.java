package com.oblatix.ezdesign.modal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatix.ezdesign.R;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.videogo.data.DataTestSupport;
import com.videogo.personalinfo.mine.TalvitroPersonalInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/**
 * The design kit's sheet as the profile page uses it: a tap on the avatar lists its two sources under
 * the sheet's title, and the album item, once chosen, closes the sheet and opens the picture picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EDSheetTest {

    @Test
    public void theAvatarsSheetOffersItsSourcesAndOpensTheChosenOne() throws Exception {
        CloudApiServer cloud = DataTestSupport.startWithRoutes();
        DataTestSupport.signIn(cloud);
        TalvitroPersonalInfoActivity page = Robolectric.buildActivity(TalvitroPersonalInfoActivity.class).setup().get();

        page.viewBinding.avatarImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EDSheet sheet = (EDSheet) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(com.videogo.personalinfo.R.string.user_avatar_check_title),
                ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup items = sheet.findViewById(R.id.ll_custom_views_container);
        assertEquals(2, items.getChildCount());
        TextView album = (TextView) items.getChildAt(1);
        assertEquals(page.getString(com.videogo.personalinfo.R.string.user_avatar_album), album.getText().toString());

        album.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        assertEquals(1002, picker.requestCode);
    }

    @Test
    public void aTitleAndAnItemSetBeforeShowAppearOnceShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EDSheet sheet = new EDSheet(activity, "", "", new ArrayList<>(), -1, new ArrayList<>(), null);
        sheet.setTitle("Pick");
        sheet.addActionItem(new EDSheet.Item("0", "Camera", null, null, ""));
        sheet.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pick", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup items = sheet.findViewById(R.id.ll_custom_views_container);
        assertEquals(1, items.getChildCount());
    }
}
