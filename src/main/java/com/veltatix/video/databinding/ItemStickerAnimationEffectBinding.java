/*
 * Binds the item_sticker_animation_effect layout under a FrameLayout root. It exposes a cover
 * image, a FrameLayout around the cover, two download images, a download ProgressBar and a name
 * text view. inflate loads the layout and hands its root to bind. bind looks up the six ids in a
 * fixed order and constructs the binding only after all are found. A missing id ends the lookups
 * and raises a NullPointerException naming that id, so callers never receive a partly filled
 * binding.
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

public final class ItemStickerAnimationEffectBinding implements ViewBinding {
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
     * A FrameLayout child found by the root_cover id. It is distinct from rootView.
     */
    @NonNull
    public final FrameLayout rootCover;

    @NonNull
    public final TextView tvName;

    private ItemStickerAnimationEffectBinding(@NonNull FrameLayout rootView,
                                              @NonNull ImageView ivCover,
                                              @NonNull ImageView ivDownload,
                                              @NonNull ImageView ivDownloading,
                                              @NonNull ProgressBar pbDownload,
                                              @NonNull FrameLayout rootCover, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivDownload = ivDownload;
        this.ivDownloading = ivDownloading;
        this.pbDownload = pbDownload;
        this.rootCover = rootCover;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStickerAnimationEffectBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form attaches nothing and gives the root no parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStickerAnimationEffectBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false guarantees the returned view is the item root that bind expects. If
        // attachToParent is true, the view is added to parent afterwards, and parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.item_sticker_animation_effect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStickerAnimationEffectBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so a break leaves it naming the first missing view in
        // the order iv_cover, iv_download, iv_downloading, pb_download, root_cover, tv_name. For
        // example, if only tv_name is absent, the first five are found, id ends as R.id.tv_name,
        // and that name is reported.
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

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view. The FrameLayout cast applies to the
            // root passed in, not to the children found.
            return new ItemStickerAnimationEffectBinding((FrameLayout) rootView, ivCover, ivDownload,
                    ivDownloading, pbDownload, rootCover, tvName);
        }
        // The resource name of the missing id is added to the message, so the error identifies
        // which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
