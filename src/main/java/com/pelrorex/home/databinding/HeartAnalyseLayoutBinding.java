/*
 * Binds the heart_analyse_layout tree to typed fields so callers reach the average, maximum and
 * minimum label views without searching for them. Both inflate overloads feed into bind, which
 * looks up every required child by ID and either builds the binding or throws naming the first ID
 * it could not find. The root and all child references are fixed at construction, so one binding
 * stays tied to one inflated tree. Callers read the public fields and use getRoot to place the
 * tree.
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

/**
 * Instances come only from bind, because the constructor is private, so any binding that exists
 * has already found all twelve required children.
 */
public final class HeartAnalyseLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once in the constructor, so it keeps pointing at the view
   * found during bind even if the tree changes later.
   */
  @NonNull
  public final ConstraintLayout analyseMinLayout;

  @NonNull
  public final ConstraintLayout averageLayout;

  @NonNull
  public final TextView avgDescTv;

  @NonNull
  public final TextView avgValue;

  @NonNull
  public final TextView avgValueUnit;

  @NonNull
  public final TextView maxDescTv;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final TextView maxValueUnit;

  @NonNull
  public final ConstraintLayout maximumLayout;

  @NonNull
  public final TextView minDescTv;

  @NonNull
  public final TextView minValue;

  @NonNull
  public final TextView minValueUnit;

  private HeartAnalyseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout analyseMinLayout, @NonNull ConstraintLayout averageLayout,
      @NonNull TextView avgDescTv, @NonNull TextView avgValue, @NonNull TextView avgValueUnit,
      @NonNull TextView maxDescTv, @NonNull TextView maxValue, @NonNull TextView maxValueUnit,
      @NonNull ConstraintLayout maximumLayout, @NonNull TextView minDescTv,
      @NonNull TextView minValue, @NonNull TextView minValueUnit) {
    this.rootView = rootView;
    this.analyseMinLayout = analyseMinLayout;
    this.averageLayout = averageLayout;
    this.avgDescTv = avgDescTv;
    this.avgValue = avgValue;
    this.avgValueUnit = avgValueUnit;
    this.maxDescTv = maxDescTv;
    this.maxValue = maxValue;
    this.maxValueUnit = maxValueUnit;
    this.maximumLayout = maximumLayout;
    this.minDescTv = minDescTv;
    this.minValue = minValue;
    this.minValueUnit = minValueUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartAnalyseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is not attached
    // anywhere; the caller must add getRoot itself.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate so the root's layout attributes are resolved for that
   * container, but attaching is always left to addView below; a null parent with attachToParent
   * true fails there with a NullPointerException.
   */
  @NonNull
  public static HeartAnalyseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.heart_analyse_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end in bind, so a layout missing any required ID fails at inflation instead
    // of at a later field access.
    return bind(root);
  }

  /**
   * Looks the children up in a fixed order and stops at the first one that is absent. For example,
   * if both avg_value and min_value are missing, the exception names avg_value because it is
   * checked earlier.
   */
  @NonNull
  public static HeartAnalyseLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.analyse_min_layout;
      ConstraintLayout analyseMinLayout = ViewBindings.findChildViewById(rootView, id);
      if (analyseMinLayout == null) {
        break missingId;
      }

      id = R.id.average_layout;
      ConstraintLayout averageLayout = ViewBindings.findChildViewById(rootView, id);
      if (averageLayout == null) {
        break missingId;
      }

      id = R.id.avg_desc_tv;
      TextView avgDescTv = ViewBindings.findChildViewById(rootView, id);
      if (avgDescTv == null) {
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

      id = R.id.maximum_layout;
      ConstraintLayout maximumLayout = ViewBindings.findChildViewById(rootView, id);
      if (maximumLayout == null) {
        break missingId;
      }

      id = R.id.min_desc_tv;
      TextView minDescTv = ViewBindings.findChildViewById(rootView, id);
      if (minDescTv == null) {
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

      // The root cast happens only after all twelve lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-ID error.
      return new HeartAnalyseLayoutBinding((ConstraintLayout) rootView, analyseMinLayout,
          averageLayout, avgDescTv, avgValue, avgValueUnit, maxDescTv, maxValue, maxValueUnit,
          maximumLayout, minDescTv, minValue, minValueUnit);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
