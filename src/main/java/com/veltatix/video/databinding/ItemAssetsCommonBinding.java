/*
 * Binds the item_assets_common layout: a FrameLayout root plus six children, among them a second
 * FrameLayout bound as rootCover, two ImageViews, a ProgressBar and two TextViews. Both inflate
 * overloads end in bind, which resolves the children one at a time in field order and only then
 * builds the instance, so every public field is non-null once an object exists. The first
 * unresolved id is turned into its resource name for the NullPointerException message.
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

public final class ItemAssetsCommonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDownloading;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final FrameLayout rootCover;

  @NonNull
  public final TextView tvAssetPurchased;

  @NonNull
  public final TextView tvName;

  private ItemAssetsCommonBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivDownloading, @NonNull ProgressBar pbDownload,
      @NonNull FrameLayout rootCover, @NonNull TextView tvAssetPurchased,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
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
  public static ItemAssetsCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssetsCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater size the root's layout params for that
    // container; the attach itself, when asked for, happens on the next lines and needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.item_assets_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssetsCommonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's id.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_downloading;
      ImageView ivDownloading = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloading == null) {
        break missingId;
      }

      id = R.id.pb_download;
      // pbDownload is typed ProgressBar, so a view with id pb_download of another class fails the
      // assignment with ClassCastException instead of reaching the null check.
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

      // rootView is cast to FrameLayout only here, after every child has been found.
      return new ItemAssetsCommonBinding((FrameLayout) rootView, ivCover, ivDownloading, pbDownload,
          rootCover, tvAssetPurchased, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
