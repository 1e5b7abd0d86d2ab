package com.videogo.reactnative.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.tencent.mmkv.MMKV;
import com.videogo.reactnative.OblatixRNPackage;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

/**
 * A React Native page shows a device's picture through the app's "RNNativeImageView" (registered by
 * the app's package): the picture is laid out at the size the page gives in dp and is loaded from
 * the page's address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RNNativeImageViewManagerTest {

    @Test
    public void aPagesPictureIsShownAtItsSizeFromItsAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        Bitmap icon = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888);
        icon.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        CloudApiServer cloud = CloudApiServer.shared();
        String url = cloud.address() + cloud.store().saveFile("camera.png", png.toByteArray());

        ReactApplicationContext context = new ReactApplicationContext(app);
        RNNativeImageViewManager manager = null;
        for (ViewManager candidate : new OblatixRNPackage().createViewManagers(context)) {
            if (candidate.getName().equals("RNNativeImageView")) {
                manager = (RNNativeImageViewManager) candidate;
            }
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RNNativeImageView view = manager.createViewInstance(new ThemedReactContext(context, host));
        host.setContentView(view);
        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("parms",
                JavaOnlyMap.of("width", 60, "height", 40, "url", url))));

        for (long end = System.nanoTime() + 30_000_000_000L; view.deviceIcon.getDrawable() == null && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertNotNull(view.deviceIcon.getDrawable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(com.videogo.widget.Utils.dp2px(app, 60), view.deviceIcon.getWidth());
        assertEquals(com.videogo.widget.Utils.dp2px(app, 40), view.deviceIcon.getHeight());
    }
}
