/*
 * Inflates or wraps the activity_watch_main_settings layout and holds typed references to its root
 * LinearLayout and eleven child views as final fields, so callers need no repeated id lookups.
 * Both inflate overloads end in bind, which resolves every required id under the root in a fixed
 * order. bind calls the private constructor only when all eleven views are found. The first id
 * that finds no view stops the lookups and is named in the thrown exception, so a partly bound
 * object is never returned.
 */
package com.pelrorex.device.databinding;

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

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

/**
 * Instances come only from bind, because the constructor is private, and each field is assigned
 * once there and never changes.
 */
public final class ActivityWatchMainSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; the cast in bind is what guarantees it is a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout groupBloodOxygen;

  @NonNull
  public final ConstraintLayout groupExerciseTargetSettings;

  @NonNull
  public final ConstraintLayout groupHeartRate;

  @NonNull
  public final ConstraintLayout groupNotificationSettings;

  @NonNull
  public final ConstraintLayout groupSportSettings;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBloodOxygen;

  @NonNull
  public final TextView tvDailyExercise;

  @NonNull
  public final TextView tvHeartRate;

  @NonNull
  public final TextView tvNotificationSettings;

  @NonNull
  public final TextView tvSportSettings;

  private ActivityWatchMainSettingsBinding(@NonNull LinearLayout rootView,
                                           @NonNull ConstraintLayout groupBloodOxygen,
                                           @NonNull ConstraintLayout groupExerciseTargetSettings,
                                           @NonNull ConstraintLayout groupHeartRate,
                                           @NonNull ConstraintLayout groupNotificationSettings,
                                           @NonNull ConstraintLayout groupSportSettings,
                                           @NonNull TitleBar titleBar,
                                           @NonNull TextView tvBloodOxygen,
                                           @NonNull TextView tvDailyExercise,
                                           @NonNull TextView tvHeartRate,
                                           @NonNull TextView tvNotificationSettings,
                                           @NonNull TextView tvSportSettings) {
    this.rootView = rootView;
    this.groupBloodOxygen = groupBloodOxygen;
    this.groupExerciseTargetSettings = groupExerciseTargetSettings;
    this.groupHeartRate = groupHeartRate;
    this.groupNotificationSettings = groupNotificationSettings;
    this.groupSportSettings = groupSportSettings;
    this.titleBar = titleBar;
    this.tvBloodOxygen = tvBloodOxygen;
    this.tvDailyExercise = tvDailyExercise;
    this.tvHeartRate = tvHeartRate;
    this.tvNotificationSettings = tvNotificationSettings;
    this.tvSportSettings = tvSportSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchMainSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchMainSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build layout parameters that fit it, but
    // attachToRoot is always false. Attaching is done below instead, so the view returned here is
    // the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_watch_main_settings, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchMainSettingsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the exception below can name the missing view.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters, and only the first missing id is
      // reported. For example, a layout lacking both group_heart_rate and title_bar reports
      // group_heart_rate, since its check comes three steps earlier.
      id = R.id.group_blood_oxygen;
      // findChildViewById searches the descendants of rootView, and the declared local type
      // decides the unchecked cast. A view with this id but of another class fails with
      // ClassCastException, not with the missing-view exception.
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

      id = R.id.group_notification_settings;
      ConstraintLayout groupNotificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (groupNotificationSettings == null) {
        break missingId;
      }

      id = R.id.group_sport_settings;
      ConstraintLayout groupSportSettings = ViewBindings.findChildViewById(rootView, id);
      if (groupSportSettings == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_blood_oxygen;
      TextView tvBloodOxygen = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodOxygen == null) {
        break missingId;
      }

      id = R.id.tv_daily_exercise;
      TextView tvDailyExercise = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyExercise == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate;
      TextView tvHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRate == null) {
        break missingId;
      }

      id = R.id.tv_notification_settings;
      TextView tvNotificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationSettings == null) {
        break missingId;
      }

      id = R.id.tv_sport_settings;
      TextView tvSportSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSportSettings == null) {
        break missingId;
      }

      // This cast runs only after all eleven lookups succeed, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new ActivityWatchMainSettingsBinding((LinearLayout) rootView, groupBloodOxygen,
          groupExerciseTargetSettings, groupHeartRate, groupNotificationSettings, groupSportSettings,
          titleBar, tvBloodOxygen, tvDailyExercise, tvHeartRate, tvNotificationSettings,
          tvSportSettings);
    }
    // Reached only through a break, while id still holds the value that failed; getResourceName
    // turns it into the readable package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
