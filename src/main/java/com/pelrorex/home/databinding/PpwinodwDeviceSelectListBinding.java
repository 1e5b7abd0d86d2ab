/*
 * Binds the ppwinodw_device_select_list layout: inflate builds the view tree from the layout
 * resource and hands its root to bind. bind finds the outside_view FrameLayout and the
 * RecyclerView and stores them, with the RelativeLayout root, in final fields, so callers reach
 * the children directly and the root through getRoot.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class PpwinodwDeviceSelectListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout outsideView;

  @NonNull
  public final RecyclerView recyclerView;

  private PpwinodwDeviceSelectListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout outsideView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.outsideView = outsideView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PpwinodwDeviceSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PpwinodwDeviceSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters for the root and bind always receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.ppwinodw_device_select_list, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PpwinodwDeviceSelectListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.outside_view;
      FrameLayout outsideView = ViewBindings.findChildViewById(rootView, id);
      if (outsideView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new PpwinodwDeviceSelectListBinding((RelativeLayout) rootView, outsideView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
