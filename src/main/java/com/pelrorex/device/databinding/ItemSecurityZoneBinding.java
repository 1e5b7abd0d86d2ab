/*
 * Gives typed access to the item_security_zone layout's ten child views under a ConstraintLayout
 * root. These are three reminder CheckBoxes with matching labels, a switch image, name and address
 * labels, and a divider. The inflate overloads create the view tree and hand its root to bind.
 * bind looks up the IDs in the alphabetical order of their resource names and stops at the first
 * absent one. The resulting binding only holds references; reading and writing reminder state is
 * left to callers.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;

public final class ItemSecurityZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbArriveReminder;

  @NonNull
  public final CheckBox cbLeaveReminder;

  @NonNull
  public final CheckBox cbNoReminder;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvArriveReminder;

  @NonNull
  public final TextView tvLeaveReminder;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoReminder;

  /**
   * Typed as plain View, so any widget carrying this ID satisfies the lookup, whereas the typed
   * fields throw ClassCastException if their view is of another class.
   */
  @NonNull
  public final View viewDivider;

  private ItemSecurityZoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbArriveReminder, @NonNull CheckBox cbLeaveReminder,
      @NonNull CheckBox cbNoReminder, @NonNull ImageView ivSwitch, @NonNull TextView tvAddress,
      @NonNull TextView tvArriveReminder, @NonNull TextView tvLeaveReminder,
      @NonNull TextView tvName, @NonNull TextView tvNoReminder, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.cbArriveReminder = cbArriveReminder;
    this.cbLeaveReminder = cbLeaveReminder;
    this.cbNoReminder = cbNoReminder;
    this.ivSwitch = ivSwitch;
    this.tvAddress = tvAddress;
    this.tvArriveReminder = tvArriveReminder;
    this.tvLeaveReminder = tvLeaveReminder;
    this.tvName = tvName;
    this.tvNoReminder = tvNoReminder;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSecurityZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSecurityZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is handed to bind whether or not it was attached, so the binding's views
    // are the ones in the parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_security_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSecurityZoneBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and lands on the exception, so a partly
    // bound instance can never be returned.
    missingId: {
      id = R.id.cb_arrive_reminder;
      // The result is cast to the declared type on assignment; a view with this ID that is not a
      // CheckBox throws ClassCastException, not the missing-view error.
      CheckBox cbArriveReminder = ViewBindings.findChildViewById(rootView, id);
      if (cbArriveReminder == null) {
        break missingId;
      }

      id = R.id.cb_leave_reminder;
      CheckBox cbLeaveReminder = ViewBindings.findChildViewById(rootView, id);
      if (cbLeaveReminder == null) {
        break missingId;
      }

      id = R.id.cb_no_reminder;
      CheckBox cbNoReminder = ViewBindings.findChildViewById(rootView, id);
      if (cbNoReminder == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no_reminder;
      TextView tvNoReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvNoReminder == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // This is the tenth and last lookup; reaching the constructor means all ten views were
      // found.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child check has passed.
      return new ItemSecurityZoneBinding((ConstraintLayout) rootView, cbArriveReminder,
          cbLeaveReminder, cbNoReminder, ivSwitch, tvAddress, tvArriveReminder, tvLeaveReminder,
          tvName, tvNoReminder, viewDivider);
    }
    // Only one missing ID is ever reported: if both tv_name and view_divider are absent, the
    // message names tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
