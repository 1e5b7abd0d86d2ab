package com.videogo.ysmp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.videogo.ysmp.util.bridge.ActivityLifeCallback;
import com.videogo.ysmp.util.bridge.BridgeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A picture for a mini-program, from the gallery (type 1) or the camera (type 2): the chosen
 * picture is copied into the cache folder and handed on as a file; with compress it is stored as
 * a JPEG of quality 80.
 */
public class PicturesSelectUtil {
    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_CAMERA = 2;

    public interface OnPicturesCallback {
        void onCancel();

        void onSelect(File file, int size);
    }

    public static void select(int type, FragmentActivity activity, String title, boolean compress, OnPicturesCallback callback) {
        Intent target;
        if (type == TYPE_CAMERA) {
            target = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            target = Intent.createChooser(new Intent(Intent.ACTION_PICK).setType("image/*"), title);
        }
        BridgeActivity.startActivity(activity, target, new ActivityLifeCallback() {
            @Override
            public void onActivityResult(BridgeActivity bridge, int resultCode, Intent data) {
                bridge.finish();
                File file = resultCode == Activity.RESULT_OK && data != null ? save(bridge, data, compress) : null;
                if (file == null) {
                    callback.onCancel();
                } else {
                    callback.onSelect(file, (int) file.length());
                }
            }
        });
    }

    /** The picture of a result (the gallery's uri, or the camera's "data" bitmap) as a cache file; null when none. */
    public static File save(Context context, Intent data, boolean compress) {
        File file = new File(context.getCacheDir(), "ysmp_picture_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
            Uri uri = data.getData();
            if (bitmap == null && uri == null) {
                return null;
            }
            if (bitmap == null && !compress) {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                return file;
            }
            if (bitmap == null) {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, compress ? 80 : 100, out);
            return file;
        } catch (Exception e) {
            LogUtil.e("PicturesSelectUtil", e);
            file.delete();
            return null;
        }
    }

    /** The file's uri as a page can load it. */
    public static String getPicUri(Context context, File file) {
        return file.exists() ? Uri.fromFile(file).toString() : null;
    }
}
