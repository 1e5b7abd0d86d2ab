/*
 * Gathers the twenty-two required views of the activity_security_zone_event_detail layout into
 * public final fields so a screen can fill them in without calling findViewById. The inflate
 * overloads create the tree and pass its root to bind. bind searches for each child in a fixed
 * order, stops at the first one not found with a NullPointerException naming its resource, and
 * otherwise builds the binding through the private constructor. Nothing here is mutable after bind
 * returns.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.pelrorex.home.R;
import com.videogo.widget.TitleBar;

/**
 * Exposes the layout root through getRoot and the children through fields; the only way to get an
 * instance is bind, directly or via inflate.
 */
public final class ActivitySecurityZoneEventDetailBinding implements ViewBinding {
  /**
   * Private, so outside code reaches the root only through getRoot, which returns this exact
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEventDesc;

  @NonNull
  public final ConstraintLayout clEventDetail;

  /**
   * Typed as RelativeLayout, as is groupPhoneCall; a layout declaring either under another
   * container class makes bind fail with ClassCastException.
   */
  @NonNull
  public final RelativeLayout groupFindHim;

  @NonNull
  public final RelativeLayout groupPhoneCall;

  @NonNull
  public final ImageView ivArriveTime;

  @NonNull
  public final ImageView ivDataSource;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvArriveTime;

  @NonNull
  public final TextView tvArriveTimeTitle;

  @NonNull
  public final TextView tvDataSource;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvEventAreaName;

  @NonNull
  public final TextView tvEventStatus;

  @NonNull
  public final TextView tvEventStatusTab;

  @NonNull
  public final TextView tvEventTime;

  @NonNull
  public final TextView tvEventType;

  @NonNull
  public final TextView tvFindHim;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationTitle;

  @NonNull
  public final TextView tvPhoneCall;

