/*
 * Binds the item_sticker_all layout under a FrameLayout root. It exposes a cover image and a
 * FrameLayout around the cover, plus two download images, a download ProgressBar and a
 * purchased-state text view. inflate loads the layout and passes its root to bind. bind resolves
 * the six ids one after another, and only when all are present does it call the private
 * constructor. The first absent id stops the sequence and is reported in a NullPointerException,
 * so a returned binding never holds a null view.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ItemStickerAllBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivDownload;

    @NonNull
    public final ImageView ivDownloading;

    @NonNull
    public final ProgressBar pbDownload;

    /**
     * A second FrameLayout found below the root by its own id. It is separate from rootView.
     */
    @NonNull
    public final FrameLayout rootCover;

    @NonNull
    public final TextView tvAssetPurchased;

    private ItemStickerAllBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover,
                                  @NonNull ImageView ivDownload, @NonNull ImageView ivDownloading,
                                  @NonNull ProgressBar pbDownload, @NonNull FrameLayout rootCover,
                                  @NonNull TextView tvAssetPurchased) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivDownload = ivDownload;
        this.ivDownloading = ivDownloading;
        this.pbDownload = pbDownload;
        this.rootCover = rootCover;
        this.tvAssetPurchased = tvAssetPurchased;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStickerAllBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the item is neither attached nor given parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStickerAllBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with false so the result is the item root even when a parent is given.
        // Attaching then happens through addView, which needs a non-null parent if attachToParent
        // is true.
        View root = inflater.inflate(R.layout.item_sticker_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStickerAllBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its search. A break leaves id on the first view not found, in
        // the order cover, download, downloading, progress bar, root_cover, then purchased text.
        // For example, a missing pb_download reports that id, and root_cover and
        // tv_asset_purchased are not checked.
        missingId: {
            id = R.id.iv_cover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_download;
            ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.iv_downloading;
            ImageView ivDownloading = ViewBindings.findChildViewById(rootView, id);
            if (ivDownloading == null) {
                break missingId;
            }

            id = R.id.pb_download;
            ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
            if (pbDownload == null) {
                break missingId;
            }

            id = R.id.root_cover;
            FrameLayout rootCover = ViewBindings.findChildViewById(rootView, id);
            if (rootCover == null) {
                break missingId;
            }

            id = R.id.tv_asset_purchased;
            TextView tvAssetPurchased = ViewBindings.findChildViewById(rootView, id);
            if (tvAssetPurchased == null) {
                break missingId;
            }

            // All six lookups succeeded here, so every @NonNull field receives a real view.
            return new ItemStickerAllBinding((FrameLayout) rootView, ivCover, ivDownload,
                    ivDownloading, pbDownload, rootCover, tvAssetPurchased);
        }
        // Builds the error text from the full resource name of the missing id instead of its
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
