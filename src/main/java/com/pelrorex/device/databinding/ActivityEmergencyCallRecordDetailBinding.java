/*
 * Binds the emergency call record detail screen's layout to typed view references. These cover a
 * title bar, a scroll view, texts for call time, reason, type and result, a map view with focus
 * and navigation images, location texts and a call button. inflate builds
 * R.layout.activity_emergency_call_record_detail and passes the root to bind, and bind can also be
 * called directly on an existing root. bind looks up each required child by id in a fixed sequence
 * and throws, naming the first id it cannot find; otherwise it passes everything to the private
 * constructor. The root is a CustomGradientFrameLayout, exposed both through getRoot and the
 * layoutRoot field.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.pelrorex.device.R;
import com.pelrorex.device.widget.CustomGradientFrameLayout;
import com.videogo.widget.TitleBar;

/**
 * Instances exist only after bind has checked every looked-up view, so none of the public fields
 * is null.
 */
public final class ActivityEmergencyCallRecordDetailBinding implements ViewBinding {
  /**
   * Same object as layoutRoot; this is what getRoot returns.
   */
  @NonNull
  private final CustomGradientFrameLayout rootView;

  @NonNull
  public final Button btnCallWatch;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clEmergencyCallReason;

  @NonNull
  public final ConstraintLayout clEmergencyCallTime;

  @NonNull
  public final ConstraintLayout clMapView;

  @NonNull
  public final ImageView ivFocus;

  @NonNull
  public final ImageView ivNavigation;

  /**
   * Not found by id: bind casts the layout root to this type, so this field equals rootView.
   */
  @NonNull
  public final CustomGradientFrameLayout layoutRoot;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvEmergencyCallReason;

  @NonNull
  public final TextView tvEmergencyCallResult;

  @NonNull
  public final TextView tvEmergencyCallTime;

  @NonNull
  public final TextView tvEmergencyCallType;

  @NonNull
  public final TextView tvGoHere;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationError;

  @NonNull
  public final TextView tvSosIcon;

  @NonNull
  public final TextView tvTitleEmergencyCallResult;

  @NonNull
  public final TextView tvTitleLocation;

  @NonNull
  public final TextView tvTitleReason;

  @NonNull
  public final TextView tvTitleTime;

  @NonNull
  public final TextView tvWatchOwner;

  /**
   * Private; bind supplies the arguments in the same order as the fields, passing the cast root
   * both as rootView and as layoutRoot.
   */
  private ActivityEmergencyCallRecordDetailBinding(@NonNull CustomGradientFrameLayout rootView,
      @NonNull Button btnCallWatch, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clEmergencyCallReason, @NonNull ConstraintLayout clEmergencyCallTime,
      @NonNull ConstraintLayout clMapView, @NonNull ImageView ivFocus,
      @NonNull ImageView ivNavigation, @NonNull CustomGradientFrameLayout layoutRoot,
      @NonNull MapView mapView, @NonNull NestedScrollView nsvContent, @NonNull TitleBar titleBar,
      @NonNull TextView tvEmergencyCallReason, @NonNull TextView tvEmergencyCallResult,
      @NonNull TextView tvEmergencyCallTime, @NonNull TextView tvEmergencyCallType,
      @NonNull TextView tvGoHere, @NonNull TextView tvLocation, @NonNull TextView tvLocationError,
      @NonNull TextView tvSosIcon, @NonNull TextView tvTitleEmergencyCallResult,
      @NonNull TextView tvTitleLocation, @NonNull TextView tvTitleReason,
      @NonNull TextView tvTitleTime, @NonNull TextView tvWatchOwner) {
    this.rootView = rootView;
    this.btnCallWatch = btnCallWatch;
    this.clContent = clContent;
    this.clEmergencyCallReason = clEmergencyCallReason;
    this.clEmergencyCallTime = clEmergencyCallTime;
    this.clMapView = clMapView;
    this.ivFocus = ivFocus;
    this.ivNavigation = ivNavigation;
    this.layoutRoot = layoutRoot;
    this.mapView = mapView;
    this.nsvContent = nsvContent;
    this.titleBar = titleBar;
    this.tvEmergencyCallReason = tvEmergencyCallReason;
    this.tvEmergencyCallResult = tvEmergencyCallResult;
    this.tvEmergencyCallTime = tvEmergencyCallTime;
    this.tvEmergencyCallType = tvEmergencyCallType;
    this.tvGoHere = tvGoHere;
    this.tvLocation = tvLocation;
    this.tvLocationError = tvLocationError;
    this.tvSosIcon = tvSosIcon;
    this.tvTitleEmergencyCallResult = tvTitleEmergencyCallResult;
    this.tvTitleLocation = tvTitleLocation;
    this.tvTitleReason = tvTitleReason;
    this.tvTitleTime = tvTitleTime;
    this.tvWatchOwner = tvWatchOwner;
  }

