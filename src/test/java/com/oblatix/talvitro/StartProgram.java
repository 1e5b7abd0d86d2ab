package com.oblatix.talvitro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatix.talvitro.cloudapi.CloudApiServer;

import org.junit.Before;
import org.junit.BeforeClass;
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
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program under Robolectric, its host here (the README's start command; not part of the
 * test run): Robolectric creates the Application from the manifest, this launches the launcher
 * activity with a launcher intent, or with -Dstart.data=URI as a deep link (ACTION_VIEW), lets the
 * main looper run, follows the activities that the program starts, clicks the views whose texts
 * -Dstart.click lists (comma-separated, in order), then prints the activity on screen, the texts
 * that it and its dialog show, and writes target/start/screen.png. The Application is created after
 * the device set-up below (lazily, at the first getApplication()).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyLoad.ON)
public class StartProgram {
    private static final int MAX_ACTIVITIES = 20;

    private Activity top;

    /** The cloud stand-in on loopback: its setting points the app at it before the app is created. */
    @BeforeClass
    public static void startCloud() throws Exception {
        CloudApiServer.shared();
    }

    /**
     * A device has a primary external storage, which Robolectric's environment lacks; the JVM has no
     * native libraries, so SoLoader loads through System.loadLibrary (its test mode).
     */
    @Before
    public void device() {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("the manifest declares no launcher activity");
        }
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) {
            launch = new Intent(Intent.ACTION_VIEW, Uri.parse(data)).setComponent(launch.getComponent());
        }
        launch(launch);
        for (String text : System.getProperty("start.click", "").split(",")) {
            if (!text.trim().isEmpty()) {
                click(text.trim());
            }
        }

        System.out.println("on screen: " + top.getClass().getName() + (top.isFinishing() ? " (finishing)" : ""));
        for (String text : texts(top.getWindow().getDecorView())) {
            System.out.println("  text: " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName());
            for (String text : texts(dialog.getWindow().getDecorView())) {
                System.out.println("  text: " + text);
            }
        }
        screenshot(top.getWindow().getDecorView(), new File("target/start/screen.png"));
    }

    private void launch(Intent intent) throws Exception {
        for (int i = 0; intent != null && i < MAX_ACTIVITIES; i++) {
            System.out.println("launch: " + intent);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            top = Robolectric.buildActivity(type, intent).setup().get();
            intent = settle();
        }
    }

    /** Runs the main looper a while; returns the next activity that the program started, if any. */
    private Intent settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("start.seconds", 5)));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            System.out.println("started outside the program: " + next);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    private void click(String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = null;
        if (dialog != null && dialog.isShowing()) {
            view = find(dialog.getWindow().getDecorView(), text);
        }
        if (view == null) {
            view = find(top.getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new IllegalStateException("nothing on screen shows \"" + text + "\"");
        }
        System.out.println("click: " + text);
        view.performClick();
        launch(settle());
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void screenshot(View view, File file) throws Exception {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath() + " (" + width + "x" + height + ")");
    }
}
