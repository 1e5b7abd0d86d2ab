package com.videogo.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.provider.Settings;

import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.FlutterChannelSupport.Reply;
import com.tencent.mmkv.MMKV;
import com.videogo.R;
import com.videogo.login.PrivacyPolicyDialog;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * The privacy gate: the Flutter pages' plug-in, as the main tab registers it (the consent is read, and asked for
 * when missing), and the device data that waits for the consent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyPolicyFlutterPluginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        GlobalVariable.PRIVACY_POLICY_AGREE.set(false);
    }

    @After
    public void tearDown() {
        GlobalVariable.PRIVACY_POLICY_AGREE.set(false);
    }

    @Test
    public void theDeviceIdIsWithheldUntilTheConsent() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

        assertEquals("", PrivacyMethod.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        assertEquals("a1b2c3", PrivacyMethod.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @Test
    public void aPageWithoutConsentAsksForItAndHearsTheRefusal() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterEngine engine = new FlutterEngine(activity, null, false);
        engine.getPlugins().add(new PrivacyPolicyFlutterPlugin());
        engine.attachToActivity(activity);
        MethodChannel dart = FlutterChannelSupport.dart(engine, PrivacyPolicyFlutterPlugin.CHANNEL_NAME);

        Reply accepted = FlutterChannelSupport.send(dart, PrivacyPolicyFlutterPlugin.METHOD_IS_ACCEPTED, null);
        Reply first = FlutterChannelSupport.send(dart, PrivacyPolicyFlutterPlugin.METHOD_ENSURE_ACCEPTED, null);
        Reply second = FlutterChannelSupport.send(dart, PrivacyPolicyFlutterPlugin.METHOD_ENSURE_ACCEPTED, null);
        // not accepted; the second request while the dialog shows is refused at once
        assertEquals(false, accepted.await());
        assertEquals(false, second.await());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof PrivacyPolicyDialog);
        consent.findViewById(R.id.cancelBtn).performClick();

        // the first hears the refusal
        assertEquals(false, first.await());
        assertTrue(GlobalVariable.NO_PRIVACY.get());
        engine.destroy();
    }
}