  @Override
  @NonNull
  public CustomGradientFrameLayout getRoot() {
    // Typed as the custom gradient frame layout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityEmergencyCallRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are built for a parent and the view is not attached;
    // the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmergencyCallRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs; with true
    // it would return the parent instead. The parent is still passed so that layout params suited
    // to it are built.
    View root = inflater.inflate(R.layout.activity_emergency_call_record_detail, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation has the same result as letting the inflater attach,
      // while root keeps pointing at the inflated layout.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmergencyCallRecordDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was missing.
    int id;
    // Breaking out of this block skips the constructor call and falls through to the exception
    // below; when every view is found, the method returns from inside the block instead.
    missingId: {
      id = R.id.btn_call_watch;
      Button btnCallWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnCallWatch == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_emergency_call_reason;
      ConstraintLayout clEmergencyCallReason = ViewBindings.findChildViewById(rootView, id);
      if (clEmergencyCallReason == null) {
        break missingId;
      }

      id = R.id.cl_emergency_call_time;
      ConstraintLayout clEmergencyCallTime = ViewBindings.findChildViewById(rootView, id);
      if (clEmergencyCallTime == null) {
        break missingId;
      }

      id = R.id.cl_map_view;
      ConstraintLayout clMapView = ViewBindings.findChildViewById(rootView, id);
      if (clMapView == null) {
        break missingId;
      }

      id = R.id.iv_focus;
      ImageView ivFocus = ViewBindings.findChildViewById(rootView, id);
      if (ivFocus == null) {
        break missingId;
      }

      id = R.id.iv_navigation;
      ImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigation == null) {
        break missingId;
      }

      // Taken from the root itself by cast, so a root of another type fails here with
      // ClassCastException rather than with the missing-view message.
      CustomGradientFrameLayout layoutRoot = (CustomGradientFrameLayout) rootView;

      // Looked up in the same fixed sequence, so a missing map view stops the search before any of
      // the text views are checked.
      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_emergency_call_reason;
      TextView tvEmergencyCallReason = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyCallReason == null) {
        break missingId;
      }

      id = R.id.tv_emergency_call_result;
      TextView tvEmergencyCallResult = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyCallResult == null) {
        break missingId;
      }

      id = R.id.tv_emergency_call_time;
      TextView tvEmergencyCallTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyCallTime == null) {
        break missingId;
      }

      id = R.id.tv_emergency_call_type;
      TextView tvEmergencyCallType = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyCallType == null) {
        break missingId;
      }

      id = R.id.tv_go_here;
      TextView tvGoHere = ViewBindings.findChildViewById(rootView, id);
      if (tvGoHere == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_location_error;
      TextView tvLocationError = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationError == null) {
        break missingId;
      }

      id = R.id.tv_sos_icon;
      TextView tvSosIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvSosIcon == null) {
        break missingId;
      }

      id = R.id.tv_title_emergency_call_result;
      TextView tvTitleEmergencyCallResult = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEmergencyCallResult == null) {
        break missingId;
      }

      id = R.id.tv_title_location;
      TextView tvTitleLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLocation == null) {
        break missingId;
      }

      id = R.id.tv_title_reason;
      TextView tvTitleReason = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleReason == null) {
        break missingId;
      }

      id = R.id.tv_title_time;
      TextView tvTitleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTime == null) {
        break missingId;
      }

      id = R.id.tv_watch_owner;
      TextView tvWatchOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchOwner == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast again to match the type of the
      // rootView field.
      return new ActivityEmergencyCallRecordDetailBinding((CustomGradientFrameLayout) rootView,
          btnCallWatch, clContent, clEmergencyCallReason, clEmergencyCallTime, clMapView, ivFocus,
          ivNavigation, layoutRoot, mapView, nsvContent, titleBar, tvEmergencyCallReason,
          tvEmergencyCallResult, tvEmergencyCallTime, tvEmergencyCallType, tvGoHere, tvLocation,
          tvLocationError, tvSosIcon, tvTitleEmergencyCallResult, tvTitleLocation, tvTitleReason,
          tvTitleTime, tvWatchOwner);
    }
    // Example: if tv_go_here is missing but every view checked before it exists, id holds
    // R.id.tv_go_here, and the message ends with its full name of the form package:id/tv_go_here.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so callers never receive a
    // half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
