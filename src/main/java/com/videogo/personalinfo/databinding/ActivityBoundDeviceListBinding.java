/*
 * Binds the bound-device list screen: inflate loads activity_bound_device_list and passes the root
 * to bind, which finds the RecyclerView and the TitleBar under it and wraps them together with the
 * root. The recycler view is looked up first and the title bar second, so when both are absent the
 * recycler view is the one reported.
 */
package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;
import com.videogo.widget.TitleBar;

public final class ActivityBoundDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewDeviceList;

  @NonNull
  public final TitleBar titleBar;

  private ActivityBoundDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewDeviceList, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.recyclerViewDeviceList = recyclerViewDeviceList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoundDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it.
   * Otherwise parent is used only to build the root's LayoutParams.
   */
  @NonNull
  public static ActivityBoundDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bound_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoundDeviceListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // After a failed lookup, the break leaves id holding that view's id, for example
    // R.id.title_bar when only the title bar is absent.
    missingId: {
      id = R.id.recycler_view_device_list;
      RecyclerView recyclerViewDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDeviceList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, and any other root type fails this cast with a
      // ClassCastException.
      return new ActivityBoundDeviceListBinding((LinearLayout) rootView, recyclerViewDeviceList,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
