/*
 * Gives typed references to the children of the blood_oxygen_analyse_layout layout: twelve fields
 * named in three parallel sets, average, max and min, each set made of one ConstraintLayout and
 * three TextViews. inflate builds the tree and calls bind. bind finds all twelve children in a
 * fixed order, then returns the filled object or throws with the first id not found.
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

public final class BloodOxygenAnalyseLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three container fields are found independently of their text views, so bind does not check
   * that a value or unit view actually sits inside its matching container.
   */
  @NonNull
  public final ConstraintLayout averageLayout;

  @NonNull
  public final TextView avgDesc;

  @NonNull
  public final TextView avgValue;

  @NonNull
  public final TextView avgValueUnit;

  @NonNull
  public final TextView maxDescTv;

  @NonNull
  public final ConstraintLayout maxLayout;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final TextView maxValueUnit;

  @NonNull
  public final TextView minDescTv;

  @NonNull
  public final ConstraintLayout minLayout;

  @NonNull
  public final TextView minValue;

  @NonNull
  public final TextView minValueUnit;

  /**
   * Private; the only caller is bind, which supplies the twelve children in field order after
   * checking each for null.
   */
  private BloodOxygenAnalyseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout averageLayout, @NonNull TextView avgDesc,
      @NonNull TextView avgValue, @NonNull TextView avgValueUnit, @NonNull TextView maxDescTv,
      @NonNull ConstraintLayout maxLayout, @NonNull TextView maxValue,
      @NonNull TextView maxValueUnit, @NonNull TextView minDescTv,
      @NonNull ConstraintLayout minLayout, @NonNull TextView minValue,
      @NonNull TextView minValueUnit) {
    this.rootView = rootView;
    this.averageLayout = averageLayout;
    this.avgDesc = avgDesc;
    this.avgValue = avgValue;
    this.avgValueUnit = avgValueUnit;
    this.maxDescTv = maxDescTv;
    this.maxLayout = maxLayout;
    this.maxValue = maxValue;
    this.maxValueUnit = maxValueUnit;
    this.minDescTv = minDescTv;
    this.minLayout = minLayout;
    this.minValue = minValue;
    this.minValueUnit = minValueUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BloodOxygenAnalyseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BloodOxygenAnalyseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from the container
    // while keeping the return value as the root itself, not parent.
    View root = inflater.inflate(R.layout.blood_oxygen_analyse_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BloodOxygenAnalyseLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Every lookup writes its id first, so after a break the label exit knows which child was
    // absent; if avg_value is missing, average_layout and avg_desc have been found, id equals
    // R.id.avg_value, and the nine lookups after it are skipped.
    missingId: {
      id = R.id.average_layout;
      ConstraintLayout averageLayout = ViewBindings.findChildViewById(rootView, id);
      if (averageLayout == null) {
        break missingId;
      }

      id = R.id.avg_desc;
      TextView avgDesc = ViewBindings.findChildViewById(rootView, id);
      if (avgDesc == null) {
        break missingId;
      }

      id = R.id.avg_value;
      TextView avgValue = ViewBindings.findChildViewById(rootView, id);
      if (avgValue == null) {
        break missingId;
      }

      id = R.id.avg_value_unit;
      TextView avgValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (avgValueUnit == null) {
        break missingId;
      }

      id = R.id.max_desc_tv;
      TextView maxDescTv = ViewBindings.findChildViewById(rootView, id);
      if (maxDescTv == null) {
        break missingId;
      }

      id = R.id.max_layout;
      ConstraintLayout maxLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxLayout == null) {
        break missingId;
      }

      id = R.id.max_value;
      TextView maxValue = ViewBindings.findChildViewById(rootView, id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.max_value_unit;
      TextView maxValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (maxValueUnit == null) {
        break missingId;
      }

      id = R.id.min_desc_tv;
      TextView minDescTv = ViewBindings.findChildViewById(rootView, id);
      if (minDescTv == null) {
        break missingId;
      }

      id = R.id.min_layout;
      ConstraintLayout minLayout = ViewBindings.findChildViewById(rootView, id);
      if (minLayout == null) {
        break missingId;
      }

      id = R.id.min_value;
      TextView minValue = ViewBindings.findChildViewById(rootView, id);
      if (minValue == null) {
        break missingId;
      }

      id = R.id.min_value_unit;
      TextView minValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (minValueUnit == null) {
        break missingId;
      }

      // Built only once all twelve children are non-null; the cast requires the bound root to be a
      // ConstraintLayout.
      return new BloodOxygenAnalyseLayoutBinding((ConstraintLayout) rootView, averageLayout,
          avgDesc, avgValue, avgValueUnit, maxDescTv, maxLayout, maxValue, maxValueUnit, minDescTv,
          minLayout, minValue, minValueUnit);
    }
    // Converts the integer id to its package:type/entry name, and only that first missing id is
    // reported even when more are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
