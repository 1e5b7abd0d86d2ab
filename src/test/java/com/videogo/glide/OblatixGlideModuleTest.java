package com.videogo.glide;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelrorex.device.SignedInProgram;
import com.tencent.mmkv.MMKV;
import com.videogo.security.SecuritySpace;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.CipherOutputStream;

/** Glide runs with the app's module: a picture that the app stored encrypted with its key loads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OblatixGlideModuleTest {

    @Test
    public void aPictureStoredEncryptedLoads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        File picture = new File(app.getFilesDir(), "avatar.dat");
        Bitmap original = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888);
        original.eraseColor(0xFF3366CC);
        try (OutputStream out = new CipherOutputStream(new FileOutputStream(picture),
                SecuritySpace.getInstance(app).createCipher(true))) {
            original.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        AtomicReference<Bitmap> loaded = new AtomicReference<>();
        Glide.with(app).asBitmap().load(picture).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                loaded.set(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        SignedInProgram.await(() -> loaded.get() != null);

        assertEquals(24, loaded.get().getWidth());
        assertEquals(16, loaded.get().getHeight());
        assertEquals(0xFF3366CC, loaded.get().getPixel(5, 5));
    }
}
