package com.videogo.hybrid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.videogo.personalmanage.personalabout.PersonalAboutActivity;
import com.videogo.personalmanage.personalabout.PersonalAboutActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The promotions page, opened from the about page's item at "/web/PromotionActivity": its web view
 * shows the loading title whenever a page starts loading. The first commit gives the page no address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PromotionActivityTest {

    @Test
    public void theAboutPageOpensThePromotionsWhoseTitleShowsLoading() throws Exception {
        PersonalAboutActivity about = PersonalAboutActivityTest.openAboutPage();

        about.findViewById(com.videogo.personalmanage.R.id.promotion_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PromotionActivity page = Robolectric.buildActivity(PromotionActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        // the Tencent kernel's web view runs on the system's here
        WebView webView = (WebView) ((com.tencent.smtt.sdk.WebView) page.getWebView()).getView();
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://www.example.com/promotion", null);

        assertEquals(page.getString(R.string.loading), page.getTitle().toString());
    }
}
