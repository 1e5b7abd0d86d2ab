/*
 * Holds typed references to the views of the interval-measurement settings layout. The first
 * inflate overload delegates to the second, which inflates the layout and passes its root to bind.
 * bind looks up twenty required children by id and hands them to the private constructor. Callers
 * then read final fields instead of searching the view tree again. If any child is absent, bind
 * throws a NullPointerException naming that id, so no instance ever holds a null field. Binding
 * only collects references; it sets no text, images or listeners.
 */
package com.pelrorex.device.databinding;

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

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

/**
 * 间隔测量设置页面的布局绑定类
 */
public final class ActivityIntervalMeasureSettingsBinding implements ViewBinding {
  /**
   * Top view of the layout. It is the object bind received, cast to ConstraintLayout, and is
   * exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each child view is a public final field assigned once in the constructor. Each one is non-null
   * because bind builds no instance when any lookup fails.
   */
  @NonNull
  public final ConstraintLayout clMeasureWarnTips;

  @NonNull
  public final ConstraintLayout groupMeasureSettings;

  @NonNull
  public final ImageView ivMeasureEnableSwitch;

  @NonNull
  public final ImageView ivTiming1;

  @NonNull
  public final ImageView ivTiming2;

  @NonNull
  public final ImageView ivVoiceSwitch;

  @NonNull
  public final View lineDivider;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvIntervalMeasureTitle;

  @NonNull
  public final TextView tvIntervalPlanExplain;

  @NonNull
  public final TextView tvMeasureEndTimeTitle;

  @NonNull
  public final TextView tvMeasureEndTimeValue;

  @NonNull
  public final TextView tvMeasureIntervalTitle;

  @NonNull
  public final TextView tvMeasureIntervalValue;

  @NonNull
  public final TextView tvMeasureSettingsTitle;

  @NonNull
  public final TextView tvMeasureStartTimeTitle;

  @NonNull
  public final TextView tvMeasureStartTimeValue;

  @NonNull
  public final TextView tvMeasureWarnTips;

