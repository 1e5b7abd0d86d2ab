package com.videogo.ysmp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.videogo.ysmp.api.CustomWidgetInterface;
import com.videogo.ysmp.api.YsmpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A mini-program's real-play view, "YSMPRealPlayView" of the mini-program SDK's own package (first of the
 * packages that the SDK hands to its React Native host): the view holds the app's video view, the page's
 * deviceInfo reaches it and the page's commands drive it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoViewManagerTest {

    /** The video view an app with a player hands in; it notes what the page asks of it. */
    static class PlayerView extends CustomWidgetInterface.PlaceHolderVideoView {
        final List<String> calls = new ArrayList<>();

        PlayerView(Context context) {
            super(context);
        }

        @Override
        public void setDeviceInfo(String deviceSerial, String localIndex) {
            calls.add(deviceSerial + "/" + localIndex);
        }

        @Override
        public void startPlay() {
            calls.add("play");
        }

        @Override
        public void setMutedState(boolean muted) {
            calls.add("muted " + muted);
        }
    }

    @Test
    public void theRealPlayViewTakesThePagesDeviceAndCommands() {
        Application app = RuntimeEnvironment.getApplication();
        ReactApplicationContext context = new ReactApplicationContext(app);
        VideoViewManager manager = null;
        for (ReactPackage registered : YsmpConfig.getInstance().getRnPackages()) {
            for (ViewManager candidate : registered.createViewManagers(context)) {
                if (manager == null && candidate.getName().equals("YSMPRealPlayView")) {
                    manager = (VideoViewManager) candidate;
                }
            }
        }
        ThemedReactContext page = new ThemedReactContext(context, Robolectric.buildActivity(Activity.class).setup().get());
        // without a player of the app's, the view says so
        assertTrue(manager.createViewInstance(page).getVideoView() instanceof CustomWidgetInterface.PlaceHolderVideoView);

        CustomWidgetInterface appsWidgets = YsmpConfig.getInstance().getCustomWidgetInterface();
        YsmpConfig.getInstance().setCustomWidgetInterface(PlayerView::new);
        try {
            VideoViewContainer view = manager.createViewInstance(page);
            PlayerView player = (PlayerView) view.getVideoView();
            assertEquals(view, player.getParent());

            manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("deviceInfo",
                    JavaOnlyMap.of("deviceSerial", "BC1234567", "localIndex", "1"))));
            manager.receiveCommand(view, "startPlay", null);
            manager.receiveCommand(view, "setMutedState", JavaOnlyArray.of(true));

            assertEquals(List.of("BC1234567/1", "play", "muted true"), player.calls);
        } finally {
            YsmpConfig.getInstance().setCustomWidgetInterface(appsWidgets);
        }
    }
}
