/*
 * Binds the views of the activity_security_zone_address_select layout to typed fields so callers
 * can reach them without repeated lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks up each required child by ID in a fixed order and builds the object
 * only when all thirteen are found; otherwise it throws a NullPointerException naming the first
 * missing ID. The private constructor is reached only from bind, so every public field is non-null
 * once an instance exists, and getRoot returns the ConstraintLayout the views were found under.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;
import com.videogo.widget.seekbar.IndicatorSeekBar;
import com.videogo.widget.seekbar.IndicatorStayLayout;

public final class ActivitySecurityZoneAddressSelectBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the view every child below was looked up under; it is private
   * and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ImageView ivLocate;

  @NonNull
  public final ConstraintLayout llAddressSearch;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final IndicatorSeekBar seekbar;

  @NonNull
  public final IndicatorStayLayout seekbarRoot;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvGuardianPosition;

  @NonNull
  public final TextView tvTitleGuardianPosition;

  @NonNull
  public final TextView tvTitleRange;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDividerTwo;

  /**
   * Only bind calls this, after checking each argument for null, so the references are stored
   * without further checks.
   */
  private ActivitySecurityZoneAddressSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInfo, @NonNull ImageView ivLocate,
      @NonNull ConstraintLayout llAddressSearch, @NonNull MapView mapView,
      @NonNull IndicatorSeekBar seekbar, @NonNull IndicatorStayLayout seekbarRoot,
      @NonNull TitleBar titleBar, @NonNull TextView tvAddress, @NonNull TextView tvGuardianPosition,
      @NonNull TextView tvTitleGuardianPosition, @NonNull TextView tvTitleRange,
      @NonNull View viewDivider, @NonNull View viewDividerTwo) {
    this.rootView = rootView;
    this.clInfo = clInfo;
    this.ivLocate = ivLocate;
    this.llAddressSearch = llAddressSearch;
    this.mapView = mapView;
    this.seekbar = seekbar;
    this.seekbarRoot = seekbarRoot;
    this.titleBar = titleBar;
    this.tvAddress = tvAddress;
    this.tvGuardianPosition = tvGuardianPosition;
    this.tvTitleGuardianPosition = tvTitleGuardianPosition;
    this.tvTitleRange = tvTitleRange;
    this.viewDivider = viewDivider;
    this.viewDividerTwo = viewDividerTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityZoneAddressSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must still add getRoot() to a view
    // hierarchy, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityZoneAddressSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach because attaching would make it return the parent instead
    // of the layout's own root, which bind needs; a non-null parent here only supplies layout
    // params for that root.
    View root = inflater.inflate(R.layout.activity_security_zone_address_select, parent, false);
    // With attachToParent true and parent null, parent.addView throws a NullPointerException, so a
    // parent is required whenever the flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, but only if rootView is this layout's root; IDs are
   * searched under it, so any other view finds nothing and throws.
   */
  @NonNull
  public static ActivitySecurityZoneAddressSelectBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id then holds its ID.
    int id;
    // Lookups stop at the first miss, so only one ID is ever reported: if cl_info is found but
    // iv_locate is not, the break leaves id equal to R.id.iv_locate and the message names that
    // view.
    missingId: {
      id = R.id.cl_info;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.iv_locate;
      ImageView ivLocate = ViewBindings.findChildViewById(rootView, id);
      if (ivLocate == null) {
        break missingId;
      }

      id = R.id.ll_address_search;
      ConstraintLayout llAddressSearch = ViewBindings.findChildViewById(rootView, id);
      if (llAddressSearch == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.seekbar;
      IndicatorSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.seekbar_root;
      IndicatorStayLayout seekbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (seekbarRoot == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_guardian_position;
      TextView tvGuardianPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvGuardianPosition == null) {
        break missingId;
      }

      id = R.id.tv_title_guardian_position;
      TextView tvTitleGuardianPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGuardianPosition == null) {
        break missingId;
      }

      id = R.id.tv_title_range;
      TextView tvTitleRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRange == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_divider_two;
      View viewDividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerTwo == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a ConstraintLayout; any other root type
      // throws ClassCastException here instead of the missing-view error.
      return new ActivitySecurityZoneAddressSelectBinding((ConstraintLayout) rootView, clInfo,
          ivLocate, llAddressSearch, mapView, seekbar, seekbarRoot, titleBar, tvAddress,
          tvGuardianPosition, tvTitleGuardianPosition, tvTitleRange, viewDivider, viewDividerTwo);
    }
    // getResourceName turns the numeric ID into its full name of the form package:id/entry, for
    // example one ending in id/map_view, which makes the exception readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
