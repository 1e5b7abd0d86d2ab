/*
 * Binds the item_asset_download_footer layout, whose root is a RelativeLayout, exposing its two
 * children loadFailTips and loadLayout. Callers either inflate, which creates the tree and then
 * runs bind, or call bind on a view tree they already hold; both reach the private constructor
 * only when each child lookup succeeds.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ItemAssetDownloadFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout loadFailTips;

  @NonNull
  public final LinearLayout loadLayout;

  private ItemAssetDownloadFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout loadFailTips, @NonNull LinearLayout loadLayout) {
    this.rootView = rootView;
    this.loadFailTips = loadFailTips;
    this.loadLayout = loadLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssetDownloadFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssetDownloadFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; with attachToParent true the view is added to parent
    // afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_asset_download_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssetDownloadFooterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's id.
    int id;
    missingId: {
      id = R.id.loadFailTips;
      // If loadFailTips is absent, id still equals R.id.loadFailTips at the break, and loadLayout
      // is never looked up.
      FrameLayout loadFailTips = ViewBindings.findChildViewById(rootView, id);
      if (loadFailTips == null) {
        break missingId;
      }

      id = R.id.loadLayout;
      LinearLayout loadLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadLayout == null) {
        break missingId;
      }

      return new ItemAssetDownloadFooterBinding((RelativeLayout) rootView, loadFailTips,
          loadLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
