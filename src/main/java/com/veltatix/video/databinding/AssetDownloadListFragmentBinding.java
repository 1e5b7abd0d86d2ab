/*
 * Wraps the asset_download_list_fragment layout, a RelativeLayout root holding a reload Button,
 * loading and load-failed containers, a RecyclerView for the asset list and a SwipeRefreshLayout.
 * Callers obtain a binding through inflate, which creates the tree, or through bind on an existing
 * tree. bind fetches the five views in a fixed order, and the first id that cannot be found ends
 * the search with a NullPointerException naming it. Once a binding is returned, each public field
 * is final and non-null.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class AssetDownloadListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btReload;

  @NonNull
  public final LinearLayout llLoadFailed;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final RecyclerView rvAssetList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so bind's null checks always run before any binding can exist.
   */
  private AssetDownloadListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btReload, @NonNull LinearLayout llLoadFailed,
      @NonNull LinearLayout llLoading, @NonNull RecyclerView rvAssetList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btReload = btReload;
    this.llLoadFailed = llLoadFailed;
    this.llLoading = llLoading;
    this.rvAssetList = rvAssetList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Returns the RelativeLayout root, for instance to be returned from a fragment's view creation.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflated root carries no container layout params.
   */
  @NonNull
  public static AssetDownloadListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetDownloadListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout root; attaching, when requested,
    // happens through addView next.
    View root = inflater.inflate(R.layout.asset_download_list_fragment, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetDownloadListFragmentBinding bind(@NonNull View rootView) {
    // Always assigned just before its lookup, so at the exception it identifies the view that was
    // missing.
    int id;
    // Labeled block: breaking out skips the constructor call and goes straight to the error path.
    missingId: {
      id = R.id.bt_reload;
      // Looks only among descendants of rootView; a null result means the layout has no view with
      // this id.
      Button btReload = ViewBindings.findChildViewById(rootView, id);
      if (btReload == null) {
        break missingId;
      }

      id = R.id.ll_load_failed;
      LinearLayout llLoadFailed = ViewBindings.findChildViewById(rootView, id);
      if (llLoadFailed == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.rv_asset_list;
      RecyclerView rvAssetList = ViewBindings.findChildViewById(rootView, id);
      if (rvAssetList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Casting rootView assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new AssetDownloadListFragmentBinding((RelativeLayout) rootView, btReload, llLoadFailed,
          llLoading, rvAssetList, swipeRefreshLayout);
    }
    // Resolves the failed id to its resource name so the message identifies the view by name
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
