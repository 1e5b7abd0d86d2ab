package com.videogo.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;

import com.tencent.mmkv.MMKV;
import com.videogo.R;
import com.videogo.login.PrivacyPolicyDialog;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * The privacy gate: the Flutter pages' plug-in, as the main tab registers it (the consent is read, and asked for
 * when missing), and the device data that waits for the consent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyPolicyFlutterPluginTest {

    private static MethodChannel.Result into(List<Object> replies) {
        return new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                replies.add(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                replies.add("error " + errorCode);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        };
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
    }

    @Test
    public void theDeviceIdIsWithheldUntilTheConsent() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

        assertEquals("", PrivacyMethod.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        assertEquals("a1b2c3", PrivacyMethod.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @Test
    public void aPageWithoutConsentAsksForItAndHearsTheRefusal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterEngine engine = new FlutterEngine(activity, null, false);
        engine.getPlugins().add(new PrivacyPolicyFlutterPlugin());
        engine.attachToActivity(activity);
        MethodChannel dart = new MethodChannel(engine.getDartExecutor().getDartMessenger(), PrivacyPolicyFlutterPlugin.CHANNEL_NAME);
        List<Object> replies = new ArrayList<>();

        dart.invokeMethod(PrivacyPolicyFlutterPlugin.METHOD_IS_ACCEPTED, null, into(replies));
        dart.invokeMethod(PrivacyPolicyFlutterPlugin.METHOD_ENSURE_ACCEPTED, null, into(replies));
        dart.invokeMethod(PrivacyPolicyFlutterPlugin.METHOD_ENSURE_ACCEPTED, null, into(replies));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof PrivacyPolicyDialog);
        consent.findViewById(R.id.cancelBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // not accepted; the second request while the dialog shows is refused at once; the first hears the refusal
        assertEquals(List.of(false, false, false), replies);
        assertTrue(GlobalVariable.NO_PRIVACY.get());
        engine.destroy();
    }
}
