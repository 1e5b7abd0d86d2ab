package com.videogo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.videogo.data.DataTestSupport;
import com.videogo.login.LoadingActivity;
import com.videogo.user.login.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.MethodChannel;

/**
 * The walk from the start on a phone of 360 by 740 dp, by touch: the launcher's consent dialog, the main tab,
 * and the native pages that the main tab's Flutter tabs open (PageCallUtil's "Common.router" calls), signed out
 * (sign-in) and signed in. On each screen every control that shows is larger than 0 px, lies on the screen (its
 * scroll view brought to it) and is the view that a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@LazyApplication(LazyLoad.ON)
public class StartWalkTest {
    private static final String[] SIGNED_IN_PAGES = {"MineMoudle.MineInfoPage", "MineMoudle.AccountSecurityPage",
            "MineMoudle.PrivacySecurityPage", "MineMoudle.AboutAppPage", "MineMoudle.ProblemFeedbackPage",
            "DeviceWatch.AddPage"};

    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyControlOnTheWayInShowsOnScreenAndTakesATouch() throws Exception {
        CloudApiServer cloud = CloudApiServer.shared();
        Application app = FlutterChannelSupport.startProgram();

        Activity loading = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(LoadingActivity.class, loading.getClass());
        Dialog consent = ShadowDialog.getLatestDialog();
        checkControls("consent dialog", consent.getWindow().getDecorView());
        touch(find(consent.getWindow().getDecorView(), "Agree"));

        Activity mainTab = open(next(app));
        assertEquals(MainTabActivity.class, mainTab.getClass());
        MethodChannel dart = FlutterChannelSupport.dart(((MainTabActivity) mainTab).getFlutterEngine(), "oblatix/flutter");

        checkControls("sign-in", page(app, dart, "Common.LoginPage", UserLoginActivity.class).getWindow().getDecorView());

        DataTestSupport.signIn(cloud);
        for (String name : SIGNED_IN_PAGES) {
            checkControls(name, page(app, dart, name, null).getWindow().getDecorView());
        }
        if (!faults.isEmpty()) {
            fail(String.join("\n", faults));
        }
    }

    private static Activity page(Application app, MethodChannel dart, String name, Class<?> expected) throws Exception {
        FlutterChannelSupport.call(dart, "Common.router", "{\"page_name\":\"" + name + "\"}");
        Intent intent = next(app);
        assertNotNull(name + " opened no screen", intent);
        Activity page = open(intent);
        if (expected != null) {
            assertEquals(expected, page.getClass());
        }
        return page;
    }

    private static Intent next(Application app) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(app).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /** Each control that shows: larger than 0 px, on the screen, and what a touch at its centre reaches. */
    private void checkControls(String screen, View root) {
        for (View control : controls(root, new ArrayList<>())) {
            String name = screen + ": " + describe(control);
            if (control.getWidth() == 0 || control.getHeight() == 0) {
                faults.add(name + " is 0 px");
                continue;
            }
            control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            Rect rect = rect(control);
            if (!new Rect(0, 0, root.getWidth(), root.getHeight()).contains(rect.centerX(), rect.centerY())) {
                faults.add(name + " is off the screen at " + rect.toShortString());
            } else if (!reaches(hit(root, rect.centerX(), rect.centerY()), control)) {
                faults.add(name + " is covered by " + describe(hit(root, rect.centerX(), rect.centerY())));
            }
        }
    }

    private static List<View> controls(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view.hasOnClickListeners() || view instanceof EditText || view instanceof CompoundButton) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                controls(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The topmost clickable view under the point, as a touch would find it (the last drawn child first). */
    private static View hit(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || !rect(view).contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = hit(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() || view instanceof EditText ? view : null;
    }

    /** The touch reaches the control itself, a view inside it, or a clickable row that holds it. */
    private static boolean reaches(View hit, View control) {
        for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == control) {
                return true;
            }
        }
        for (View v = control; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == hit) {
                return true;
            }
        }
        return false;
    }

    private static Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static String describe(View view) {
        if (view == null) {
            return "nothing";
        }
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + " " + id + text;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's press and lift at the view's centre, through its window's root. */
    private static void touch(View view) {
        assertNotNull(view);
        Rect rect = rect(view);
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
