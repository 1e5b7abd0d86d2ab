package com.videogo.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.videogo.privacy.PrivacyMethod;

/**
 * Pictures: the folder the app keeps its photos in, intents that take or pick one, copies, and
 * saving images and videos to the phone's album.
 */
public class ImageUtil {

    private static final String TAG = "ImageUtil";
    public static final String PICTURE_FOLDER = "CaptureImage";

    public static final int SAVE_SUCCESS = 0;
    public static final int SAVE_FAIL = -1;
    /** The album holds an image of that name already (the web page's long-press save names it by its URL). */
    public static final int SAVE_EXIST = -4;

    /** The app's picture folder on external storage (made if missing). */
    public static File getPictureDir() {
        File dir = new File(LocalInfo.getExternalFilePath(), PICTURE_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File pictureFile(String fileName) {
        return new File(getPictureDir(), fileName);
    }

    public static String newPictureName(String prefix) {
        return prefix + ".jpg";
    }

    public static String newPicturePath(String prefix) {
        return pictureFile(newPictureName(prefix)).getAbsolutePath();
    }

    /** Moves the picture folder from internal to external storage ({@code toInternal} the other way). */
    public static void renameCacheDir(boolean toInternal) {
        String internal = LocalInfo.getFilePath() + File.separator + PICTURE_FOLDER;
        String external = LocalInfo.getExternalFilePath() + File.separator + PICTURE_FOLDER;
        if (toInternal) {
            FileUtil.renameTo(external, internal);
        } else {
            FileUtil.renameTo(internal, external);
        }
    }

    public static void clearFolder() {
        FileUtil.delAllFile(getPictureDir().getAbsolutePath());
    }

    public static boolean fileCopy(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            LogUtil.w(TAG, "fileCopy " + from, e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** Copies a picked content URI into the app's cache and returns that file. */
    public static File uriToFileApiQ(Uri uri, Context context) {
        if (uri == null) {
            return new File("");
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in != null) {
                copy(in, out);
            }
        } catch (IOException e) {
            LogUtil.w(TAG, "uriToFileApiQ " + uri, e);
        }
        return file;
    }

    // ------------------------------------------------------------------ intents

    /** The camera, writing its photo to a new file of the picture folder (its EXTRA_OUTPUT). */
    public static Intent createCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(pictureFile("camera_" + System.currentTimeMillis() + ".jpg")));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public static Intent createCamcorderIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    public static Intent createSoundRecorderIntent() {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    public static Intent createOpenableIntent(String title, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType);
        return Intent.createChooser(intent, title);
    }

    /** A chooser of files of the type, with the camera (or camcorder) offered too. */
    public static Intent createOpenableIntent(String title, String mimeType, Intent camera) {
        Intent chooser = createOpenableIntent(title, mimeType);
        if (camera != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        return chooser;
    }

    // ------------------------------------------------------------------ album

    private static Uri insert(Context context, Uri collection, String name, String mime, String dir) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir);
        }
        return context.getContentResolver().insert(collection, values);
    }

    /** Saves the bitmap as a JPEG in the album: {@link #SAVE_SUCCESS} or {@link #SAVE_FAIL}. */
    public static int saveImageToAlbum(Bitmap bitmap, String name) {
        Context context = LocalInfo.getInstance().getContext();
        Uri uri = insert(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, name + ".jpg", "image/jpeg",
                Environment.DIRECTORY_PICTURES);
        if (uri == null) {
            return SAVE_FAIL;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? SAVE_SUCCESS : SAVE_FAIL;
        } catch (IOException e) {
            LogUtil.w(TAG, "saveImageToAlbum", e);
            return SAVE_FAIL;
        }
    }

    /**
     * Downloads the image and saves it in the album under {@code name}: {@link #SAVE_SUCCESS}, {@link #SAVE_FAIL},
     * or {@link #SAVE_EXIST} without downloading.
     */
    public static int saveImageToAlbum(String url, String name) {
        try (Cursor cursor = LocalInfo.getInstance().getContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{name + ".jpg"}, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                return SAVE_EXIST;
            }
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) PrivacyMethod.openConnection(new URL(url));
            Bitmap bitmap;
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            return bitmap != null ? saveImageToAlbum(bitmap, name) : SAVE_FAIL;
        } catch (IOException e) {
            LogUtil.w(TAG, "saveImageToAlbum " + url, e);
            return SAVE_FAIL;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Copies the video into the album; {@code durationMs} is stored as its length. */
    public static boolean saveVideoToAlbum(File file, long durationMs) {
        Context context = LocalInfo.getInstance().getContext();
        Uri uri = insert(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file.getName(), "video/mp4",
                Environment.DIRECTORY_MOVIES);
        if (uri == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            copy(in, out);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.VideoColumns.DURATION, durationMs);
            context.getContentResolver().update(uri, values, null, null);
            return true;
        } catch (IOException e) {
            LogUtil.w(TAG, "saveVideoToAlbum", e);
            return false;
        }
    }
}