  @NonNull
  public final TextView tvVoiceEnableTitle;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The order
   * must match the call at the end of bind: many neighbouring parameters share the TextView or
   * ImageView type, so a swapped pair would still compile and silently bind the wrong view.
   */
  private ActivityIntervalMeasureSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMeasureWarnTips, @NonNull ConstraintLayout groupMeasureSettings,
      @NonNull ImageView ivMeasureEnableSwitch, @NonNull ImageView ivTiming1,
      @NonNull ImageView ivTiming2, @NonNull ImageView ivVoiceSwitch, @NonNull View lineDivider,
      @NonNull TitleBar titleBar, @NonNull TextView tvIntervalMeasureTitle,
      @NonNull TextView tvIntervalPlanExplain, @NonNull TextView tvMeasureEndTimeTitle,
      @NonNull TextView tvMeasureEndTimeValue, @NonNull TextView tvMeasureIntervalTitle,
      @NonNull TextView tvMeasureIntervalValue, @NonNull TextView tvMeasureSettingsTitle,
      @NonNull TextView tvMeasureStartTimeTitle, @NonNull TextView tvMeasureStartTimeValue,
      @NonNull TextView tvMeasureWarnTips, @NonNull TextView tvVoiceEnableTitle,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.clMeasureWarnTips = clMeasureWarnTips;
    this.groupMeasureSettings = groupMeasureSettings;
    this.ivMeasureEnableSwitch = ivMeasureEnableSwitch;
    this.ivTiming1 = ivTiming1;
    this.ivTiming2 = ivTiming2;
    this.ivVoiceSwitch = ivVoiceSwitch;
    this.lineDivider = lineDivider;
    this.titleBar = titleBar;
    this.tvIntervalMeasureTitle = tvIntervalMeasureTitle;
    this.tvIntervalPlanExplain = tvIntervalPlanExplain;
    this.tvMeasureEndTimeTitle = tvMeasureEndTimeTitle;
    this.tvMeasureEndTimeValue = tvMeasureEndTimeValue;
    this.tvMeasureIntervalTitle = tvMeasureIntervalTitle;
    this.tvMeasureIntervalValue = tvMeasureIntervalValue;
    this.tvMeasureSettingsTitle = tvMeasureSettingsTitle;
    this.tvMeasureStartTimeTitle = tvMeasureStartTimeTitle;
    this.tvMeasureStartTimeValue = tvMeasureStartTimeValue;
    this.tvMeasureWarnTips = tvMeasureWarnTips;
    this.tvVoiceEnableTitle = tvVoiceEnableTitle;
    this.viewDivider = viewDivider;
  }

  /**
   * Returns the root as ConstraintLayout rather than the interface's View, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root element's layout_ attributes have no parent to be resolved against,
   * and nothing is attached.
   */
  @NonNull
  public static ActivityIntervalMeasureSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntervalMeasureSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attaching is left
    // to the explicit addView below. Inflating with true would return the parent instead of the
    // layout root, and bind would then receive the wrong view.
    View root = inflater.inflate(R.layout.activity_interval_measure_settings, parent, false);
    // attachToParent true needs a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntervalMeasureSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // The labeled block gives every failed lookup one exit. A break skips the return and falls
    // through to the error code after the block, with id still holding the id that failed.
    missingId: {
      // Lookups run in this fixed order. If several views are absent, only the first in this
      // sequence is reported.
      id = R.id.cl_measure_warn_tips;
      // The result type is inferred from the variable. A view of another class under this id fails
      // with ClassCastException at this assignment, not at the null check.
      ConstraintLayout clMeasureWarnTips = ViewBindings.findChildViewById(rootView, id);
      if (clMeasureWarnTips == null) {
        break missingId;
      }

      id = R.id.group_measure_settings;
      ConstraintLayout groupMeasureSettings = ViewBindings.findChildViewById(rootView, id);
      if (groupMeasureSettings == null) {
        break missingId;
      }

      id = R.id.iv_measure_enable_switch;
      ImageView ivMeasureEnableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivMeasureEnableSwitch == null) {
        break missingId;
      }

      id = R.id.iv_timing1;
      ImageView ivTiming1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTiming1 == null) {
        break missingId;
      }

      id = R.id.iv_timing2;
      ImageView ivTiming2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTiming2 == null) {
        break missingId;
      }

      id = R.id.iv_voice_switch;
      ImageView ivVoiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceSwitch == null) {
        break missingId;
      }

      id = R.id.line_divider;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // TitleBar is a custom view class, so a plain View or any other class under title_bar breaks
      // this assignment even though the id exists.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_interval_measure_title;
      TextView tvIntervalMeasureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalMeasureTitle == null) {
        break missingId;
      }

      id = R.id.tv_interval_plan_explain;
      TextView tvIntervalPlanExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvIntervalPlanExplain == null) {
        break missingId;
      }

      id = R.id.tv_measure_end_time_title;
      TextView tvMeasureEndTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureEndTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_measure_end_time_value;
      TextView tvMeasureEndTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureEndTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_measure_interval_title;
      TextView tvMeasureIntervalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureIntervalTitle == null) {
        break missingId;
      }

      id = R.id.tv_measure_interval_value;
      TextView tvMeasureIntervalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureIntervalValue == null) {
        break missingId;
      }

      id = R.id.tv_measure_settings_title;
      TextView tvMeasureSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureSettingsTitle == null) {
        break missingId;
      }

      id = R.id.tv_measure_start_time_title;
      TextView tvMeasureStartTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureStartTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_measure_start_time_value;
      TextView tvMeasureStartTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureStartTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_measure_warn_tips;
      TextView tvMeasureWarnTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureWarnTips == null) {
        break missingId;
      }

      id = R.id.tv_voice_enable_title;
      TextView tvVoiceEnableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceEnableTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after all twenty lookups return non-null. The cast requires the layout's top
      // element to be a ConstraintLayout; any other root type throws ClassCastException even
      // though every child was found.
      return new ActivityIntervalMeasureSettingsBinding((ConstraintLayout) rootView,
          clMeasureWarnTips, groupMeasureSettings, ivMeasureEnableSwitch, ivTiming1, ivTiming2,
          ivVoiceSwitch, lineDivider, titleBar, tvIntervalMeasureTitle, tvIntervalPlanExplain,
          tvMeasureEndTimeTitle, tvMeasureEndTimeValue, tvMeasureIntervalTitle,
          tvMeasureIntervalValue, tvMeasureSettingsTitle, tvMeasureStartTimeTitle,
          tvMeasureStartTimeValue, tvMeasureWarnTips, tvVoiceEnableTitle, viewDivider);
    }
    // getResourceName turns the numeric id back into its package-qualified name. For example, a
    // missing title bar gives a name of the form com.pelrorex.device:id/title_bar, so the message
    // points at the view to restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means bind never yields a partially bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
