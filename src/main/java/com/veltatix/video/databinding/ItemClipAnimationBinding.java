/*
 * Binds the clip animation item: a FrameLayout root holding a picture frame, a cover image, two
 * download images, a download ProgressBar and two text labels. Inflation runs through the
 * three-argument inflate, which hands the tree to bind. bind resolves seven children by id in
 * declared order and builds the binding only when every one is found, so all public fields are
 * non-null afterwards. A missing child stops the search and raises a NullPointerException naming
 * the first absent id.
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

/**
 * 描述：-----片段动画Item布局
 */
public final class ItemClipAnimationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout framePic;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivDownloading;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvAssetPurchased;

  @NonNull
  public final TextView tvName;

  private ItemClipAnimationBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout framePic,
      @NonNull ImageView ivCover, @NonNull ImageView ivDownload, @NonNull ImageView ivDownloading,
      @NonNull ProgressBar pbDownload, @NonNull TextView tvAssetPurchased,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.framePic = framePic;
    this.ivCover = ivCover;
    this.ivDownload = ivDownload;
    this.ivDownloading = ivDownloading;
    this.pbDownload = pbDownload;
    this.tvAssetPurchased = tvAssetPurchased;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClipAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClipAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; parent is used for layout params
    // only and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_clip_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClipAnimationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup so that, after a break, it still holds the id that
    // failed.
    missingId: {
      id = R.id.frame_pic;
      FrameLayout framePic = ViewBindings.findChildViewById(rootView, id);
      if (framePic == null) {
        break missingId;
      }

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

      // The lookup result is typed as ProgressBar by the assignment, so a view with this id of
      // another class throws ClassCastException instead of breaking out.
      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tv_asset_purchased;
      TextView tvAssetPurchased = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetPurchased == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout whose root has another type fails here even when
      // all children were found.
      return new ItemClipAnimationBinding((FrameLayout) rootView, framePic, ivCover, ivDownload,
          ivDownloading, pbDownload, tvAssetPurchased, tvName);
    }
    // Example: if the layout lacks tv_asset_purchased, the five lookups before it succeed, tv_name
    // is never looked up, and the message names tv_asset_purchased.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
