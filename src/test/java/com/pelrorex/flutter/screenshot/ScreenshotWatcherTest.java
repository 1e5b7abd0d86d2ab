package com.pelrorex.flutter.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.ReadOnlyProviderStandIn;
import com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity;
import com.pelrorex.flutter.constants.OblatixFlutterConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * A screenshot taken in the app shows the feedback popup; tapping it opens the Dart problem-feedback
 * page with the shot.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ScreenshotWatcherTest {
    private static File shot;

    /** The gallery's images: the one screenshot the system has just saved. */
    public static class Gallery extends ReadOnlyProviderStandIn {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (shot != null) {
                cursor.addRow(new Object[]{7L, "Screenshot_20261215.png", shot.getPath()});
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(shot, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri item = ContentUris.withAppendedId(uri, 7L);
            getContext().getContentResolver().notifyChange(item, null);
            return item;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }
    }

    private static View findPopup(View view) {
        if (view instanceof ScreenshotPopupView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findPopup(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aScreenshotShowsThePopupWhoseTapOpensTheFeedbackPage() throws Exception {
        Application app = FlutterChannelSupport.startProgram();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ScreenshotWatcher.init(app);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        shot = new File(app.getCacheDir(), "Screenshot_20261215.png");
        Bitmap bitmap = Bitmap.createBitmap(108, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the system saves the screenshot into the gallery
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        View popup = findPopup(screen.getWindow().getDecorView());
        assertNotNull(popup);
        popup.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(OblatixFlutterWithEngineGroupActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(OblatixFlutterConstants.ROUTE_LOG_PROBLEM_FEEDBACK_PAGE, started.getStringExtra("initialRoute"));
        String path = started.getStringExtra(OblatixFlutterConstants.PARAM_SCREENSHOT_PATH);
        assertTrue(new File(path).length() > 0);
    }
}
