/*
 * Displays one image with Glide, loaded from a URL or a local file path that arrives as the
 * intent's action string.
 */
package com.ys7.sdk.devops;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ys7.sdk.devops.dclog.event.SandboxBrowseEvent;

import java.io.File;

/**
 * 图片文件查看界面
 */
public class PicViewerActivity extends AppCompatActivity {

    public static void viewPicFile(Context context, String filePath) {
        // Records a picture-preview event before launching. The path travels as the intent action,
        // not as an extra, and onCreate reads it back from there.
        SandboxBrowseEvent.getPicPreviewEvent().obtainEventNow();
        Intent intent = new Intent(context, PicViewerActivity.class);
        intent.setAction(filePath);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        String url = getIntent().getAction();
        try {
            // Any value starting with http, including https, is loaded as a URL. Everything else
            // is treated as a local file path.
            if (url.startsWith("http")) {
                Glide.with(this)
                        .load(url)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                    Target<Drawable> target, boolean isFirstResource) {
                                // On failure a toast is shown and the activity finishes. Returning
                                // false still lets Glide run its default failure handling.
                                Toast.makeText(PicViewerActivity.this, "图片加载失败", Toast.LENGTH_LONG).show();
                                finish();
                                return false;
                            }

                            @Override public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                                     DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide put the drawable into the ImageView
                                // itself.
                                return false;
                            }
                        })
                        .into(imageView);
            } else {
                Glide.with(this).load(new File(url)).into(imageView);
            }
        } catch (NoClassDefFoundError e) {
            // If the Glide classes are absent at runtime, NoClassDefFoundError is raised. The
            // toast is shown, and the empty ImageView still becomes the content.
            Toast.makeText(this, "当前工程未依赖Glide图片加载库，无法预览图片", Toast.LENGTH_LONG).show();
        }
        setContentView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
