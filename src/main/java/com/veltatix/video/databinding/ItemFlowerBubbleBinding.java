/*
 * Inflates the item_flower_bubble layout and keeps final references to eight of its child views,
 * among them a ProgressBar and an inner FrameLayout, plus its FrameLayout root. bind finds the
 * eight children by id in a fixed order and calls the private constructor only if none is missing,
 * so every field of an instance is non-null. The first missing view aborts binding with a
 * NullPointerException naming that view.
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

public final class ItemFlowerBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageNone;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivDownloading;

  @NonNull
  public final ProgressBar pbDownload;

  /**
   * Found by the root_cover id, so it is a separate view from rootView, which bind takes as given
   * and never looks up.
   */
  @NonNull
  public final FrameLayout rootCover;

  @NonNull
  public final TextView tvAssetPurchased;

  @NonNull
  public final TextView tvName;

  private ItemFlowerBubbleBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageNone,
      @NonNull ImageView ivCover, @NonNull ImageView ivDownload, @NonNull ImageView ivDownloading,
      @NonNull ProgressBar pbDownload, @NonNull FrameLayout rootCover,
      @NonNull TextView tvAssetPurchased, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imageNone = imageNone;
    this.ivCover = ivCover;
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
  public static ItemFlowerBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlowerBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the row itself, which bind needs; addView below
    // attaches it and requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_flower_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlowerBubbleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // If iv_download is missing, image_none and iv_cover are found first, id is left at
    // R.id.iv_download, and the remaining five lookups are skipped.
    missingId: {
      id = R.id.image_none;
      ImageView imageNone = ViewBindings.findChildViewById(rootView, id);
      if (imageNone == null) {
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

      // The found view is assigned as a ProgressBar, so a view of another type under this id
      // throws ClassCastException rather than being reported as missing.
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

      // All eight lookups succeeded here; the root must be a FrameLayout for the cast to pass.
      return new ItemFlowerBubbleBinding((FrameLayout) rootView, imageNone, ivCover, ivDownload,
          ivDownloading, pbDownload, rootCover, tvAssetPurchased, tvName);
    }
    // getResourceName produces the package:type/entry name, so the example above reports a name
    // ending in id/iv_download.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
