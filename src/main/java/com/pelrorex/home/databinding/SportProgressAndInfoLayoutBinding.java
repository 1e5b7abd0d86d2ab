/*
 * Ties the sport_progress_and_info_layout view tree to typed fields, so callers can reach its
 * views without their own lookups. inflate builds the tree from the layout resource and passes its
 * root to bind. bind finds each required child by id in a fixed order, uses the root itself as
 * clLayout, and hands every reference to the private constructor. The views form four matching
 * sets (arc view, its container, icon, unit text, value text) under the count, duration,
 * heart/heat consume and step number prefixes, plus two info containers and two daily activity
 * texts. A binding exists only when every view was found; otherwise bind throws.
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
import com.pelrorex.home.widget.ArcProgressView;

public final class SportProgressAndInfoLayoutBinding implements ViewBinding {
  /**
   * Reached only through getRoot; it holds the same object as clLayout because bind passes the
   * cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInfoTopLeft;

  @NonNull
  public final ConstraintLayout clInfoTopRight;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the very view getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clLayout;

  /**
   * First of four parallel sets; each pairs an ArcProgressView with a ConstraintLayout container,
   * an ImageView and unit and value TextViews.
   */
  @NonNull
  public final ArcProgressView countArcView;

  @NonNull
  public final ConstraintLayout countArcViewLayout;

  @NonNull
  public final ImageView countIv;

  @NonNull
  public final TextView countUnit;

  @NonNull
  public final TextView countValue;

  @NonNull
  public final ArcProgressView durationArcView;

  @NonNull
  public final ConstraintLayout durationArcViewLayout;

  @NonNull
  public final ImageView durationIv;

  @NonNull
  public final TextView durationUnit;

  @NonNull
  public final TextView durationValue;

  /**
   * In this set the arc view and its container use heart_consume ids, while the icon, unit and
   * value use heat_consume ids, so a search by one prefix misses half the set.
   */
  @NonNull
  public final ArcProgressView heartConsumeArcView;

  @NonNull
  public final ConstraintLayout heartConsumeArcViewLayout;

  @NonNull
  public final ImageView heatConsumeIv;

  @NonNull
  public final TextView heatConsumeUnit;

  @NonNull
  public final TextView heatConsumeValue;

  @NonNull
  public final ArcProgressView stepNumberArcView;

  @NonNull
  public final ConstraintLayout stepNumberArcViewLayout;

  @NonNull
  public final ImageView stepNumberIv;

  @NonNull
  public final TextView stepNumberUnit;

  @NonNull
  public final TextView stepNumberValue;

  @NonNull
  public final TextView tvDailyActivityTime;

  @NonNull
  public final TextView tvDailyActivityTitle;

  private SportProgressAndInfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInfoTopLeft, @NonNull ConstraintLayout clInfoTopRight,
      @NonNull ConstraintLayout clLayout, @NonNull ArcProgressView countArcView,
      @NonNull ConstraintLayout countArcViewLayout, @NonNull ImageView countIv,
      @NonNull TextView countUnit, @NonNull TextView countValue,
      @NonNull ArcProgressView durationArcView, @NonNull ConstraintLayout durationArcViewLayout,
      @NonNull ImageView durationIv, @NonNull TextView durationUnit, @NonNull TextView durationValue,
      @NonNull ArcProgressView heartConsumeArcView,
      @NonNull ConstraintLayout heartConsumeArcViewLayout, @NonNull ImageView heatConsumeIv,
      @NonNull TextView heatConsumeUnit, @NonNull TextView heatConsumeValue,
      @NonNull ArcProgressView stepNumberArcView,
      @NonNull ConstraintLayout stepNumberArcViewLayout, @NonNull ImageView stepNumberIv,
      @NonNull TextView stepNumberUnit, @NonNull TextView stepNumberValue,
      @NonNull TextView tvDailyActivityTime, @NonNull TextView tvDailyActivityTitle) {
    this.rootView = rootView;
    this.clInfoTopLeft = clInfoTopLeft;
    this.clInfoTopRight = clInfoTopRight;
    this.clLayout = clLayout;
    this.countArcView = countArcView;
    this.countArcViewLayout = countArcViewLayout;
    this.countIv = countIv;
    this.countUnit = countUnit;
    this.countValue = countValue;
    this.durationArcView = durationArcView;
    this.durationArcViewLayout = durationArcViewLayout;
    this.durationIv = durationIv;
    this.durationUnit = durationUnit;
    this.durationValue = durationValue;
    this.heartConsumeArcView = heartConsumeArcView;
    this.heartConsumeArcViewLayout = heartConsumeArcViewLayout;
    this.heatConsumeIv = heatConsumeIv;
    this.heatConsumeUnit = heatConsumeUnit;
    this.heatConsumeValue = heatConsumeValue;
    this.stepNumberArcView = stepNumberArcView;
    this.stepNumberArcViewLayout = stepNumberArcViewLayout;
    this.stepNumberIv = stepNumberIv;
    this.stepNumberUnit = stepNumberUnit;
    this.stepNumberValue = stepNumberValue;
    this.tvDailyActivityTime = tvDailyActivityTime;
    this.tvDailyActivityTitle = tvDailyActivityTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The outermost view of the tree; when inflate was not asked to attach it, the caller must add
    // this view to a hierarchy itself.
    return rootView;
  }

  @NonNull
  public static SportProgressAndInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view comes back detached, and the root's XML layout parameters have no
    // parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportProgressAndInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; false keeps
    // the return value the root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.sport_progress_and_info_layout, parent, false);
    // Attaching needs a non-null parent: with attachToParent true and parent null, addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportProgressAndInfoLayoutBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still names the view that was not found.
    int id;
    // Any break leaves this labeled block, skips the return below and falls through to the throw.
    missingId: {
      id = R.id.clInfoTopLeft;
      // findChildViewById searches below the root and returns null when no view carries the id;
      // the typed assignment casts the result, so a view of another class with this id throws
      // ClassCastException instead.
      ConstraintLayout clInfoTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (clInfoTopLeft == null) {
        break missingId;
      }

      id = R.id.clInfoTopRight;
      ConstraintLayout clInfoTopRight = ViewBindings.findChildViewById(rootView, id);
      if (clInfoTopRight == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException before
      // any later lookup runs.
      ConstraintLayout clLayout = (ConstraintLayout) rootView;

      id = R.id.count_arc_view;
      ArcProgressView countArcView = ViewBindings.findChildViewById(rootView, id);
      if (countArcView == null) {
        break missingId;
      }

      id = R.id.count_arc_view_layout;
      ConstraintLayout countArcViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (countArcViewLayout == null) {
        break missingId;
      }

      id = R.id.count_iv;
      ImageView countIv = ViewBindings.findChildViewById(rootView, id);
      if (countIv == null) {
        break missingId;
      }

      id = R.id.count_unit;
      TextView countUnit = ViewBindings.findChildViewById(rootView, id);
      if (countUnit == null) {
        break missingId;
      }

      id = R.id.count_value;
      TextView countValue = ViewBindings.findChildViewById(rootView, id);
      if (countValue == null) {
        break missingId;
      }

      id = R.id.duration_arc_view;
      ArcProgressView durationArcView = ViewBindings.findChildViewById(rootView, id);
      if (durationArcView == null) {
        break missingId;
      }

      id = R.id.duration_arc_view_layout;
      ConstraintLayout durationArcViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationArcViewLayout == null) {
        break missingId;
      }

      id = R.id.duration_iv;
      ImageView durationIv = ViewBindings.findChildViewById(rootView, id);
      if (durationIv == null) {
        break missingId;
      }

      id = R.id.duration_unit;
      TextView durationUnit = ViewBindings.findChildViewById(rootView, id);
      if (durationUnit == null) {
        break missingId;
      }

      id = R.id.duration_value;
      TextView durationValue = ViewBindings.findChildViewById(rootView, id);
      if (durationValue == null) {
        break missingId;
      }

      id = R.id.heart_consume_arc_view;
      ArcProgressView heartConsumeArcView = ViewBindings.findChildViewById(rootView, id);
      if (heartConsumeArcView == null) {
        break missingId;
      }

      id = R.id.heart_consume_arc_view_layout;
      ConstraintLayout heartConsumeArcViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartConsumeArcViewLayout == null) {
        break missingId;
      }

      id = R.id.heat_consume_iv;
      ImageView heatConsumeIv = ViewBindings.findChildViewById(rootView, id);
      if (heatConsumeIv == null) {
        break missingId;
      }

      id = R.id.heat_consume_unit;
      TextView heatConsumeUnit = ViewBindings.findChildViewById(rootView, id);
      if (heatConsumeUnit == null) {
        break missingId;
      }

      id = R.id.heat_consume_value;
      TextView heatConsumeValue = ViewBindings.findChildViewById(rootView, id);
      if (heatConsumeValue == null) {
        break missingId;
      }

      id = R.id.step_number_arc_view;
      ArcProgressView stepNumberArcView = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberArcView == null) {
        break missingId;
      }

      id = R.id.step_number_arc_view_layout;
      ConstraintLayout stepNumberArcViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberArcViewLayout == null) {
        break missingId;
      }

      id = R.id.step_number_iv;
      ImageView stepNumberIv = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberIv == null) {
        break missingId;
      }

      id = R.id.step_number_unit;
      TextView stepNumberUnit = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberUnit == null) {
        break missingId;
      }

      id = R.id.step_number_value;
      TextView stepNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberValue == null) {
        break missingId;
      }

      id = R.id.tvDailyActivityTime;
      TextView tvDailyActivityTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyActivityTime == null) {
        break missingId;
      }

      id = R.id.tvDailyActivityTitle;
      TextView tvDailyActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyActivityTitle == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded; the root is cast again here for the private
      // rootView field.
      return new SportProgressAndInfoLayoutBinding((ConstraintLayout) rootView, clInfoTopLeft,
          clInfoTopRight, clLayout, countArcView, countArcViewLayout, countIv, countUnit,
          countValue, durationArcView, durationArcViewLayout, durationIv, durationUnit,
          durationValue, heartConsumeArcView, heartConsumeArcViewLayout, heatConsumeIv,
          heatConsumeUnit, heatConsumeValue, stepNumberArcView, stepNumberArcViewLayout,
          stepNumberIv, stepNumberUnit, stepNumberValue, tvDailyActivityTime, tvDailyActivityTitle);
    }
    // Turns the failing numeric id into its full resource name: if count_arc_view were absent, id
    // would still hold R.id.count_arc_view and the name would read package:id/count_arc_view. Only
    // the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException, so the failure shows up at bind time
    // rather than later at a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
