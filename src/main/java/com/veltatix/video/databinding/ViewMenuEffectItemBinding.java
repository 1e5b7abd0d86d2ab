/*
 * Wraps the view_menu_effect_item layout, whose root is a FrameLayout, in typed fields for seven
 * required children. The inflate overloads build the tree, then call bind. bind finds each child
 * by id in a fixed order and either builds the binding via the private constructor or throws a
 * NullPointerException naming the first id it could not find. Callers that already have an
 * inflated item view can call bind directly and get the same check.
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
import com.veltatix.video.myvideo.view.MarqueeTextView;

/**
 * Only bind constructs this class, so every field refers to a view that was actually found.
 */
public final class ViewMenuEffectItemBinding implements ViewBinding {
  /**
   * Root of the item, cast to FrameLayout in bind. It is separate from framePic, which is a child
   * FrameLayout found by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout framePic;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivDownloading;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final MarqueeTextView tvAssetPurchased;

  /**
   * Private; called only from bind once all seven lookups succeeded.
   */
  private ViewMenuEffectItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout framePic, @NonNull ImageView icon, @NonNull ImageView ivDownload,
      @NonNull ImageView ivDownloading, @NonNull TextView name, @NonNull ProgressBar pbDownload,
      @NonNull MarqueeTextView tvAssetPurchased) {
    this.rootView = rootView;
    this.framePic = framePic;
    this.icon = icon;
    this.ivDownload = ivDownload;
    this.ivDownloading = ivDownloading;
    this.name = name;
    this.pbDownload = pbDownload;
    this.tvAssetPurchased = tvAssetPurchased;
  }

  /**
   * Returns the same view that was bound, typed as FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuEffectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuEffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, since attachToRoot is false here; the
    // optional attach happens below.
    View root = inflater.inflate(R.layout.view_menu_effect_item, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMenuEffectItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, the id last looked up is reported below.
    int id;
    // A failed lookup breaks to the throw after this block, with id left at the failing lookup.
    missingId: {
      // Lookup order sets what is reported: if icon and pb_download were both absent, the error
      // names icon alone, since the search ends there.
      id = R.id.frame_pic;
      FrameLayout framePic = ViewBindings.findChildViewById(rootView, id);
      if (framePic == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tv_asset_purchased;
      MarqueeTextView tvAssetPurchased = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetPurchased == null) {
        break missingId;
      }

      // Cast requires a FrameLayout root; another root type throws ClassCastException instead of
      // the missing-view error.
      return new ViewMenuEffectItemBinding((FrameLayout) rootView, framePic, icon, ivDownload,
          ivDownloading, name, pbDownload, tvAssetPurchased);
    }
    // Maps the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
