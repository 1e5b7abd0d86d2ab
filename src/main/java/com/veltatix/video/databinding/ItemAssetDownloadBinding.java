/*
 * Wraps the item_asset_download layout, holding its FrameLayout root and six child views found by
 * id so callers can use them without repeated lookups. The inflate overloads build the view tree
 * and hand it to bind, which checks every required child before the constructor runs, so an
 * instance exists only when all fields are filled. A missing child ends in a NullPointerException
 * naming its resource, and a view of the wrong class fails its typed assignment with a
 * ClassCastException.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.myvideo.downLoad.DownloadProgressBar;

public final class ItemAssetDownloadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btDownload;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final DownloadProgressBar pbDownload;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRatio;

  @NonNull
  public final TextView tvSize;

  private ItemAssetDownloadBinding(@NonNull FrameLayout rootView, @NonNull Button btDownload,
      @NonNull ImageView ivCover, @NonNull DownloadProgressBar pbDownload,
      @NonNull TextView tvName, @NonNull TextView tvRatio, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.btDownload = btDownload;
    this.ivCover = ivCover;
    this.pbDownload = pbDownload;
    this.tvName = tvName;
    this.tvRatio = tvRatio;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssetDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssetDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params that fit it; attachToRoot
    // stays false and attaching is done below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_asset_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssetDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's id.
    int id;
    missingId: {
      id = R.id.bt_download;
      // Lookups run in field order; if bt_download and iv_cover are found but pb_download is not,
      // id holds R.id.pb_download and the last three lookups never run.
      Button btDownload = ViewBindings.findChildViewById(rootView, id);
      if (btDownload == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.pb_download;
      DownloadProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_ratio;
      TextView tvRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all six children are found, so a root of
      // another type throws ClassCastException here rather than the missing-view error.
      return new ItemAssetDownloadBinding((FrameLayout) rootView, btDownload, ivCover, pbDownload,
          tvName, tvRatio, tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
