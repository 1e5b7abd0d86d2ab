/*
 * Maps the activity_security_zone_edit layout onto twenty-one typed view fields under a
 * ConstraintLayout root. A caller gets an instance from one of the inflate overloads or, for a
 * view tree built elsewhere, directly from bind. In each case bind walks the required IDs one by
 * one. It returns a fully populated object or throws a NullPointerException naming the first
 * missing ID. No lookup is optional, so every public field is non-null, and the object keeps no
 * state beyond these references and the root returned by getRoot.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.pelrorex.device.widget.SlideRecyclerView;
import com.videogo.widget.TitleBar;

public final class ActivitySecurityZoneEditBinding implements ViewBinding {
  /**
   * The ConstraintLayout that bind received and searched; it is kept private so the only way out
   * is getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final CheckBox cbArriveReminder;

  @NonNull
  public final CheckBox cbLeaveReminder;

  @NonNull
  public final ConstraintLayout clArriveReminder;

  @NonNull
  public final ConstraintLayout clRequired;

  @NonNull
  public final ImageView ivRequiredOne;

  @NonNull
  public final ImageView ivRequiredTwo;

  @NonNull
  public final LinearLayout llArriveReminder;

  @NonNull
  public final LinearLayout llLeaveReminder;

  @NonNull
  public final SlideRecyclerView srvTimePlan;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAddTimingReminder;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAreaName;

  @NonNull
  public final TextView tvArriveReminder;

  @NonNull
  public final TextView tvLeaveReminder;

  @NonNull
  public final TextView tvTitleAddress;

  @NonNull
  public final TextView tvTitleAreaName;

  @NonNull
  public final TextView tvTitleSecurityZoneTripReminder;

  @NonNull
  public final View viewDividerOne;

  @NonNull
  public final View viewDividerTwo;

  private ActivitySecurityZoneEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDelete, @NonNull CheckBox cbArriveReminder,
      @NonNull CheckBox cbLeaveReminder, @NonNull ConstraintLayout clArriveReminder,
      @NonNull ConstraintLayout clRequired, @NonNull ImageView ivRequiredOne,
      @NonNull ImageView ivRequiredTwo, @NonNull LinearLayout llArriveReminder,
      @NonNull LinearLayout llLeaveReminder, @NonNull SlideRecyclerView srvTimePlan,
      @NonNull TitleBar titleBar, @NonNull TextView tvAddTimingReminder,
      @NonNull TextView tvAddress, @NonNull TextView tvAreaName, @NonNull TextView tvArriveReminder,
      @NonNull TextView tvLeaveReminder, @NonNull TextView tvTitleAddress,
      @NonNull TextView tvTitleAreaName, @NonNull TextView tvTitleSecurityZoneTripReminder,
      @NonNull View viewDividerOne, @NonNull View viewDividerTwo) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.cbArriveReminder = cbArriveReminder;
    this.cbLeaveReminder = cbLeaveReminder;
    this.clArriveReminder = clArriveReminder;
    this.clRequired = clRequired;
    this.ivRequiredOne = ivRequiredOne;
    this.ivRequiredTwo = ivRequiredTwo;
    this.llArriveReminder = llArriveReminder;
    this.llLeaveReminder = llLeaveReminder;
    this.srvTimePlan = srvTimePlan;
    this.titleBar = titleBar;
    this.tvAddTimingReminder = tvAddTimingReminder;
    this.tvAddress = tvAddress;
    this.tvAreaName = tvAreaName;
    this.tvArriveReminder = tvArriveReminder;
    this.tvLeaveReminder = tvLeaveReminder;
    this.tvTitleAddress = tvTitleAddress;
    this.tvTitleAreaName = tvTitleAreaName;
    this.tvTitleSecurityZoneTripReminder = tvTitleSecurityZoneTripReminder;
    this.viewDividerOne = viewDividerOne;
    this.viewDividerTwo = viewDividerTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout on every call; callers attach it themselves when it was
    // inflated without a parent.
    return rootView;
  }

  @NonNull
  public static ActivitySecurityZoneEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and the root has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityZoneEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // is the view bind must search and cast.
    View root = inflater.inflate(R.layout.activity_security_zone_edit, parent, false);
    // Calling this with attachToParent true and a null parent throws a NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called directly on an already inflated tree, as long as rootView is the root of this
   * layout; given another view it finds no matching children and throws.
   */
  @NonNull
  public static ActivitySecurityZoneEditBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id then holds its ID.
    int id;
    // Each step first stores the ID and then looks it up, so at any break id names the view that
    // was not found.
    missingId: {
      // btn_delete is checked first, so a tree lacking every view reports btn_delete; the order of
      // these blocks decides which ID appears in the error.
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.cb_arrive_reminder;
      CheckBox cbArriveReminder = ViewBindings.findChildViewById(rootView, id);
      if (cbArriveReminder == null) {
        break missingId;
      }

      id = R.id.cb_leave_reminder;
      CheckBox cbLeaveReminder = ViewBindings.findChildViewById(rootView, id);
      if (cbLeaveReminder == null) {
        break missingId;
      }

      id = R.id.cl_arrive_reminder;
      ConstraintLayout clArriveReminder = ViewBindings.findChildViewById(rootView, id);
      if (clArriveReminder == null) {
        break missingId;
      }

      id = R.id.cl_required;
      ConstraintLayout clRequired = ViewBindings.findChildViewById(rootView, id);
      if (clRequired == null) {
        break missingId;
      }

      id = R.id.iv_required_one;
      ImageView ivRequiredOne = ViewBindings.findChildViewById(rootView, id);
      if (ivRequiredOne == null) {
        break missingId;
      }

      id = R.id.iv_required_two;
      ImageView ivRequiredTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivRequiredTwo == null) {
        break missingId;
      }

      id = R.id.ll_arrive_reminder;
      LinearLayout llArriveReminder = ViewBindings.findChildViewById(rootView, id);
      if (llArriveReminder == null) {
        break missingId;
      }

      id = R.id.ll_leave_reminder;
      LinearLayout llLeaveReminder = ViewBindings.findChildViewById(rootView, id);
      if (llLeaveReminder == null) {
        break missingId;
      }

      id = R.id.srv_time_plan;
      SlideRecyclerView srvTimePlan = ViewBindings.findChildViewById(rootView, id);
      if (srvTimePlan == null) {
        break missingId;
      }

      // R.id.title_bar is the same field, and so the same integer, used by the other bindings; it
      // stays unambiguous because the search is limited to this rootView.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_add_timing_reminder;
      TextView tvAddTimingReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTimingReminder == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_area_name;
      TextView tvAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaName == null) {
        break missingId;
      }

      id = R.id.tv_arrive_reminder;
      TextView tvArriveReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvArriveReminder == null) {
        break missingId;
      }

      id = R.id.tv_leave_reminder;
      TextView tvLeaveReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveReminder == null) {
        break missingId;
      }

      id = R.id.tv_title_address;
      TextView tvTitleAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAddress == null) {
        break missingId;
      }

      id = R.id.tv_title_area_name;
      TextView tvTitleAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAreaName == null) {
        break missingId;
      }

      id = R.id.tv_title_security_zone_trip_reminder;
      TextView tvTitleSecurityZoneTripReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSecurityZoneTripReminder == null) {
        break missingId;
      }

      id = R.id.view_divider_one;
      View viewDividerOne = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerOne == null) {
        break missingId;
      }

      id = R.id.view_divider_two;
      View viewDividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerTwo == null) {
        break missingId;
      }

      // The cast to ConstraintLayout assumes the layout's root has that type; a different root
      // throws ClassCastException rather than the missing-view error.
      return new ActivitySecurityZoneEditBinding((ConstraintLayout) rootView, btnDelete,
          cbArriveReminder, cbLeaveReminder, clArriveReminder, clRequired, ivRequiredOne,
          ivRequiredTwo, llArriveReminder, llLeaveReminder, srvTimePlan, titleBar,
          tvAddTimingReminder, tvAddress, tvAreaName, tvArriveReminder, tvLeaveReminder,
          tvTitleAddress, tvTitleAreaName, tvTitleSecurityZoneTripReminder, viewDividerOne,
          viewDividerTwo);
    }
    // getResourceName gives the ID's full resource name, for example one ending in
    // id/srv_time_plan, so the message points at the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
