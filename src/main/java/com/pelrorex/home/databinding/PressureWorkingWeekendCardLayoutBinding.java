/*
 * Binds the working/weekend comparison card. Its root is a ConstraintLayout that contains easier,
 * greater, weekend and working ConstraintLayout groups with their title, value, unit, tips or
 * level views. inflate produces the root, and bind resolves nineteen children by id from it. The
 * twentieth public field, workingWeekendCard, is the root itself. A returned instance therefore
 * has every field non-null, and getRoot and workingWeekendCard refer to the same object.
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

public final class PressureWorkingWeekendCardLayoutBinding implements ViewBinding {
  /**
   * This is the same object as workingWeekendCard; it is held separately so that getRoot can
   * return it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout easierLayout;

  @NonNull
  public final ImageView easierTips;

  @NonNull
  public final TextView easierTitle;

  @NonNull
  public final TextView easierUnit;

  @NonNull
  public final TextView easierValue;

  @NonNull
  public final ConstraintLayout greaterLayout;

  @NonNull
  public final ImageView greaterTips;

  @NonNull
  public final TextView greaterTitle;

  @NonNull
  public final TextView greaterUnit;

  @NonNull
  public final TextView greaterValue;

  @NonNull
  public final ImageView weekendAvgLevel;

  @NonNull
  public final TextView weekendAvgTitle;

  @NonNull
  public final TextView weekendAvgValue;

  @NonNull
  public final ConstraintLayout weekendLayout;

  @NonNull
  public final ImageView workingAvgLevel;

  @NonNull
  public final TextView workingAvgTitle;

  @NonNull
  public final TextView workingAvgValue;

  @NonNull
  public final TextView workingCompareValue;

  @NonNull
  public final ConstraintLayout workingLayout;

  /**
   * This field is not looked up by id. bind assigns the cast root here, so it is always identical
   * to getRoot().
   */
  @NonNull
  public final ConstraintLayout workingWeekendCard;

  private PressureWorkingWeekendCardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout easierLayout, @NonNull ImageView easierTips,
      @NonNull TextView easierTitle, @NonNull TextView easierUnit, @NonNull TextView easierValue,
      @NonNull ConstraintLayout greaterLayout, @NonNull ImageView greaterTips,
      @NonNull TextView greaterTitle, @NonNull TextView greaterUnit, @NonNull TextView greaterValue,
      @NonNull ImageView weekendAvgLevel, @NonNull TextView weekendAvgTitle,
      @NonNull TextView weekendAvgValue, @NonNull ConstraintLayout weekendLayout,
      @NonNull ImageView workingAvgLevel, @NonNull TextView workingAvgTitle,
      @NonNull TextView workingAvgValue, @NonNull TextView workingCompareValue,
      @NonNull ConstraintLayout workingLayout, @NonNull ConstraintLayout workingWeekendCard) {
    // Only bind calls this private constructor, after every lookup has succeeded, so the public
    // final fields are set once and never change.
    this.rootView = rootView;
    this.easierLayout = easierLayout;
    this.easierTips = easierTips;
    this.easierTitle = easierTitle;
    this.easierUnit = easierUnit;
    this.easierValue = easierValue;
    this.greaterLayout = greaterLayout;
    this.greaterTips = greaterTips;
    this.greaterTitle = greaterTitle;
    this.greaterUnit = greaterUnit;
    this.greaterValue = greaterValue;
    this.weekendAvgLevel = weekendAvgLevel;
    this.weekendAvgTitle = weekendAvgTitle;
    this.weekendAvgValue = weekendAvgValue;
    this.weekendLayout = weekendLayout;
    this.workingAvgLevel = workingAvgLevel;
    this.workingAvgTitle = workingAvgTitle;
    this.workingAvgValue = workingAvgValue;
    this.workingCompareValue = workingCompareValue;
    this.workingLayout = workingLayout;
    this.workingWeekendCard = workingWeekendCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PressureWorkingWeekendCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PressureWorkingWeekendCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the call returns the card root itself. A request to attach
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pressure_working_weekend_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PressureWorkingWeekendCardLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // findChildViewById walks all descendants, so views nested inside easierLayout and the other
      // group layouts are found directly from the root, without first binding their containers.
      id = R.id.easier_layout;
      ConstraintLayout easierLayout = ViewBindings.findChildViewById(rootView, id);
      if (easierLayout == null) {
        break missingId;
      }

      id = R.id.easier_tips;
      ImageView easierTips = ViewBindings.findChildViewById(rootView, id);
      if (easierTips == null) {
        break missingId;
      }

      id = R.id.easier_title;
      TextView easierTitle = ViewBindings.findChildViewById(rootView, id);
      if (easierTitle == null) {
        break missingId;
      }

      id = R.id.easier_unit;
      TextView easierUnit = ViewBindings.findChildViewById(rootView, id);
      if (easierUnit == null) {
        break missingId;
      }

      id = R.id.easier_value;
      TextView easierValue = ViewBindings.findChildViewById(rootView, id);
      if (easierValue == null) {
        break missingId;
      }

      // The checks follow the field names alphabetically, easier, greater, weekend, working. When
      // several views are missing, the exception names the earliest one, for example easier_unit
      // before greater_value.
      id = R.id.greater_layout;
      ConstraintLayout greaterLayout = ViewBindings.findChildViewById(rootView, id);
      if (greaterLayout == null) {
        break missingId;
      }

      id = R.id.greater_tips;
      ImageView greaterTips = ViewBindings.findChildViewById(rootView, id);
      if (greaterTips == null) {
        break missingId;
      }

      id = R.id.greater_title;
      TextView greaterTitle = ViewBindings.findChildViewById(rootView, id);
      if (greaterTitle == null) {
        break missingId;
      }

      id = R.id.greater_unit;
      TextView greaterUnit = ViewBindings.findChildViewById(rootView, id);
      if (greaterUnit == null) {
        break missingId;
      }

      id = R.id.greater_value;
      TextView greaterValue = ViewBindings.findChildViewById(rootView, id);
      if (greaterValue == null) {
        break missingId;
      }

      id = R.id.weekend_avg_level;
      ImageView weekendAvgLevel = ViewBindings.findChildViewById(rootView, id);
      if (weekendAvgLevel == null) {
        break missingId;
      }

      id = R.id.weekend_avg_title;
      TextView weekendAvgTitle = ViewBindings.findChildViewById(rootView, id);
      if (weekendAvgTitle == null) {
        break missingId;
      }

      id = R.id.weekend_avg_value;
      TextView weekendAvgValue = ViewBindings.findChildViewById(rootView, id);
      if (weekendAvgValue == null) {
        break missingId;
      }

      // The name order puts this check after the weekend_avg views, so if any of those is also
      // missing, it is reported instead of weekend_layout.
      id = R.id.weekend_layout;
      ConstraintLayout weekendLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekendLayout == null) {
        break missingId;
      }

      id = R.id.working_avg_level;
      ImageView workingAvgLevel = ViewBindings.findChildViewById(rootView, id);
      if (workingAvgLevel == null) {
        break missingId;
      }

      id = R.id.working_avg_title;
      TextView workingAvgTitle = ViewBindings.findChildViewById(rootView, id);
      if (workingAvgTitle == null) {
        break missingId;
      }

      id = R.id.working_avg_value;
      TextView workingAvgValue = ViewBindings.findChildViewById(rootView, id);
      if (workingAvgValue == null) {
        break missingId;
      }

      id = R.id.working_compare_value;
      TextView workingCompareValue = ViewBindings.findChildViewById(rootView, id);
      if (workingCompareValue == null) {
        break missingId;
      }

      id = R.id.working_layout;
      ConstraintLayout workingLayout = ViewBindings.findChildViewById(rootView, id);
      if (workingLayout == null) {
        break missingId;
      }

      // findChildViewById never matches rootView itself, so the card's own view is taken from the
      // root by a cast. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout workingWeekendCard = (ConstraintLayout) rootView;

      // The argument order must match the constructor's parameters exactly. Neighbouring arguments
      // share a type, for example easierTitle and easierUnit are both TextView, so a swap would
      // still compile.
      return new PressureWorkingWeekendCardLayoutBinding((ConstraintLayout) rootView, easierLayout,
          easierTips, easierTitle, easierUnit, easierValue, greaterLayout, greaterTips, greaterTitle,
          greaterUnit, greaterValue, weekendAvgLevel, weekendAvgTitle, weekendAvgValue,
          weekendLayout, workingAvgLevel, workingAvgTitle, workingAvgValue, workingCompareValue,
          workingLayout, workingWeekendCard);
    }
    // Reached only through a break, when id holds the resource id of the first missing view among
    // the nineteen lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
