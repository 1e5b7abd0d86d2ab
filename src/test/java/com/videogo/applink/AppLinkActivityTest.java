package com.videogo.applink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.videogo.login.LoadingActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

/** A deep link opened from outside reaches AppLinkActivity, which starts the app at its page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppLinkActivityTest {

    /** A device has a primary external storage (HealthApplication reads it); Robolectric starts with none. */
    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    /** Process-wide state goes back to a fresh install's for the tests that follow. */
    @After
    public void restore() {
        AppLink.sPageId = 0;
        AppLink.urlParams = null;
    }

    @Test
    public void aPageLinkOnAColdAppStartsTheAppAndKeepsThePage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("videogo://app.example/open?id=5&extParam=from%3Dsms"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(AppLinkActivity.class.getName(), handler.activityInfo.name);

        AppLinkActivity activity = Robolectric.buildActivity(AppLinkActivity.class, link).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, AppLink.sPageId);
        assertEquals("from=sms", AppLink.urlParams);
    }

    @Test
    public void aMethodResultComesBackWholeThroughTheDeepLink() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new AppLink(host, 0, new JSONObject()).sendResult("Tom & Jerry #2");

        Uri back = shadowOf(host).getNextStartedActivity().getData();
        JSONObject link = new JSONObject(back.getQueryParameter("linkTo"));
        assertEquals("onResult", link.getString("method"));
        assertTrue(link.getString("result"), link.getString("result").contains("Tom & Jerry #2"));
    }

    @Test
    public void aClassMethodLinkCallsTheMethodWithItsArgumentAndSendsBackTheResult() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject link = new JSONObject().put("type", "classMethod")
                .put("class", "com.videogo.util.FormatUtil").put("method", "fillingZeroBefore").put("value", 5);
        AppLink.Companion.openPageLink(new AppLink(host, 0, link));

        Uri back = shadowOf(host).getNextStartedActivity().getData();
        assertEquals("\"05\"", new JSONObject(back.getQueryParameter("linkTo")).getString("result"));
    }

    @Test
    public void anH5LinkWithPostDataMarksTheAppAsItsOwnParameter() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject link = new JSONObject().put("type", "h5").put("url", "https://h5.example/page").put("postData", "a=1");
        AppLink.Companion.openPageLink(new AppLink(host, 0, link));

        String postData = shadowOf(host).getNextStartedActivity().getStringExtra(".EXTRA_POST_DATA");
        assertTrue(postData, postData.startsWith("a=1&sessionId=") && postData.endsWith("&f=app"));
    }
}
