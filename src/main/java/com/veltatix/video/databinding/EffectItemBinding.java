/*
 * Binds a single effect item layout, R.layout.effect_item, to eight typed child views: cover
 * images, download indicators, a progress bar, an inner cover frame and two text views. inflate
 * builds the tree and passes its root to bind. bind finds each child by id in field order and
 * stops at the first one it cannot find. Only when all eight resolve does it call the private
 * constructor, so a returned instance has every field set.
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

public final class EffectItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * Typed as plain View, so the lookup accepts a view of any class under this id.
   */
  @NonNull
  public final View ivCoverRound;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivDownloading;

  @NonNull
  public final ProgressBar pbDownload;

  /**
   * Separate from rootView: the lookup searches only beneath the root, so this frame is a
   * descendant with its own id.
   */
  @NonNull
  public final FrameLayout rootCover;

  @NonNull
  public final TextView tvAssetPurchased;

  @NonNull
  public final TextView tvName;

  private EffectItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover,
      @NonNull View ivCoverRound, @NonNull ImageView ivDownload, @NonNull ImageView ivDownloading,
      @NonNull ProgressBar pbDownload, @NonNull FrameLayout rootCover,
      @NonNull TextView tvAssetPurchased, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivCoverRound = ivCoverRound;
    this.ivDownload = ivDownload;
    this.ivDownloading = ivDownloading;
    this.pbDownload = pbDownload;
    this.rootCover = rootCover;
    this.tvAssetPurchased = tvAssetPurchased;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Asking the inflater not to attach makes it return the item root. Attaching is left to
    // addView below, so bind never receives the parent.
    View root = inflater.inflate(R.layout.effect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The assignment to View cannot fail for any view type. Only a missing id stops binding
      // here.
      id = R.id.iv_cover_round;
      View ivCoverRound = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverRound == null) {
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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new EffectItemBinding((FrameLayout) rootView, ivCover, ivCoverRound, ivDownload,
          ivDownloading, pbDownload, rootCover, tvAssetPurchased, tvName);
    }
    // For example, if the first four views resolve and pb_download is missing, id is
    // R.id.pb_download at the break. The message names it, and the last three lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
