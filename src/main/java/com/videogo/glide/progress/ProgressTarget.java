/*
 * Binds a Glide ImageViewTarget request to the progress registry. The target registers itself as
 * the listener for its url and ImageView when a load starts, and unregisters when the load is
 * cleared, fails or succeeds. Subclasses supply onProgress, and setResource shows a Bitmap or
 * Drawable result in the view.
 */
package com.videogo.glide.progress;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class ProgressTarget<T> extends ImageViewTarget<T> implements OnProgressListener {

    public String url;

    public ProgressTarget(String url, ImageView view) {
        super(view);
        this.url = url;
    }

    /**
     * A null listener sends setOnProgressListener down its remove path.
     */
    public final void unregisterProgressListener() {
        ProgressManager.setOnProgressListener(url, view, null);
    }

    public final void registerProgressListener() {
        ProgressManager.setOnProgressListener(url, view, this);
    }

    @Override
    public void setResource(@Nullable T resource) {
        // Null and any resource that is neither a Bitmap nor a Drawable leave the view unchanged.
        if (resource instanceof Bitmap) {
            view.setImageBitmap((Bitmap) resource);
        } else if (resource instanceof Drawable) {
            view.setImageDrawable((Drawable) resource);
        }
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
        // super runs first, so the resource is applied through setResource before the entry is
        // dropped.
        super.onResourceReady(resource, transition);
        unregisterProgressListener();
    }
}
