/*
 * Uses the same register-on-start and unregister-on-end cycle for a SimpleTarget, which owns no
 * view. The ImageView passed in serves only as the identity that the registry keys the listener
 * on; nothing here draws into it. Subclasses get onProgress calls, and they handle the loaded
 * resource themselves.
 */
package com.videogo.glide.progress;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class SimpleProgressTarget<T> extends SimpleTarget<T> implements OnProgressListener {

    public String url;
    public ImageView imageView;

    public SimpleProgressTarget(String url, ImageView imageView) {
        this.url = url;
        this.imageView = imageView;
    }

    /**
     * width and height go to SimpleTarget to fix the requested size.
     */
    public SimpleProgressTarget(int width, int height, String url, ImageView imageView) {
        super(width, height);
        this.url = url;
        this.imageView = imageView;
    }

    public final void unregisterProgressListener() {
        ProgressManager.setOnProgressListener(url, imageView, null);
    }

    public final void registerProgressListener() {
        ProgressManager.setOnProgressListener(url, imageView, this);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        unregisterProgressListener();
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        unregisterProgressListener();
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        registerProgressListener();
    }

    @Override
    public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
        // Nothing here delivers the resource; an override that skips super leaves the entry
        // registered until isDone removes it or it goes stale.
        unregisterProgressListener();
    }
}