  /**
   * Called only from bind once all twenty-two lookups have succeeded, so no argument arrives null.
   */
  private ActivitySecurityZoneEventDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEventDesc, @NonNull ConstraintLayout clEventDetail,
      @NonNull RelativeLayout groupFindHim, @NonNull RelativeLayout groupPhoneCall,
      @NonNull ImageView ivArriveTime, @NonNull ImageView ivDataSource,
      @NonNull ImageView ivLocation, @NonNull MapView mapView, @NonNull TitleBar titleBar,
      @NonNull TextView tvArriveTime, @NonNull TextView tvArriveTimeTitle,
      @NonNull TextView tvDataSource, @NonNull TextView tvDeviceName,
      @NonNull TextView tvEventAreaName, @NonNull TextView tvEventStatus,
      @NonNull TextView tvEventStatusTab, @NonNull TextView tvEventTime,
      @NonNull TextView tvEventType, @NonNull TextView tvFindHim, @NonNull TextView tvLocation,
      @NonNull TextView tvLocationTitle, @NonNull TextView tvPhoneCall) {
    // Final assignments; to bind a different tree, call bind again rather than reuse this object.
    this.rootView = rootView;
    this.clEventDesc = clEventDesc;
    this.clEventDetail = clEventDetail;
    this.groupFindHim = groupFindHim;
    this.groupPhoneCall = groupPhoneCall;
    this.ivArriveTime = ivArriveTime;
    this.ivDataSource = ivDataSource;
    this.ivLocation = ivLocation;
    this.mapView = mapView;
    this.titleBar = titleBar;
    this.tvArriveTime = tvArriveTime;
    this.tvArriveTimeTitle = tvArriveTimeTitle;
    this.tvDataSource = tvDataSource;
    this.tvDeviceName = tvDeviceName;
    this.tvEventAreaName = tvEventAreaName;
    this.tvEventStatus = tvEventStatus;
    this.tvEventStatusTab = tvEventStatusTab;
    this.tvEventTime = tvEventTime;
    this.tvEventType = tvEventType;
    this.tvFindHim = tvFindHim;
    this.tvLocation = tvLocation;
    this.tvLocationTitle = tvLocationTitle;
    this.tvPhoneCall = tvPhoneCall;
  }

  /**
   * Narrows ViewBinding's View return to ConstraintLayout, matching the cast done in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the root then carries no parent
   * LayoutParams.
   */
  @NonNull
  public static ActivitySecurityZoneEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException at addView; with a parent
   * and false, the root only takes that parent's LayoutParams.
   */
  @NonNull
  public static ActivitySecurityZoneEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the layout root, which bind
    // needs; the addView below does the attaching instead.
    View root = inflater.inflate(R.layout.activity_security_zone_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the optional addView, so a failed bind can leave the root already attached to
    // parent.
    return bind(root);
  }

  /**
   * Usable on any already-inflated root, which must be a ConstraintLayout containing every
   * required child.
   */
  @NonNull
  public static ActivitySecurityZoneEventDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the missing view's ID.
    int id;
    // A break exits to the throw with id set to the first missing view in lookup order; if none is
    // missing, the return inside is reached.
    missingId: {
      id = R.id.cl_event_desc;
      // Searches the root's descendants, not the root itself; a view of another type under this ID
      // throws ClassCastException on assignment.
      ConstraintLayout clEventDesc = ViewBindings.findChildViewById(rootView, id);
      if (clEventDesc == null) {
        break missingId;
      }

      id = R.id.cl_event_detail;
      ConstraintLayout clEventDetail = ViewBindings.findChildViewById(rootView, id);
      if (clEventDetail == null) {
        break missingId;
      }

      id = R.id.group_find_him;
      RelativeLayout groupFindHim = ViewBindings.findChildViewById(rootView, id);
      if (groupFindHim == null) {
        break missingId;
      }

      id = R.id.group_phone_call;
      RelativeLayout groupPhoneCall = ViewBindings.findChildViewById(rootView, id);
      if (groupPhoneCall == null) {
        break missingId;
      }

      id = R.id.iv_arrive_time;
      ImageView ivArriveTime = ViewBindings.findChildViewById(rootView, id);
      if (ivArriveTime == null) {
        break missingId;
      }

      id = R.id.iv_data_source;
      ImageView ivDataSource = ViewBindings.findChildViewById(rootView, id);
      if (ivDataSource == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      // If the earlier lookups succeed but map_view is absent, id stays R.id.map_view and titleBar
      // and the text views after it are never searched.
      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_arrive_time;
      TextView tvArriveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvArriveTime == null) {
        break missingId;
      }

      id = R.id.tv_arrive_time_title;
      TextView tvArriveTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvArriveTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_data_source;
      TextView tvDataSource = ViewBindings.findChildViewById(rootView, id);
      if (tvDataSource == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_event_area_name;
      TextView tvEventAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventAreaName == null) {
        break missingId;
      }

      id = R.id.tv_event_status;
      TextView tvEventStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvEventStatus == null) {
        break missingId;
      }

      id = R.id.tv_event_status_tab;
      TextView tvEventStatusTab = ViewBindings.findChildViewById(rootView, id);
      if (tvEventStatusTab == null) {
        break missingId;
      }

      id = R.id.tv_event_time;
      TextView tvEventTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTime == null) {
        break missingId;
      }

      id = R.id.tv_event_type;
      TextView tvEventType = ViewBindings.findChildViewById(rootView, id);
      if (tvEventType == null) {
        break missingId;
      }

      id = R.id.tv_find_him;
      TextView tvFindHim = ViewBindings.findChildViewById(rootView, id);
      if (tvFindHim == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_location_title;
      TextView tvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTitle == null) {
        break missingId;
      }

      // Final check; past it, all twenty-two children are known to exist.
      id = R.id.tv_phone_call;
      TextView tvPhoneCall = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCall == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a non-ConstraintLayout root fails with
      // ClassCastException at this point.
      return new ActivitySecurityZoneEventDetailBinding((ConstraintLayout) rootView, clEventDesc,
          clEventDetail, groupFindHim, groupPhoneCall, ivArriveTime, ivDataSource, ivLocation,
          mapView, titleBar, tvArriveTime, tvArriveTimeTitle, tvDataSource, tvDeviceName,
          tvEventAreaName, tvEventStatus, tvEventStatusTab, tvEventTime, tvEventType, tvFindHim,
          tvLocation, tvLocationTitle, tvPhoneCall);
    }
    // getResourceName converts the int into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException with that name appended, so the log shows which layout ID is
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
