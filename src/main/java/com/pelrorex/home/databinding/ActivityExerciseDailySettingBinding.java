/*
 * Binds the activity_exercise_daily_setting layout, rooted in a LinearLayout, to typed fields: a
 * title bar, a notice row made of a container and a setting TextView, and four rows each made of a
 * ConstraintLayout container with a description TextView and a target TextView. inflate creates
 * the view tree and passes it to bind, and bind can also be called directly on an existing tree.
 * bind resolves the ids in a fixed order and throws NullPointerException naming the first one it
 * cannot find, so callers never receive a partly filled instance.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.videogo.widget.TitleBar;

/**
 * Field order matches both the constructor's parameter order and bind's lookup order, so adding or
 * removing a view means changing all three together.
 */
public final class ActivityExerciseDailySettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as LinearLayout because bind casts the supplied root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView heatConsumeDesc;

  @NonNull
  public final ConstraintLayout heatConsumeLayout;

  @NonNull
  public final TextView heatConsumeTarget;

  @NonNull
  public final TextView sportCountDesc;

  @NonNull
  public final ConstraintLayout sportCountLayout;

  @NonNull
  public final TextView sportCountTarget;

  @NonNull
  public final TextView sportDurationDesc;

  @NonNull
  public final ConstraintLayout sportDurationLayout;

  @NonNull
  public final TextView sportDurationTarget;

  /**
   * This row and sportNoticeSetting form the only group here without a description and target
   * pair.
   */
  @NonNull
  public final ConstraintLayout sportNoticeLayout;

  @NonNull
  public final TextView sportNoticeSetting;

  @NonNull
  public final TextView stepNumberDesc;

  @NonNull
  public final ConstraintLayout stepNumberLayout;

  @NonNull
  public final TextView stepNumberTarget;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Stores the views without checking them; null rejection happens in bind before this constructor
   * is reached.
   */
  private ActivityExerciseDailySettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView heatConsumeDesc, @NonNull ConstraintLayout heatConsumeLayout,
      @NonNull TextView heatConsumeTarget, @NonNull TextView sportCountDesc,
      @NonNull ConstraintLayout sportCountLayout, @NonNull TextView sportCountTarget,
      @NonNull TextView sportDurationDesc, @NonNull ConstraintLayout sportDurationLayout,
      @NonNull TextView sportDurationTarget, @NonNull ConstraintLayout sportNoticeLayout,
      @NonNull TextView sportNoticeSetting, @NonNull TextView stepNumberDesc,
      @NonNull ConstraintLayout stepNumberLayout, @NonNull TextView stepNumberTarget,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.heatConsumeDesc = heatConsumeDesc;
    this.heatConsumeLayout = heatConsumeLayout;
    this.heatConsumeTarget = heatConsumeTarget;
    this.sportCountDesc = sportCountDesc;
    this.sportCountLayout = sportCountLayout;
    this.sportCountTarget = sportCountTarget;
    this.sportDurationDesc = sportDurationDesc;
    this.sportDurationLayout = sportDurationLayout;
    this.sportDurationTarget = sportDurationTarget;
    this.sportNoticeLayout = sportNoticeLayout;
    this.sportNoticeSetting = sportNoticeSetting;
    this.stepNumberDesc = stepNumberDesc;
    this.stepNumberLayout = stepNumberLayout;
    this.stepNumberTarget = stepNumberTarget;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExerciseDailySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExerciseDailySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to build layout params; attachment is done by addView
    // below, only when attachToParent is true, and bind then runs on the already attached root.
    View root = inflater.inflate(R.layout.activity_exercise_daily_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExerciseDailySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so a break carries out the failing one. Example: with
    // heat_consume_desc present and heat_consume_layout absent, the second check breaks with id
    // equal to R.id.heat_consume_layout, and none of the remaining thirteen views is looked up.
    missingId: {
      id = R.id.heat_consume_desc;
      TextView heatConsumeDesc = ViewBindings.findChildViewById(rootView, id);
      if (heatConsumeDesc == null) {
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

      id = R.id.sport_count_desc;
      TextView sportCountDesc = ViewBindings.findChildViewById(rootView, id);
      if (sportCountDesc == null) {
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

      id = R.id.sport_duration_desc;
      TextView sportDurationDesc = ViewBindings.findChildViewById(rootView, id);
      if (sportDurationDesc == null) {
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

      id = R.id.sport_notice_layout;
      ConstraintLayout sportNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sportNoticeLayout == null) {
        break missingId;
      }

      id = R.id.sport_notice_setting;
      TextView sportNoticeSetting = ViewBindings.findChildViewById(rootView, id);
      if (sportNoticeSetting == null) {
        break missingId;
      }

      id = R.id.step_number_desc;
      TextView stepNumberDesc = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberDesc == null) {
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

      // The cast to LinearLayout throws ClassCastException if the layout's root is another type,
      // even when all fifteen children were found.
      return new ActivityExerciseDailySettingBinding((LinearLayout) rootView, heatConsumeDesc,
          heatConsumeLayout, heatConsumeTarget, sportCountDesc, sportCountLayout, sportCountTarget,
          sportDurationDesc, sportDurationLayout, sportDurationTarget, sportNoticeLayout,
          sportNoticeSetting, stepNumberDesc, stepNumberLayout, stepNumberTarget, titleBar);
    }
    // Only a break reaches here; getResourceName converts the numeric id into its
    // package:type/name form so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
