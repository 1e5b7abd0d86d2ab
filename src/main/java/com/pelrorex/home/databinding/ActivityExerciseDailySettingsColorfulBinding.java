/*
 * Gives typed access to the views of the activity_exercise_daily_settings_colorful layout: a
 * confirm button, a title bar, and four rows (heat consume, sport count, sport duration, step
 * number), each made of a container, icon, title, message and target text. inflate builds the view
 * tree from the layout resource, optionally adds it to a parent, and passes it to bind. bind looks
 * up every required child by id and hands them to the private constructor. An instance exists only
 * after every lookup succeeded, so all public fields are non-null for its whole life; a missing
 * view ends binding with an exception naming that id.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.videogo.widget.TitleBar;

public final class ActivityExerciseDailySettingsColorfulBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; bind casts the
   * view it receives to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is one child view found by bind, named from its id in camel case
   * (btn_confirm becomes btnConfirm); all are final and set once in the constructor.
   */
  @NonNull
  public final Button btnConfirm;

  /**
   * The four rows' containers, icons, titles, messages and targets are declared alphabetically by
   * field name rather than grouped by row.
   */
  @NonNull
  public final ConstraintLayout heatConsumeLayout;

  @NonNull
  public final TextView heatConsumeTarget;

  @NonNull
  public final ImageView ivHeatConsume;

  @NonNull
  public final ImageView ivSportCount;

  @NonNull
  public final ImageView ivSportDuration;

  @NonNull
  public final ImageView ivStepNumber;

  @NonNull
  public final ConstraintLayout sportCountLayout;

  @NonNull
  public final TextView sportCountTarget;

  @NonNull
  public final ConstraintLayout sportDurationLayout;

  @NonNull
  public final TextView sportDurationTarget;

  @NonNull
  public final ConstraintLayout stepNumberLayout;

  @NonNull
  public final TextView stepNumberTarget;

  /**
   * TitleBar is a widget class from an imported library package rather than a platform view, so
   * its behaviour comes from that library.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvHeatConsumeMessage;

  @NonNull
  public final TextView tvHeatConsumeTitle;

  @NonNull
  public final TextView tvSportCountMessage;

  @NonNull
  public final TextView tvSportCountTitle;

  @NonNull
  public final TextView tvSportDurationMessage;

  @NonNull
  public final TextView tvSportDurationTitle;

  @NonNull
  public final TextView tvStepNumberMessage;

  @NonNull
  public final TextView tvStepNumberTitle;

  /**
   * Private so that instances come only from bind, which passes non-null views only; the parameter
   * order must stay in step with the call at the end of bind.
   */
  private ActivityExerciseDailySettingsColorfulBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull ConstraintLayout heatConsumeLayout,
      @NonNull TextView heatConsumeTarget, @NonNull ImageView ivHeatConsume,
      @NonNull ImageView ivSportCount, @NonNull ImageView ivSportDuration,
      @NonNull ImageView ivStepNumber, @NonNull ConstraintLayout sportCountLayout,
      @NonNull TextView sportCountTarget, @NonNull ConstraintLayout sportDurationLayout,
      @NonNull TextView sportDurationTarget, @NonNull ConstraintLayout stepNumberLayout,
      @NonNull TextView stepNumberTarget, @NonNull TitleBar titleBar,
      @NonNull TextView tvHeatConsumeMessage, @NonNull TextView tvHeatConsumeTitle,
      @NonNull TextView tvSportCountMessage, @NonNull TextView tvSportCountTitle,
      @NonNull TextView tvSportDurationMessage, @NonNull TextView tvSportDurationTitle,
      @NonNull TextView tvStepNumberMessage, @NonNull TextView tvStepNumberTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.heatConsumeLayout = heatConsumeLayout;
    this.heatConsumeTarget = heatConsumeTarget;
    this.ivHeatConsume = ivHeatConsume;
    this.ivSportCount = ivSportCount;
    this.ivSportDuration = ivSportDuration;
    this.ivStepNumber = ivStepNumber;
    this.sportCountLayout = sportCountLayout;
    this.sportCountTarget = sportCountTarget;
    this.sportDurationLayout = sportDurationLayout;
    this.sportDurationTarget = sportDurationTarget;
    this.stepNumberLayout = stepNumberLayout;
    this.stepNumberTarget = stepNumberTarget;
    this.titleBar = titleBar;
    this.tvHeatConsumeMessage = tvHeatConsumeMessage;
    this.tvHeatConsumeTitle = tvHeatConsumeTitle;
    this.tvSportCountMessage = tvSportCountMessage;
    this.tvSportCountTitle = tvSportCountTitle;
    this.tvSportDurationMessage = tvSportDurationMessage;
    this.tvSportDurationTitle = tvSportDurationTitle;
    this.tvStepNumberMessage = tvStepNumberMessage;
    this.tvStepNumberTitle = tvStepNumberTitle;
  }

  /**
   * Returns the same view that was passed to bind, for setContentView or for adding to a
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityExerciseDailySettingsColorfulBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; when
   * false, parent may be null.
   */
  @NonNull
  public static ActivityExerciseDailySettingsColorfulBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it, so the add below happens only on request and only once.
    View root = inflater.inflate(R.layout.activity_exercise_daily_settings_colorful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the fresh root right away means a layout lacking any required id fails here, just
    // after inflation.
    return bind(root);
  }

  @NonNull
  public static ActivityExerciseDailySettingsColorfulBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break out of the labeled block it still
    // names the view that was not found.
    int id;
    // Leaving this block by break means a required view was missing; the only normal exit is the
    // return at its end.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so with both btn_confirm and
      // title_bar absent the error names btn_confirm only.
      id = R.id.btn_confirm;
      // findChildViewById searches the views under rootView for the id and yields null when none
      // matches; the result type comes from the variable, so a view of the wrong type fails with
      // ClassCastException rather than null.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.heat_consume_layout;
      ConstraintLayout heatConsumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (heatConsumeLayout == null) {
        break missingId;
      }

      id = R.id.heat_consume_target;
      TextView heatConsumeTarget = ViewBindings.findChildViewById(rootView, id);
      if (heatConsumeTarget == null) {
        break missingId;
      }

      id = R.id.iv_heat_consume;
      ImageView ivHeatConsume = ViewBindings.findChildViewById(rootView, id);
      if (ivHeatConsume == null) {
        break missingId;
      }

      id = R.id.iv_sport_count;
      ImageView ivSportCount = ViewBindings.findChildViewById(rootView, id);
      if (ivSportCount == null) {
        break missingId;
      }

      id = R.id.iv_sport_duration;
      ImageView ivSportDuration = ViewBindings.findChildViewById(rootView, id);
      if (ivSportDuration == null) {
        break missingId;
      }

      id = R.id.iv_step_number;
      ImageView ivStepNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivStepNumber == null) {
        break missingId;
      }

      id = R.id.sport_count_layout;
      ConstraintLayout sportCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (sportCountLayout == null) {
        break missingId;
      }

      id = R.id.sport_count_target;
      TextView sportCountTarget = ViewBindings.findChildViewById(rootView, id);
      if (sportCountTarget == null) {
        break missingId;
      }

      id = R.id.sport_duration_layout;
      ConstraintLayout sportDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (sportDurationLayout == null) {
        break missingId;
      }

      id = R.id.sport_duration_target;
      TextView sportDurationTarget = ViewBindings.findChildViewById(rootView, id);
      if (sportDurationTarget == null) {
        break missingId;
      }

      id = R.id.step_number_layout;
      ConstraintLayout stepNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberLayout == null) {
        break missingId;
      }

      id = R.id.step_number_target;
      TextView stepNumberTarget = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberTarget == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_heat_consume_message;
      TextView tvHeatConsumeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvHeatConsumeMessage == null) {
        break missingId;
      }

      id = R.id.tv_heat_consume_title;
      TextView tvHeatConsumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeatConsumeTitle == null) {
        break missingId;
      }

      id = R.id.tv_sport_count_message;
      TextView tvSportCountMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSportCountMessage == null) {
        break missingId;
      }

      id = R.id.tv_sport_count_title;
      TextView tvSportCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSportCountTitle == null) {
        break missingId;
      }

      id = R.id.tv_sport_duration_message;
      TextView tvSportDurationMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSportDurationMessage == null) {
        break missingId;
      }

      id = R.id.tv_sport_duration_title;
      TextView tvSportDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSportDurationTitle == null) {
        break missingId;
      }

      id = R.id.tv_step_number_message;
      TextView tvStepNumberMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvStepNumberMessage == null) {
        break missingId;
      }

      id = R.id.tv_step_number_title;
      TextView tvStepNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepNumberTitle == null) {
        break missingId;
      }

      // Every local is known non-null here; the cast throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new ActivityExerciseDailySettingsColorfulBinding((ConstraintLayout) rootView,
          btnConfirm, heatConsumeLayout, heatConsumeTarget, ivHeatConsume, ivSportCount,
          ivSportDuration, ivStepNumber, sportCountLayout, sportCountTarget, sportDurationLayout,
          sportDurationTarget, stepNumberLayout, stepNumberTarget, titleBar, tvHeatConsumeMessage,
          tvHeatConsumeTitle, tvSportCountMessage, tvSportCountTitle, tvSportDurationMessage,
          tvSportDurationTitle, tvStepNumberMessage, tvStepNumberTitle);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // names the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly filled binding, so no caller ever sees a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
