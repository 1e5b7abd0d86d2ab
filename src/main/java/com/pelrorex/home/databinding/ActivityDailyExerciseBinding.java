/*
 * Binds the daily exercise layout, whose root is a LinearLayout rather than a ConstraintLayout,
 * into an object of final typed fields. inflate creates the root and passes it to bind, which
 * checks ten ids in a fixed order. One of them, day_calendar, is an included layout: its view is
 * handed to CommonCalendarViewBinding.bind, and the nested binding, not the raw view, is stored.
 * Any missing id stops bind with an exception naming that id.
 */
package com.pelrorex.home.databinding;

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
import androidx.viewpager2.widget.ViewPager2;

import com.pelrorex.home.R;
import com.videogo.widget.TitleBar;

public final class ActivityDailyExerciseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View calendarBg;

  @NonNull
  public final TitleBar dailyTitleBar;

  @NonNull
  public final LinearLayout dailyTopLayout;

  @NonNull
  public final ViewPager2 dailyVp;

  /**
   * A nested binding object rather than a view; the calendar's children are reached through its
   * fields.
   */
  @NonNull
  public final CommonCalendarViewBinding dayCalendar;

  @NonNull
  public final ImageView dayCalendarIv;

  @NonNull
  public final TextView dayDate;

  @NonNull
  public final ImageView dayDateNext;

  @NonNull
  public final ImageView dayDatePrev;

  @NonNull
  public final ConstraintLayout dayLayout;

  private ActivityDailyExerciseBinding(@NonNull LinearLayout rootView, @NonNull View calendarBg,
      @NonNull TitleBar dailyTitleBar, @NonNull LinearLayout dailyTopLayout,
      @NonNull ViewPager2 dailyVp, @NonNull CommonCalendarViewBinding dayCalendar,
      @NonNull ImageView dayCalendarIv, @NonNull TextView dayDate, @NonNull ImageView dayDateNext,
      @NonNull ImageView dayDatePrev, @NonNull ConstraintLayout dayLayout) {
    this.rootView = rootView;
    this.calendarBg = calendarBg;
    this.dailyTitleBar = dailyTitleBar;
    this.dailyTopLayout = dailyTopLayout;
    this.dailyVp = dailyVp;
    this.dayCalendar = dayCalendar;
    this.dayCalendarIv = dayCalendarIv;
    this.dayDate = dayDate;
    this.dayDateNext = dayDateNext;
    this.dayDatePrev = dayDatePrev;
    this.dayLayout = dayLayout;
  }

  /**
   * Typed LinearLayout to match the cast in bind, so callers get the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_daily_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyExerciseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.calendar_bg;
      View calendarBg = ViewBindings.findChildViewById(rootView, id);
      if (calendarBg == null) {
        break missingId;
      }

      id = R.id.daily_title_bar;
      TitleBar dailyTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (dailyTitleBar == null) {
        break missingId;
      }

      id = R.id.daily_top_layout;
      LinearLayout dailyTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (dailyTopLayout == null) {
        break missingId;
      }

      id = R.id.daily_vp;
      ViewPager2 dailyVp = ViewBindings.findChildViewById(rootView, id);
      if (dailyVp == null) {
        break missingId;
      }

      id = R.id.day_calendar;
      // Fetched as a plain View because it serves only as input to the nested binding below.
      View dayCalendar = ViewBindings.findChildViewById(rootView, id);
      if (dayCalendar == null) {
        break missingId;
      }
      // Runs between the day_calendar and day_calendar_iv lookups, so anything it throws leaves
      // before the later ids are checked.
      CommonCalendarViewBinding binding_dayCalendar = CommonCalendarViewBinding.bind(dayCalendar);

      id = R.id.day_calendar_iv;
      ImageView dayCalendarIv = ViewBindings.findChildViewById(rootView, id);
      if (dayCalendarIv == null) {
        break missingId;
      }

      id = R.id.day_date;
      TextView dayDate = ViewBindings.findChildViewById(rootView, id);
      if (dayDate == null) {
        break missingId;
      }

      id = R.id.day_date_next;
      ImageView dayDateNext = ViewBindings.findChildViewById(rootView, id);
      if (dayDateNext == null) {
        break missingId;
      }

      id = R.id.day_date_prev;
      ImageView dayDatePrev = ViewBindings.findChildViewById(rootView, id);
      if (dayDatePrev == null) {
        break missingId;
      }

      id = R.id.day_layout;
      ConstraintLayout dayLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; the nested calendar binding is passed in
      // place of the day_calendar view.
      return new ActivityDailyExerciseBinding((LinearLayout) rootView, calendarBg, dailyTitleBar,
          dailyTopLayout, dailyVp, binding_dayCalendar, dayCalendarIv, dayDate, dayDateNext,
          dayDatePrev, dayLayout);
    }
    // If day_date_prev is absent while all earlier ids resolve, id holds R.id.day_date_prev and
    // the message ends with id/day_date_prev.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
