/*
 * Holds typed references to the views of the health_remote_location_item layout: a card with a
 * TextureMapView and a radius overlay, location and device texts, a message row with a red-dot
 * indicator, and a placeholder shown when there is no location. The two inflate methods build the
 * layout and pass its root to bind. bind looks up each required child by id in a fixed order and
 * throws on the first one that is absent. Callers fill the card through the public final fields
 * and add getRoot to a container. Every field is set once in the private constructor and is never
 * reassigned.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.TextureMapView;
import com.pelrorex.home.R;

/**
 * The constructor is private, so instances come only from bind, and both inflate overloads go
 * through bind too.
 */
public final class HealthRemoteLocationItemBinding implements ViewBinding {

  /**
   * The layout's root. bind also stores this same object as remoteLocationCard, so both fields
   * refer to one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgNotLocation;

  @NonNull
  public final ImageView ivLocation;

  /**
   * 查看更多信息
   */
  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivMsg;

  /**
   * 未读信息红点指示
   */
  @NonNull
  public final ImageView ivMsgRedDot;

  @NonNull
  public final LinearLayout llLocationContent;

  @NonNull
  public final ConstraintLayout llLocationMsg;

  @NonNull
  public final FrameLayout llNotLocation;

  /**
   * 地图区域半径
   */
  @NonNull
  public final View mapRadius;

  /**
   * Baidu map view found by id like the other children. This binding makes no lifecycle calls on
   * it, so whoever holds the binding has to drive the map.
   */
  @NonNull
  public final TextureMapView mapView;

  /**
   * Not looked up by id: bind sets this to the root view itself, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout remoteLocationCard;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvEventStatus;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationName;

  /**
   * 区域名称
   */
  @NonNull
  public final TextView tvMsgAreaName;

  /**
   * 信息时间
   */
  @NonNull
  public final TextView tvMsgTime;

  @NonNull
  public final TextView tvMsgType;

  @NonNull
  public final TextView tvNoLocationDesc;

  @NonNull
  public final TextView tvTime;

  /**
   * 间隔线
   */
  @NonNull
  public final View viewDivider;

  /**
   * Called only at the end of bind, after every lookup has returned non-null, which is what backs
   * the NonNull annotations on the fields.
   */
  private HealthRemoteLocationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgNotLocation, @NonNull ImageView ivLocation, @NonNull ImageView ivMore,
      @NonNull ImageView ivMsg, @NonNull ImageView ivMsgRedDot,
      @NonNull LinearLayout llLocationContent, @NonNull ConstraintLayout llLocationMsg,
      @NonNull FrameLayout llNotLocation, @NonNull View mapRadius, @NonNull TextureMapView mapView,
      @NonNull ConstraintLayout remoteLocationCard, @NonNull TextView tvDeviceName,
      @NonNull TextView tvEventStatus, @NonNull TextView tvLocation,
      @NonNull TextView tvLocationName, @NonNull TextView tvMsgAreaName,
      @NonNull TextView tvMsgTime, @NonNull TextView tvMsgType, @NonNull TextView tvNoLocationDesc,
      @NonNull TextView tvTime, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.imgNotLocation = imgNotLocation;
    this.ivLocation = ivLocation;
    this.ivMore = ivMore;
    this.ivMsg = ivMsg;
    this.ivMsgRedDot = ivMsgRedDot;
    this.llLocationContent = llLocationContent;
    this.llLocationMsg = llLocationMsg;
    this.llNotLocation = llNotLocation;
    this.mapRadius = mapRadius;
    this.mapView = mapView;
    this.remoteLocationCard = remoteLocationCard;
    this.tvDeviceName = tvDeviceName;
    this.tvEventStatus = tvEventStatus;
    this.tvLocation = tvLocation;
    this.tvLocationName = tvLocationName;
    this.tvMsgAreaName = tvMsgAreaName;
    this.tvMsgTime = tvMsgTime;
    this.tvMsgType = tvMsgType;
    this.tvNoLocationDesc = tvNoLocationDesc;
    this.tvTime = tvTime;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, narrowing the View return type declared by
    // ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static HealthRemoteLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached and gets no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthRemoteLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call so that inflate returns this layout's root
    // rather than the parent, which bind needs. parent is still passed so the inflater can build
    // layout params from it. Attaching, when wanted, is done separately below.
    View root = inflater.inflate(R.layout.health_remote_location_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // A missing child surfaces here as the exception thrown by bind, after the view may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a ConstraintLayout. Otherwise throws
   * NullPointerException naming the first required child that cannot be found.
   */
  @NonNull
  public static HealthRemoteLocationItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step writes its id into id before searching, so a break leaves id holding the view that
    // was not found. For example, if tv_location is absent, the block exits with id equal to
    // R.id.tv_location and none of the later lookups run.
    missingId: {
      id = R.id.img_not_location;
      ImageView imgNotLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgNotLocation == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_msg_red_dot;
      ImageView ivMsgRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgRedDot == null) {
        break missingId;
      }

      id = R.id.ll_location_content;
      LinearLayout llLocationContent = ViewBindings.findChildViewById(rootView, id);
      if (llLocationContent == null) {
        break missingId;
      }

      id = R.id.ll_location_msg;
      ConstraintLayout llLocationMsg = ViewBindings.findChildViewById(rootView, id);
      if (llLocationMsg == null) {
        break missingId;
      }

      id = R.id.ll_not_location;
      FrameLayout llNotLocation = ViewBindings.findChildViewById(rootView, id);
      if (llNotLocation == null) {
        break missingId;
      }

      id = R.id.map_radius;
      View mapRadius = ViewBindings.findChildViewById(rootView, id);
      if (mapRadius == null) {
        break missingId;
      }

      id = R.id.map_view;
      TextureMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The card is the root itself, so it needs no lookup or null check. A root of any other view
      // type fails with ClassCastException here.
      ConstraintLayout remoteLocationCard = (ConstraintLayout) rootView;

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_event_status;
      TextView tvEventStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvEventStatus == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_location_name;
      TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
        break missingId;
      }

      id = R.id.tv_msg_area_name;
      TextView tvMsgAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgAreaName == null) {
        break missingId;
      }

      id = R.id.tv_msg_time;
      TextView tvMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTime == null) {
        break missingId;
      }

      id = R.id.tv_msg_type;
      TextView tvMsgType = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgType == null) {
        break missingId;
      }

      id = R.id.tv_no_location_desc;
      TextView tvNoLocationDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLocationDesc == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Returning from inside the labeled block skips
      // the error path that follows it.
      return new HealthRemoteLocationItemBinding((ConstraintLayout) rootView, imgNotLocation,
          ivLocation, ivMore, ivMsg, ivMsgRedDot, llLocationContent, llLocationMsg, llNotLocation,
          mapRadius, mapView, remoteLocationCard, tvDeviceName, tvEventStatus, tvLocation,
          tvLocationName, tvMsgAreaName, tvMsgTime, tvMsgType, tvNoLocationDesc, tvTime,
          viewDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry resource name, so the
    // message names the missing view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as NullPointerException, with the resource name appended
    // to the fixed message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
