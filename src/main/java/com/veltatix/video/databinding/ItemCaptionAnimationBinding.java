/*
 * Binds the item_caption_animation layout, the largest here: a FrameLayout root with seven
 * required children, namely a plain View border, three ImageViews, a ProgressBar and two
 * TextViews. inflate builds the tree and calls bind; bind resolves the seven ids in field order
 * and reaches the private constructor only when none is missing, so every public field of a
 * returned binding is set. A missing child gives a NullPointerException whose message is the
 * resource name of the first id that failed, and a child of the wrong class gives a
 * ClassCastException at its typed assignment.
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

public final class ItemCaptionAnimationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as View, so the view with id animation_border may be of any class.
   */
  @NonNull
  public final View animationBorder;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivDownloading;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvAnimationName;

  @NonNull
  public final TextView tvAssetPurchased;

  private ItemCaptionAnimationBinding(@NonNull FrameLayout rootView,
      @NonNull View animationBorder, @NonNull ImageView ivCover, @NonNull ImageView ivDownload,
      @NonNull ImageView ivDownloading, @NonNull ProgressBar pbDownload,
      @NonNull TextView tvAnimationName, @NonNull TextView tvAssetPurchased) {
    this.rootView = rootView;
    this.animationBorder = animationBorder;
    this.ivCover = ivCover;
    this.ivDownload = ivDownload;
    this.ivDownloading = ivDownloading;
    this.pbDownload = pbDownload;
    this.tvAnimationName = tvAnimationName;
    this.tvAssetPurchased = tvAssetPurchased;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCaptionAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCaptionAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; with attachToParent true the root is then added to parent, which
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.item_caption_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaptionAnimationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's id.
    int id;
    missingId: {
      id = R.id.animation_border;
      View animationBorder = ViewBindings.findChildViewById(rootView, id);
      if (animationBorder == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_download;
      // iv_download and iv_downloading are separate ids, each checked on its own.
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

      id = R.id.tv_animation_name;
      TextView tvAnimationName = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimationName == null) {
        break missingId;
      }

      id = R.id.tv_asset_purchased;
      TextView tvAssetPurchased = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetPurchased == null) {
        break missingId;
      }

      return new ItemCaptionAnimationBinding((FrameLayout) rootView, animationBorder, ivCover,
          ivDownload, ivDownloading, pbDownload, tvAnimationName, tvAssetPurchased);
    }
    // getResourceName turns the failed integer id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
