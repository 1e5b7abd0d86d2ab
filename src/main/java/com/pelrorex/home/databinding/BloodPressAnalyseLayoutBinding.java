/*
 * Binds the blood_press_analyse_layout tree to sixteen final fields in two groups of eight,
 * diastolic and systolic. Each group holds title, average and range TextViews plus one plain View.
 * inflate builds the tree and passes the root to bind. bind checks the diastolic IDs before the
 * systolic ones, and builds the binding through the private constructor only when all sixteen are
 * present. If any is absent, bind throws a NullPointerException naming the first ID not found. A
 * ConstraintLayout root is required, and the fields never change after construction.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class BloodPressAnalyseLayoutBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is cast from the view passed to bind rather than looked up by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Diastolic fields come first, in the same alphabetical order in which bind looks them up and
   * the constructor takes them.
   */
  @NonNull
  public final TextView diastolicAvgTitle;

  @NonNull
  public final TextView diastolicAvgUnit;

  @NonNull
  public final TextView diastolicAvgValue;

  /**
   * Declared as View, so bind accepts whatever view class carries the diastolic_line ID.
   */
  @NonNull
  public final View diastolicLine;

  @NonNull
  public final TextView diastolicRangeTitle;

  @NonNull
  public final TextView diastolicRangeUnit;

  @NonNull
  public final TextView diastolicRangeValue;

  @NonNull
  public final TextView diastolicTitle;

  /**
   * The systolic group mirrors the diastolic one field for field, in the same order.
   */
  @NonNull
  public final TextView systolicAvgTitle;

  @NonNull
  public final TextView systolicAvgUnit;

  @NonNull
  public final TextView systolicAvgValue;

  /**
   * Like diastolicLine, typed as plain View, so its lookup only tests that the ID exists.
   */
  @NonNull
  public final View systolicLine;

  @NonNull
  public final TextView systolicRangeTitle;

  @NonNull
  public final TextView systolicRangeUnit;

  @NonNull
  public final TextView systolicRangeValue;

  @NonNull
  public final TextView systolicTitle;

  /**
   * Parameters arrive in field order; because most are TextView, swapping two of them would still
   * compile, so argument order must match the field names exactly.
   */
  private BloodPressAnalyseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView diastolicAvgTitle, @NonNull TextView diastolicAvgUnit,
      @NonNull TextView diastolicAvgValue, @NonNull View diastolicLine,
      @NonNull TextView diastolicRangeTitle, @NonNull TextView diastolicRangeUnit,
      @NonNull TextView diastolicRangeValue, @NonNull TextView diastolicTitle,
      @NonNull TextView systolicAvgTitle, @NonNull TextView systolicAvgUnit,
      @NonNull TextView systolicAvgValue, @NonNull View systolicLine,
      @NonNull TextView systolicRangeTitle, @NonNull TextView systolicRangeUnit,
      @NonNull TextView systolicRangeValue, @NonNull TextView systolicTitle) {
    this.rootView = rootView;
    this.diastolicAvgTitle = diastolicAvgTitle;
    this.diastolicAvgUnit = diastolicAvgUnit;
    this.diastolicAvgValue = diastolicAvgValue;
    this.diastolicLine = diastolicLine;
    this.diastolicRangeTitle = diastolicRangeTitle;
    this.diastolicRangeUnit = diastolicRangeUnit;
    this.diastolicRangeValue = diastolicRangeValue;
    this.diastolicTitle = diastolicTitle;
    this.systolicAvgTitle = systolicAvgTitle;
    this.systolicAvgUnit = systolicAvgUnit;
    this.systolicAvgValue = systolicAvgValue;
    this.systolicLine = systolicLine;
    this.systolicRangeTitle = systolicRangeTitle;
    this.systolicRangeUnit = systolicRangeUnit;
    this.systolicRangeValue = systolicRangeValue;
    this.systolicTitle = systolicTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent or attach; the caller must add getRoot() to a container.
   */
  @NonNull
  public static BloodPressAnalyseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater create layout params for the root even when it is not
   * attached; attachToParent true needs a non-null parent for addView.
   */
  @NonNull
  public static BloodPressAnalyseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.blood_press_analyse_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing child is reported with the root already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static BloodPressAnalyseLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Sixteen lookups follow, diastolic first and then systolic; each null breaks out with id set
    // to the view that was not found.
    missingId: {
      id = R.id.diastolic_avg_title;
      // findChildViewById returns the view cast to the variable's type, so a view with this ID
      // that is not a TextView fails with ClassCastException at this assignment, not with the
      // missing-view message.
      TextView diastolicAvgTitle = ViewBindings.findChildViewById(rootView, id);
      if (diastolicAvgTitle == null) {
        break missingId;
      }

      id = R.id.diastolic_avg_unit;
      TextView diastolicAvgUnit = ViewBindings.findChildViewById(rootView, id);
      if (diastolicAvgUnit == null) {
        break missingId;
      }

      id = R.id.diastolic_avg_value;
      TextView diastolicAvgValue = ViewBindings.findChildViewById(rootView, id);
      if (diastolicAvgValue == null) {
        break missingId;
      }

      id = R.id.diastolic_line;
      // Only presence is tested here, since any View subclass satisfies the variable's type.
      View diastolicLine = ViewBindings.findChildViewById(rootView, id);
      if (diastolicLine == null) {
        break missingId;
      }

      id = R.id.diastolic_range_title;
      TextView diastolicRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (diastolicRangeTitle == null) {
        break missingId;
      }

      id = R.id.diastolic_range_unit;
      TextView diastolicRangeUnit = ViewBindings.findChildViewById(rootView, id);
      if (diastolicRangeUnit == null) {
        break missingId;
      }

      id = R.id.diastolic_range_value;
      TextView diastolicRangeValue = ViewBindings.findChildViewById(rootView, id);
      if (diastolicRangeValue == null) {
        break missingId;
      }

      id = R.id.diastolic_title;
      TextView diastolicTitle = ViewBindings.findChildViewById(rootView, id);
      if (diastolicTitle == null) {
        break missingId;
      }

      // The systolic lookups run only after all eight diastolic views were found, so a layout
      // missing views in both groups reports a diastolic one.
      id = R.id.systolic_avg_title;
      TextView systolicAvgTitle = ViewBindings.findChildViewById(rootView, id);
      if (systolicAvgTitle == null) {
        break missingId;
      }

      id = R.id.systolic_avg_unit;
      TextView systolicAvgUnit = ViewBindings.findChildViewById(rootView, id);
      if (systolicAvgUnit == null) {
        break missingId;
      }

      id = R.id.systolic_avg_value;
      TextView systolicAvgValue = ViewBindings.findChildViewById(rootView, id);
      if (systolicAvgValue == null) {
        break missingId;
      }

      id = R.id.systolic_line;
      // Same presence-only check as the diastolic line.
      View systolicLine = ViewBindings.findChildViewById(rootView, id);
      if (systolicLine == null) {
        break missingId;
      }

      id = R.id.systolic_range_title;
      TextView systolicRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (systolicRangeTitle == null) {
        break missingId;
      }

      id = R.id.systolic_range_unit;
      TextView systolicRangeUnit = ViewBindings.findChildViewById(rootView, id);
      if (systolicRangeUnit == null) {
        break missingId;
      }

      id = R.id.systolic_range_value;
      TextView systolicRangeValue = ViewBindings.findChildViewById(rootView, id);
      if (systolicRangeValue == null) {
        break missingId;
      }

      id = R.id.systolic_title;
      TextView systolicTitle = ViewBindings.findChildViewById(rootView, id);
      if (systolicTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; the root cast runs only now,
      // after all sixteen lookups succeed.
      return new BloodPressAnalyseLayoutBinding((ConstraintLayout) rootView, diastolicAvgTitle,
          diastolicAvgUnit, diastolicAvgValue, diastolicLine, diastolicRangeTitle,
          diastolicRangeUnit, diastolicRangeValue, diastolicTitle, systolicAvgTitle,
          systolicAvgUnit, systolicAvgValue, systolicLine, systolicRangeTitle, systolicRangeUnit,
          systolicRangeValue, systolicTitle);
    }
    // Example: if only systolic_range_unit is missing, thirteen lookups succeed and the fourteenth
    // breaks, so the message names systolic_range_unit; systolic_range_value and systolic_title
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
