package com.videogo.personalmanage.personalabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.oblatix.xrouter.XRouter;
import com.videogo.data.DataTestSupport;
import com.videogo.personalmanage.R;
import com.videogo.xrouter.navigator.PersonalManageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The about page (opened as the React Native business module opens it) shows the app's guide, its three
 * pages; skipped from the about page, the guide closes without starting the app over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalAboutActivityTest {

    /** The about page, opened by its route as the React Native business module opens it. */
    public static PersonalAboutActivity openAboutPage() throws Exception {
        DataTestSupport.startWithRoutes();
        XRouter.getRouter().create(PersonalManageNavigator.class).toPersonalAboutActivity();
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(PersonalAboutActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theAboutPageShowsTheGuide() throws Exception {
        PersonalAboutActivity about = openAboutPage();
        Application app = RuntimeEnvironment.getApplication();

        about.findViewById(R.id.welcome_layout).performClick();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.guide_pager)).getAdapter().getCount());

        guide.findViewById(R.id.skip_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
