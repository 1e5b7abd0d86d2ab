/*
 * Holds typed references to the views of the health_blood_press_item layout. The layout has two
 * parallel sets of fields, prefixed systolic and diastolic, and each set has its own container,
 * indicator image, label, progress bar, title, unit and value. Either inflate method inflates the
 * layout and passes its root to bind. bind looks up each required child ID in a fixed order and,
 * at the first one not found, throws a NullPointerException naming it. The card field is not a
 * child lookup: bind reuses the root cast to ConstraintLayout, so it and getRoot return the same
 * object.
 */
package com.pelrorex.home.databinding;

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

import com.pelrorex.home.R;
import com.pelrorex.home.widget.HorizontalProgressView;

/**
 * View binding for {@link R.layout#health_blood_press_item}.
 */
public final class HealthBloodPressItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind requires the view it receives to be a
   * ConstraintLayout and fails with ClassCastException otherwise.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Has its own ID and is looked up first, so a layout lacking it reports blood_press_diastolic
   * before any other ID.
   */
  @NonNull
  public final ConstraintLayout bloodPressDiastolic;

  /**
   * Same object as rootView, taken from the root cast in bind rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout bloodPressItemCard;

  @NonNull
  public final ImageView bloodPressIv;

  /**
   * Typed as plain View, so any view class under blood_press_line satisfies the lookup, and
   * callers have only View methods without a cast.
   */
  @NonNull
  public final View bloodPressLine;

  @NonNull
  public final ConstraintLayout bloodPressSystolic;

  @NonNull
  public final TextView bloodPressTime;

  @NonNull
  public final TextView bloodPressTitle;

  @NonNull
  public final TextView bloodPressTotalDesc;

  @NonNull
  public final ImageView diastolicIndicate;

  @NonNull
  public final TextView diastolicLabel;

  @NonNull
  public final HorizontalProgressView diastolicProgress;

  @NonNull
  public final TextView diastolicTitle;

  @NonNull
  public final TextView diastolicUnit;

  @NonNull
  public final TextView diastolicValue;

  @NonNull
  public final ImageView systolicIndicate;

  @NonNull
  public final TextView systolicLabel;

  @NonNull
  public final HorizontalProgressView systolicProgress;

  @NonNull
  public final TextView systolicTitle;

  @NonNull
  public final TextView systolicUnit;

  @NonNull
  public final TextView systolicValue;

  /**
   * Many parameters share a type, so only the argument order in bind's constructor call ties each
   * view to its field; swapping two TextViews there would compile and silently misassign them.
   */
  private HealthBloodPressItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bloodPressDiastolic,
      @NonNull ConstraintLayout bloodPressItemCard, @NonNull ImageView bloodPressIv,
      @NonNull View bloodPressLine, @NonNull ConstraintLayout bloodPressSystolic,
      @NonNull TextView bloodPressTime, @NonNull TextView bloodPressTitle,
      @NonNull TextView bloodPressTotalDesc, @NonNull ImageView diastolicIndicate,
      @NonNull TextView diastolicLabel, @NonNull HorizontalProgressView diastolicProgress,
      @NonNull TextView diastolicTitle, @NonNull TextView diastolicUnit,
      @NonNull TextView diastolicValue, @NonNull ImageView systolicIndicate,
      @NonNull TextView systolicLabel, @NonNull HorizontalProgressView systolicProgress,
      @NonNull TextView systolicTitle, @NonNull TextView systolicUnit,
      @NonNull TextView systolicValue) {
    this.rootView = rootView;
    this.bloodPressDiastolic = bloodPressDiastolic;
    this.bloodPressItemCard = bloodPressItemCard;
    this.bloodPressIv = bloodPressIv;
    this.bloodPressLine = bloodPressLine;
    this.bloodPressSystolic = bloodPressSystolic;
    this.bloodPressTime = bloodPressTime;
    this.bloodPressTitle = bloodPressTitle;
    this.bloodPressTotalDesc = bloodPressTotalDesc;
    this.diastolicIndicate = diastolicIndicate;
    this.diastolicLabel = diastolicLabel;
    this.diastolicProgress = diastolicProgress;
    this.diastolicTitle = diastolicTitle;
    this.diastolicUnit = diastolicUnit;
    this.diastolicValue = diastolicValue;
    this.systolicIndicate = systolicIndicate;
    this.systolicLabel = systolicLabel;
    this.systolicProgress = systolicProgress;
    this.systolicTitle = systolicTitle;
    this.systolicUnit = systolicUnit;
    this.systolicValue = systolicValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthBloodPressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthBloodPressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, while
    // parent still supplies layout parameters; attachToParent with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.health_blood_press_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthBloodPressItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails this still holds the ID the error message
    // must name.
    int id;
    // Labelled block: each failed lookup breaks to the error path after it, and the success path
    // returns from inside, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.blood_press_diastolic;
      ConstraintLayout bloodPressDiastolic = ViewBindings.findChildViewById(rootView, id);
      if (bloodPressDiastolic == null) {
        break missingId;
      }

      // Cast between lookups: a root that is not a ConstraintLayout fails with ClassCastException
      // only after blood_press_diastolic was found, and before any later ID is checked.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.blood_press_iv;
      ImageView bloodPressIv = ViewBindings.findChildViewById(rootView, id);
      if (bloodPressIv == null) {
        break missingId;
      }

      id = R.id.blood_press_line;
      View bloodPressLine = ViewBindings.findChildViewById(rootView, id);
      if (bloodPressLine == null) {
        break missingId;
      }

      id = R.id.blood_press_systolic;
      ConstraintLayout bloodPressSystolic = ViewBindings.findChildViewById(rootView, id);
      if (bloodPressSystolic == null) {
        break missingId;
      }

      id = R.id.blood_press_time;
      TextView bloodPressTime = ViewBindings.findChildViewById(rootView, id);
      if (bloodPressTime == null) {
        break missingId;
      }

      id = R.id.blood_press_title;
      TextView bloodPressTitle = ViewBindings.findChildViewById(rootView, id);
      if (bloodPressTitle == null) {
        break missingId;
      }

      id = R.id.blood_press_total_desc;
      TextView bloodPressTotalDesc = ViewBindings.findChildViewById(rootView, id);
      if (bloodPressTotalDesc == null) {
        break missingId;
      }

      id = R.id.diastolic_indicate;
      ImageView diastolicIndicate = ViewBindings.findChildViewById(rootView, id);
      if (diastolicIndicate == null) {
        break missingId;
      }

      id = R.id.diastolic_label;
      TextView diastolicLabel = ViewBindings.findChildViewById(rootView, id);
      if (diastolicLabel == null) {
        break missingId;
      }

      id = R.id.diastolic_progress;
      HorizontalProgressView diastolicProgress = ViewBindings.findChildViewById(rootView, id);
      if (diastolicProgress == null) {
        break missingId;
      }

      id = R.id.diastolic_title;
      TextView diastolicTitle = ViewBindings.findChildViewById(rootView, id);
      if (diastolicTitle == null) {
        break missingId;
      }

      id = R.id.diastolic_unit;
      TextView diastolicUnit = ViewBindings.findChildViewById(rootView, id);
      if (diastolicUnit == null) {
        break missingId;
      }

      id = R.id.diastolic_value;
      TextView diastolicValue = ViewBindings.findChildViewById(rootView, id);
      if (diastolicValue == null) {
        break missingId;
      }

      id = R.id.systolic_indicate;
      ImageView systolicIndicate = ViewBindings.findChildViewById(rootView, id);
      if (systolicIndicate == null) {
        break missingId;
      }

      id = R.id.systolic_label;
      TextView systolicLabel = ViewBindings.findChildViewById(rootView, id);
      if (systolicLabel == null) {
        break missingId;
      }

      id = R.id.systolic_progress;
      HorizontalProgressView systolicProgress = ViewBindings.findChildViewById(rootView, id);
      if (systolicProgress == null) {
        break missingId;
      }

      id = R.id.systolic_title;
      TextView systolicTitle = ViewBindings.findChildViewById(rootView, id);
      if (systolicTitle == null) {
        break missingId;
      }

      id = R.id.systolic_unit;
      TextView systolicUnit = ViewBindings.findChildViewById(rootView, id);
      if (systolicUnit == null) {
        break missingId;
      }

      id = R.id.systolic_value;
      TextView systolicValue = ViewBindings.findChildViewById(rootView, id);
      if (systolicValue == null) {
        break missingId;
      }

      // Reached only when all nineteen child lookups succeeded; together with the root and the
      // card alias, that makes the constructor's twenty-one arguments.
      return new HealthBloodPressItemBinding((ConstraintLayout) rootView, bloodPressDiastolic,
          rootView2, bloodPressIv, bloodPressLine, bloodPressSystolic, bloodPressTime, bloodPressTitle,
          bloodPressTotalDesc, diastolicIndicate, diastolicLabel, diastolicProgress, diastolicTitle,
          diastolicUnit, diastolicValue, systolicIndicate, systolicLabel, systolicProgress,
          systolicTitle, systolicUnit, systolicValue);
    }
    // Only the first failing ID is reported; for example, if blood_press_time and systolic_title
    // are both absent, blood_press_time is checked first, so only it is named, and systolic_title
    // shows up on a later run once blood_press_time is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
