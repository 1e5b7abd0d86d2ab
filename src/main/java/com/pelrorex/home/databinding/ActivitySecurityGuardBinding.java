/*
 * Wraps the views of the activity_security_guard layout in one object whose public final fields
 * point at the layout's children, so callers reach each view without repeated lookups. Either
 * inflate overload builds the view tree and hands its root to bind. bind looks up thirty required
 * children in a fixed order and passes them, with the root cast to ConstraintLayout, to the
 * private constructor. The first child not found stops the lookups and throws a
 * NullPointerException naming that view's resource, so a returned binding has every field set. The
 * binding holds no state beyond these references, which cannot change once bind returns.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.google.android.material.tabs.TabLayout;
import com.pelrorex.home.R;
import com.videogo.widget.TitleBar;

/**
 * Implements ViewBinding so getRoot yields the layout's top view; instances come only from bind,
 * since the constructor is private.
 */
public final class ActivitySecurityGuardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object the caller inflated or passed
   * to bind, not a copy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout clContent;

  @NonNull
  public final ConstraintLayout clLocationInfo;

  /**
   * Held as a plain View, so only View methods are available on it without a cast; the same holds
   * for indicatorLine, viewDivider and viewDivider1.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final ConstraintLayout groupFindHim;

  @NonNull
  public final ConstraintLayout groupPhoneCall;

  @NonNull
  public final ConstraintLayout groupTrackingInTime;

  @NonNull
  public final View indicatorLine;

  @NonNull
  public final ImageView ivFindHim;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivLocationCurrent;

  @NonNull
  public final ImageView ivPhoneCall;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivSecurityZoneSetting;

  @NonNull
  public final ImageView ivTrackingInTime;

  @NonNull
  public final ImageView ivWear;

  @NonNull
  public final LinearLayout llView;

  @NonNull
  public final LinearLayout llWidget;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView rvMsg;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TabLayout tlDevice;

  @NonNull
  public final TextView tvAddressDesc;

  @NonNull
  public final TextView tvAddressName;

  @NonNull
  public final TextView tvAreaName;

  @NonNull
  public final TextView tvFindHim;

  @NonNull
  public final TextView tvPhoneCall;

  @NonNull
  public final TextView tvTrackingInTime;

  @NonNull
  public final TextView tvWearStatus;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDivider1;

  private ActivitySecurityGuardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout clContent, @NonNull ConstraintLayout clLocationInfo,
      @NonNull View dividerLine, @NonNull ConstraintLayout groupFindHim,
      @NonNull ConstraintLayout groupPhoneCall, @NonNull ConstraintLayout groupTrackingInTime,
      @NonNull View indicatorLine, @NonNull ImageView ivFindHim, @NonNull ImageView ivLocation,
      @NonNull ImageView ivLocationCurrent, @NonNull ImageView ivPhoneCall,
      @NonNull ImageView ivRefresh, @NonNull ImageView ivSecurityZoneSetting,
      @NonNull ImageView ivTrackingInTime, @NonNull ImageView ivWear, @NonNull LinearLayout llView,
      @NonNull LinearLayout llWidget, @NonNull MapView mapView, @NonNull RecyclerView rvMsg,
      @NonNull TitleBar titleBar, @NonNull TabLayout tlDevice, @NonNull TextView tvAddressDesc,
      @NonNull TextView tvAddressName, @NonNull TextView tvAreaName, @NonNull TextView tvFindHim,
      @NonNull TextView tvPhoneCall, @NonNull TextView tvTrackingInTime,
      @NonNull TextView tvWearStatus, @NonNull View viewDivider, @NonNull View viewDivider1) {
    // Each reference is assigned once into a final field, so a binding cannot be pointed at
    // another tree; binding a different root means calling bind again.
    this.rootView = rootView;
    this.clContent = clContent;
    this.clLocationInfo = clLocationInfo;
    this.dividerLine = dividerLine;
    this.groupFindHim = groupFindHim;
    this.groupPhoneCall = groupPhoneCall;
    this.groupTrackingInTime = groupTrackingInTime;
    this.indicatorLine = indicatorLine;
    this.ivFindHim = ivFindHim;
    this.ivLocation = ivLocation;
    this.ivLocationCurrent = ivLocationCurrent;
    this.ivPhoneCall = ivPhoneCall;
    this.ivRefresh = ivRefresh;
    this.ivSecurityZoneSetting = ivSecurityZoneSetting;
    this.ivTrackingInTime = ivTrackingInTime;
    this.ivWear = ivWear;
    this.llView = llView;
    this.llWidget = llWidget;
    this.mapView = mapView;
    this.rvMsg = rvMsg;
    this.titleBar = titleBar;
    this.tlDevice = tlDevice;
    this.tvAddressDesc = tvAddressDesc;
    this.tvAddressName = tvAddressName;
    this.tvAreaName = tvAreaName;
    this.tvFindHim = tvFindHim;
    this.tvPhoneCall = tvPhoneCall;
    this.tvTrackingInTime = tvTrackingInTime;
    this.tvWearStatus = tvWearStatus;
    this.viewDivider = viewDivider;
    this.viewDivider1 = viewDivider1;
  }

  /**
   * Returns the ConstraintLayout given to bind, typed more narrowly than the View that ViewBinding
   * declares, so callers can use layout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree: with no parent, the root's own layout_ attributes get no
   * LayoutParams, and the caller must attach getRoot() somewhere itself.
   */
  @NonNull
  public static ActivitySecurityGuardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it supplies LayoutParams for the root even if attachToParent is false;
   * attachToParent set to true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivitySecurityGuardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below means this call returns the layout's
    // own root rather than the parent, so bind receives the right view.
    View root = inflater.inflate(R.layout.activity_security_guard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing child still throws even though the root may
    // already sit inside parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere; it must be a ConstraintLayout holding all thirty children,
   * or a ClassCastException or the missing-view exception follows.
   */
  @NonNull
  public static ActivitySecurityGuardBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the missing view's ID.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, leaving
    // in id the first ID, in lookup order, whose view was not found.
    missingId: {
      id = R.id.cl_content;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself; the result type is inferred from the variable, so a view of another class under
      // this ID fails with ClassCastException instead of the missing-view error.
      CoordinatorLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_location_info;
      ConstraintLayout clLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (clLocationInfo == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.group_find_him;
      ConstraintLayout groupFindHim = ViewBindings.findChildViewById(rootView, id);
      if (groupFindHim == null) {
        break missingId;
      }

      // For example, if group_find_him is found but group_phone_call is absent, the lookups stop
      // here, id stays R.id.group_phone_call, and views later in the list are never searched.
      id = R.id.group_phone_call;
      ConstraintLayout groupPhoneCall = ViewBindings.findChildViewById(rootView, id);
      if (groupPhoneCall == null) {
        break missingId;
      }

      id = R.id.group_tracking_in_time;
      ConstraintLayout groupTrackingInTime = ViewBindings.findChildViewById(rootView, id);
      if (groupTrackingInTime == null) {
        break missingId;
      }

      id = R.id.indicator_line;
      View indicatorLine = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLine == null) {
        break missingId;
      }

      id = R.id.iv_find_him;
      ImageView ivFindHim = ViewBindings.findChildViewById(rootView, id);
      if (ivFindHim == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_location_current;
      ImageView ivLocationCurrent = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationCurrent == null) {
        break missingId;
      }

      id = R.id.iv_phone_call;
      ImageView ivPhoneCall = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneCall == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_security_zone_setting;
      ImageView ivSecurityZoneSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSecurityZoneSetting == null) {
        break missingId;
      }

      id = R.id.iv_tracking_in_time;
      ImageView ivTrackingInTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackingInTime == null) {
        break missingId;
      }

      id = R.id.iv_wear;
      ImageView ivWear = ViewBindings.findChildViewById(rootView, id);
      if (ivWear == null) {
        break missingId;
      }

      id = R.id.ll_view;
      LinearLayout llView = ViewBindings.findChildViewById(rootView, id);
      if (llView == null) {
        break missingId;
      }

      id = R.id.ll_widget;
      LinearLayout llWidget = ViewBindings.findChildViewById(rootView, id);
      if (llWidget == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rv_msg;
      RecyclerView rvMsg = ViewBindings.findChildViewById(rootView, id);
      if (rvMsg == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tl_device;
      TabLayout tlDevice = ViewBindings.findChildViewById(rootView, id);
      if (tlDevice == null) {
        break missingId;
      }

      id = R.id.tv_address_desc;
      TextView tvAddressDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressDesc == null) {
        break missingId;
      }

      id = R.id.tv_address_name;
      TextView tvAddressName = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressName == null) {
        break missingId;
      }

      id = R.id.tv_area_name;
      TextView tvAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaName == null) {
        break missingId;
      }

      id = R.id.tv_find_him;
      TextView tvFindHim = ViewBindings.findChildViewById(rootView, id);
      if (tvFindHim == null) {
        break missingId;
      }

      id = R.id.tv_phone_call;
      TextView tvPhoneCall = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCall == null) {
        break missingId;
      }

      id = R.id.tv_tracking_in_time;
      TextView tvTrackingInTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackingInTime == null) {
        break missingId;
      }

      id = R.id.tv_wear_status;
      TextView tvWearStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWearStatus == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Last of the thirty checks; getting past it means every required child was found.
      id = R.id.view_divider1;
      View viewDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider1 == null) {
        break missingId;
      }

      // This cast is the only check on the root's type and runs after all lookups, so a layout
      // whose root is not a ConstraintLayout fails here even when every child exists.
      return new ActivitySecurityGuardBinding((ConstraintLayout) rootView, clContent,
          clLocationInfo, dividerLine, groupFindHim, groupPhoneCall, groupTrackingInTime,
          indicatorLine, ivFindHim, ivLocation, ivLocationCurrent, ivPhoneCall, ivRefresh,
          ivSecurityZoneSetting, ivTrackingInTime, ivWear, llView, llWidget, mapView, rvMsg,
          titleBar, tlDevice, tvAddressDesc, tvAddressName, tvAreaName, tvFindHim, tvPhoneCall,
          tvTrackingInTime, tvWearStatus, viewDivider, viewDivider1);
    }
    // Reached only through a break; getResourceName turns the int ID into its full
    // package:type/entry name so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking tv_wear_status, for instance, yields this message ending in that entry's
    // full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
