package com.videogo.personalinfo.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.MediaStore;

import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.personalinfo.R;
import com.videogo.personalinfo.mine.SportsMineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Exporting the account's data from the "Mine" page: the cloud's image of it is saved to the album. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalInfoDetailsActivityTest {

    @Test
    public void theAccountsDataIsSavedToTheAlbum() throws Exception {
        DataTestSupport.signIn(DataTestSupport.startWithRoutes());
        Application app = RuntimeEnvironment.getApplication();
        SportsMineActivity mine = Robolectric.buildActivity(SportsMineActivity.class).setup().get();
        mine.binding.personalInfoExportLayout.performClick();
        PersonalInfoDetailsActivity details = Robolectric.buildActivity(PersonalInfoDetailsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        details.onExportClick();

        String saved = app.getString(R.string.save_success);
        SignedInProgram.await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertTrue(inserts.get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("personal_info_"));
    }
}
