/*
 * Binds the compound_caption_item layout: a FrameLayout root stacking a cover image, download and
 * downloading images, a download progress bar and a purchased label. Both inflate overloads
 * inflate the tree detached, optionally attach it and then call bind. bind resolves the five
 * children by id in field order. If a child is absent, binding aborts with a NullPointerException
 * naming the first id that failed, so every field of a returned instance refers to a view that was
 * found.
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

public final class CompoundCaptionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivDownloading;

  /**
   * Bound alongside the two download images; this class only holds the reference and sets no state
   * on it.
   */
  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvAssetPurchased;

  private CompoundCaptionItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivDownload, @NonNull ImageView ivDownloading,
      @NonNull ProgressBar pbDownload, @NonNull TextView tvAssetPurchased) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivDownload = ivDownload;
    this.ivDownloading = ivDownloading;
    this.pbDownload = pbDownload;
    this.tvAssetPurchased = tvAssetPurchased;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompoundCaptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree with no parent; callers that need layout params sized for a parent use the
    // three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompoundCaptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but a false flag gives the root layout params for that parent
    // without adding it; a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.compound_caption_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompoundCaptionItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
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

      // For example, a layout that has the three images but lacks pb_download leaves id at
      // R.id.pb_download when the break fires.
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

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new CompoundCaptionItemBinding((FrameLayout) rootView, ivCover, ivDownload,
          ivDownloading, pbDownload, tvAssetPurchased);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
