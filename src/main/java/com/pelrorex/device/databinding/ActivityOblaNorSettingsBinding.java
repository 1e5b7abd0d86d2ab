/*
 * Inflates or wraps the settings layout activity_sport_health_settings and holds final typed
 * references to its views, so callers reach them through fields instead of repeated lookups.
 * Control runs from either inflate overload to bind. bind resolves every required id under the
 * root and only then calls the private constructor, so a returned instance never has a null view
 * field. If any id is absent, bind stops at the first one in its lookup order and throws a
 * NullPointerException naming that resource. Each instance keeps its own fields, set once in the
 * constructor and never changed.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

/**
 * Implements ViewBinding so code written against that interface can get the root through getRoot.
 * The only way to build an instance is through bind, called directly or via inflate.
 */
public final class ActivityOblaNorSettingsBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout because bind casts the root to that class, and getRoot
   * returns it with that narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The seven ConstraintLayout groups are, like every view field here, checked non-null in bind
   * before the constructor receives them.
   */
  @NonNull
  public final ConstraintLayout groupAutoStart;

  @NonNull
  public final ConstraintLayout groupAutoStop;

  @NonNull
  public final ConstraintLayout groupBloodOxygen;

  @NonNull
  public final ConstraintLayout groupExerciseTargetSettings;

  @NonNull
  public final ConstraintLayout groupHeartRate;

  @NonNull
  public final ConstraintLayout groupPressureHRV;

  @NonNull
  public final ConstraintLayout groupSleep;

  /**
   * Typed as ImageView, so bind throws a ClassCastException if the layout gives this id to a view
   * that is not an ImageView.
   */
  @NonNull
  public final ImageView ivAutoStartSwitch;

  @NonNull
  public final ImageView ivAutoStopSwitch;

  @NonNull
  public final ImageView ivBloodOxygenIcon;

  @NonNull
  public final ImageView ivDailyExercise;

  @NonNull
  public final ImageView ivHeartRateIcon;

  @NonNull
  public final ImageView ivPressureHRV;

  @NonNull
  public final ImageView ivSleepIcon;

  /**
   * Declared as plain View, so any view class may carry this id in the layout without breaking the
   * typed lookup.
   */
  @NonNull
  public final View lineDivider;

  /**
   * TitleBar comes from the com.videogo.widget package, so the layout must use that class or a
   * subclass for the title_bar id.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAutoStartMessage;

  @NonNull
  public final TextView tvAutoStartTitle;

  @NonNull
  public final TextView tvAutoStopMessage;

  @NonNull
  public final TextView tvAutoStopTitle;

  @NonNull
  public final TextView tvBloodOxygenAutoDetect;

  @NonNull
  public final TextView tvBloodOxygenTitle;

  @NonNull
  public final TextView tvBloodOxygenWarningDetect;

  @NonNull
  public final TextView tvDailyExercise;

  @NonNull
  public final TextView tvExerciseTargetSetting;

  @NonNull
  public final TextView tvHealthSettings;

  @NonNull
  public final TextView tvHeartRateAutoDetect;

  @NonNull
  public final TextView tvHeartRateTitle;

  @NonNull
  public final TextView tvHeartRateWarningDetect;

  @NonNull
  public final TextView tvPressureHRVAutoDetect;

  @NonNull
  public final TextView tvPressureHRVWarningDetect;

  @NonNull
  public final TextView tvSleepMonitor;

  @NonNull
  public final TextView tvSleepTitle;

  @NonNull
  public final TextView tvSportSettings;

  /**
   * Private so that instances only come from bind, which has already found every argument. The
   * constructor does no checks of its own and only stores the references.
   */
  private ActivityOblaNorSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout groupAutoStart, @NonNull ConstraintLayout groupAutoStop,
      @NonNull ConstraintLayout groupBloodOxygen,
      @NonNull ConstraintLayout groupExerciseTargetSettings,
      @NonNull ConstraintLayout groupHeartRate, @NonNull ConstraintLayout groupPressureHRV,
      @NonNull ConstraintLayout groupSleep, @NonNull ImageView ivAutoStartSwitch,
      @NonNull ImageView ivAutoStopSwitch, @NonNull ImageView ivBloodOxygenIcon,
      @NonNull ImageView ivDailyExercise, @NonNull ImageView ivHeartRateIcon,
      @NonNull ImageView ivPressureHRV, @NonNull ImageView ivSleepIcon, @NonNull View lineDivider,
      @NonNull TitleBar titleBar, @NonNull TextView tvAutoStartMessage,
      @NonNull TextView tvAutoStartTitle, @NonNull TextView tvAutoStopMessage,
      @NonNull TextView tvAutoStopTitle, @NonNull TextView tvBloodOxygenAutoDetect,
      @NonNull TextView tvBloodOxygenTitle, @NonNull TextView tvBloodOxygenWarningDetect,
      @NonNull TextView tvDailyExercise, @NonNull TextView tvExerciseTargetSetting,
      @NonNull TextView tvHealthSettings, @NonNull TextView tvHeartRateAutoDetect,
      @NonNull TextView tvHeartRateTitle, @NonNull TextView tvHeartRateWarningDetect,
      @NonNull TextView tvPressureHRVAutoDetect, @NonNull TextView tvPressureHRVWarningDetect,
      @NonNull TextView tvSleepMonitor, @NonNull TextView tvSleepTitle,
      @NonNull TextView tvSportSettings) {
    this.rootView = rootView;
    this.groupAutoStart = groupAutoStart;
    this.groupAutoStop = groupAutoStop;
    this.groupBloodOxygen = groupBloodOxygen;
    this.groupExerciseTargetSettings = groupExerciseTargetSettings;
    this.groupHeartRate = groupHeartRate;
    this.groupPressureHRV = groupPressureHRV;
    this.groupSleep = groupSleep;
    this.ivAutoStartSwitch = ivAutoStartSwitch;
    this.ivAutoStopSwitch = ivAutoStopSwitch;
    this.ivBloodOxygenIcon = ivBloodOxygenIcon;
    this.ivDailyExercise = ivDailyExercise;
    this.ivHeartRateIcon = ivHeartRateIcon;
    this.ivPressureHRV = ivPressureHRV;
    this.ivSleepIcon = ivSleepIcon;
    this.lineDivider = lineDivider;
    this.titleBar = titleBar;
    this.tvAutoStartMessage = tvAutoStartMessage;
    this.tvAutoStartTitle = tvAutoStartTitle;
    this.tvAutoStopMessage = tvAutoStopMessage;
    this.tvAutoStopTitle = tvAutoStopTitle;
    this.tvBloodOxygenAutoDetect = tvBloodOxygenAutoDetect;
    this.tvBloodOxygenTitle = tvBloodOxygenTitle;
    this.tvBloodOxygenWarningDetect = tvBloodOxygenWarningDetect;
    this.tvDailyExercise = tvDailyExercise;
    this.tvExerciseTargetSetting = tvExerciseTargetSetting;
    this.tvHealthSettings = tvHealthSettings;
    this.tvHeartRateAutoDetect = tvHeartRateAutoDetect;
    this.tvHeartRateTitle = tvHeartRateTitle;
    this.tvHeartRateWarningDetect = tvHeartRateWarningDetect;
    this.tvPressureHRVAutoDetect = tvPressureHRVAutoDetect;
    this.tvPressureHRVWarningDetect = tvPressureHRVWarningDetect;
    this.tvSleepMonitor = tvSleepMonitor;
    this.tvSleepTitle = tvSleepTitle;
    this.tvSportSettings = tvSportSettings;
  }

  /**
   * Returns the same LinearLayout passed to bind, whether or not inflate attached it to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached. The caller must add it to a window or view, for example through setContentView.
   */
  @NonNull
  public static ActivityOblaNorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly.
   */
  @NonNull
  public static ActivityOblaNorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent while keeping the tree detached. The view returned here is therefore the layout's own
    // root, not parent.
    View root = inflater.inflate(R.layout.activity_sport_health_settings, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's own root either way,
    // which bind needs for its cast and lookups.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that has the expected ids, such as one inflated elsewhere. rootView
   * must itself be a LinearLayout, or the cast before the constructor throws ClassCastException.
   */
  @NonNull
  public static ActivityOblaNorSettingsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. Because it is assigned before each lookup, on a break it still
    // names the view that was not found.
    int id;
    // The labeled block acts as a single failure exit. Any break jumps past the return to the code
    // that builds the error, so no lookup after the first missing id runs.
    missingId: {
      id = R.id.group_auto_start;
      // findChildViewById returns null when no view with this id exists under rootView. The result
      // is cast to the declared type, so a view of another class throws ClassCastException rather
      // than yielding null.
      ConstraintLayout groupAutoStart = ViewBindings.findChildViewById(rootView, id);
      // A missing view stops binding here, so no partly filled binding is ever built.
      if (groupAutoStart == null) {
        break missingId;
      }

      id = R.id.group_auto_stop;
      ConstraintLayout groupAutoStop = ViewBindings.findChildViewById(rootView, id);
      // Example: if group_auto_start is found but group_auto_stop is not, this check breaks with
      // id equal to R.id.group_auto_stop. The exception then names that resource, and the later
      // ids are never checked.
      if (groupAutoStop == null) {
        break missingId;
      }

      id = R.id.group_blood_oxygen;
      ConstraintLayout groupBloodOxygen = ViewBindings.findChildViewById(rootView, id);
      if (groupBloodOxygen == null) {
        break missingId;
      }

      id = R.id.group_exercise_target_settings;
      ConstraintLayout groupExerciseTargetSettings = ViewBindings.findChildViewById(rootView, id);
      if (groupExerciseTargetSettings == null) {
        break missingId;
      }

      id = R.id.group_heart_rate;
      ConstraintLayout groupHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (groupHeartRate == null) {
        break missingId;
      }

      id = R.id.group_pressure_HRV;
      ConstraintLayout groupPressureHRV = ViewBindings.findChildViewById(rootView, id);
      if (groupPressureHRV == null) {
        break missingId;
      }

      id = R.id.group_sleep;
      ConstraintLayout groupSleep = ViewBindings.findChildViewById(rootView, id);
      if (groupSleep == null) {
        break missingId;
      }

      id = R.id.iv_auto_start_switch;
      ImageView ivAutoStartSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoStartSwitch == null) {
        break missingId;
      }

      id = R.id.iv_auto_stop_switch;
      ImageView ivAutoStopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoStopSwitch == null) {
        break missingId;
      }

      id = R.id.iv_blood_oxygen_icon;
      ImageView ivBloodOxygenIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBloodOxygenIcon == null) {
        break missingId;
      }

      id = R.id.iv_daily_exercise;
      ImageView ivDailyExercise = ViewBindings.findChildViewById(rootView, id);
      if (ivDailyExercise == null) {
        break missingId;
      }

      id = R.id.iv_heart_rate_icon;
      ImageView ivHeartRateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeartRateIcon == null) {
        break missingId;
      }

      id = R.id.iv_pressure_HRV;
      ImageView ivPressureHRV = ViewBindings.findChildViewById(rootView, id);
      if (ivPressureHRV == null) {
        break missingId;
      }

      id = R.id.iv_sleep_icon;
      ImageView ivSleepIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSleepIcon == null) {
        break missingId;
      }

      // line_divider is accepted as any View class, so only its absence can fail here.
      id = R.id.line_divider;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      // A view with the title_bar id that is not a TitleBar fails with ClassCastException at this
      // assignment, not with the missing-id error below.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_auto_start_message;
      TextView tvAutoStartMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoStartMessage == null) {
        break missingId;
      }

      id = R.id.tv_auto_start_title;
      TextView tvAutoStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoStartTitle == null) {
        break missingId;
      }

      id = R.id.tv_auto_stop_message;
      TextView tvAutoStopMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoStopMessage == null) {
        break missingId;
      }

      id = R.id.tv_auto_stop_title;
      TextView tvAutoStopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoStopTitle == null) {
        break missingId;
      }

      id = R.id.tv_blood_oxygen_auto_detect;
      TextView tvBloodOxygenAutoDetect = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodOxygenAutoDetect == null) {
        break missingId;
      }

      id = R.id.tv_blood_oxygen_title;
      TextView tvBloodOxygenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodOxygenTitle == null) {
        break missingId;
      }

      id = R.id.tv_blood_oxygen_warning_detect;
      TextView tvBloodOxygenWarningDetect = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodOxygenWarningDetect == null) {
        break missingId;
      }

      id = R.id.tv_daily_exercise;
      TextView tvDailyExercise = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyExercise == null) {
        break missingId;
      }

      id = R.id.tv_exercise_target_setting;
      TextView tvExerciseTargetSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseTargetSetting == null) {
        break missingId;
      }

      id = R.id.tv_health_settings;
      TextView tvHealthSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthSettings == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_auto_detect;
      TextView tvHeartRateAutoDetect = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateAutoDetect == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_title;
      TextView tvHeartRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateTitle == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_warning_detect;
      TextView tvHeartRateWarningDetect = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateWarningDetect == null) {
        break missingId;
      }

      id = R.id.tv_pressure_HRV_auto_detect;
      TextView tvPressureHRVAutoDetect = ViewBindings.findChildViewById(rootView, id);
      if (tvPressureHRVAutoDetect == null) {
        break missingId;
      }

      id = R.id.tv_pressure_HRV_warning_detect;
      TextView tvPressureHRVWarningDetect = ViewBindings.findChildViewById(rootView, id);
      if (tvPressureHRVWarningDetect == null) {
        break missingId;
      }

      id = R.id.tv_sleep_monitor;
      TextView tvSleepMonitor = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepMonitor == null) {
        break missingId;
      }

      id = R.id.tv_sleep_title;
      TextView tvSleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTitle == null) {
        break missingId;
      }

      // tv_sport_settings is the last required id, so getting past this check means all 34 views
      // were found.
      id = R.id.tv_sport_settings;
      TextView tvSportSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSportSettings == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. Many neighbouring
      // parameters share a type, so a swap would still compile and bind the wrong view to a field.
      return new ActivityOblaNorSettingsBinding((LinearLayout) rootView, groupAutoStart,
          groupAutoStop, groupBloodOxygen, groupExerciseTargetSettings, groupHeartRate,
          groupPressureHRV, groupSleep, ivAutoStartSwitch, ivAutoStopSwitch, ivBloodOxygenIcon,
          ivDailyExercise, ivHeartRateIcon, ivPressureHRV, ivSleepIcon, lineDivider, titleBar,
          tvAutoStartMessage, tvAutoStartTitle, tvAutoStopMessage, tvAutoStopTitle,
          tvBloodOxygenAutoDetect, tvBloodOxygenTitle, tvBloodOxygenWarningDetect, tvDailyExercise,
          tvExerciseTargetSetting, tvHealthSettings, tvHeartRateAutoDetect, tvHeartRateTitle,
          tvHeartRateWarningDetect, tvPressureHRVAutoDetect, tvPressureHRVWarningDetect,
          tvSleepMonitor, tvSleepTitle, tvSportSettings);
    }
    // Reached only through a break. getResourceName turns the id into its full resource name, and
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals that a required view is absent. Callers that inflate this
    // layout see it at inflate time rather than later at a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
