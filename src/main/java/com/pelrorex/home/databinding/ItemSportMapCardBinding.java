/*
 * Binds the sport map card layout. inflate builds R.layout.item_sport_map_card and passes the root
 * to bind. bind finds two image views, the map SDK's MapView and two StrokeTextView labels, then
 * builds the binding. A missing view stops bind with an exception naming that view, so a returned
 * binding always holds all five.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.pelrorex.home.R;
import com.pelrorex.home.widget.StrokeTextView;

public final class ItemSportMapCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDynamicTrace;

  @NonNull
  public final ImageView ivMapType;

  /**
   * The binding only holds a reference to the map view; nothing in this class makes calls on it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final StrokeTextView tvDynamicTrace;

  @NonNull
  public final StrokeTextView tvMapType;

  private ItemSportMapCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDynamicTrace, @NonNull ImageView ivMapType, @NonNull MapView mapView,
      @NonNull StrokeTextView tvDynamicTrace, @NonNull StrokeTextView tvMapType) {
    this.rootView = rootView;
    this.ivDynamicTrace = ivDynamicTrace;
    this.ivMapType = ivMapType;
    this.mapView = mapView;
    this.tvDynamicTrace = tvDynamicTrace;
    this.tvMapType = tvMapType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportMapCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportMapCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attachToRoot false keeps the returned view as the
    // root that bind expects.
    View root = inflater.inflate(R.layout.item_sport_map_card, parent, false);
    // If attaching is requested, the parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportMapCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups go iv_dynamic_trace, iv_map_type, map_view, tv_dynamic_trace, tv_map_type; if both
    // map_view and tv_map_type are missing, the message names map_view.
    missingId: {
      id = R.id.iv_dynamic_trace;
      ImageView ivDynamicTrace = ViewBindings.findChildViewById(rootView, id);
      if (ivDynamicTrace == null) {
        break missingId;
      }

      id = R.id.iv_map_type;
      ImageView ivMapType = ViewBindings.findChildViewById(rootView, id);
      if (ivMapType == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tv_dynamic_trace;
      StrokeTextView tvDynamicTrace = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicTrace == null) {
        break missingId;
      }

      id = R.id.tv_map_type;
      StrokeTextView tvMapType = ViewBindings.findChildViewById(rootView, id);
      if (tvMapType == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all five children are found, so a wrong
      // root type surfaces as ClassCastException, not as a missing-view error.
      return new ItemSportMapCardBinding((ConstraintLayout) rootView, ivDynamicTrace, ivMapType,
          mapView, tvDynamicTrace, tvMapType);
    }
    // The id left by the break is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
