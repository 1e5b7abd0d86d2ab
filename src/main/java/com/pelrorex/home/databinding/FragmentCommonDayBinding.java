/*
 * Binds the shared day-screen layout: a top bar with a date label, previous and next arrows and an
 * icon, a calendar sub-layout with a background view, and a ViewPager2. inflate creates the tree
 * and forwards its root to bind, and bind can also be called on an existing root. bind finds each
 * required id in a fixed order and wraps only the calendar include in its own binding. It fails
 * with an exception naming the first id it cannot find.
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

public final class FragmentCommonDayBinding implements ViewBinding {
  /**
   * Root of the screen, returned by getRoot. bind casts the passed view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View because only its id is needed, so no subtype cast is applied to it.
   */
  @NonNull
  public final View commonCalendarBg;

  /**
   * Binding for the included calendar layout, built from the view found under common_day_calendar.
   */
  @NonNull
  public final CommonCalendarViewBinding commonDayCalendar;

  @NonNull
  public final TextView commonDayDate;

  @NonNull
  public final ImageView commonDayDateNext;

  @NonNull
  public final ImageView commonDayDatePrev;

  @NonNull
  public final ImageView commonDayIv;

  @NonNull
  public final ConstraintLayout commonDayLayout;

  @NonNull
  public final ViewPager2 commonDayVp;

  @NonNull
  public final ConstraintLayout commonTopLayout;

  private FragmentCommonDayBinding(@NonNull LinearLayout rootView, @NonNull View commonCalendarBg,
      @NonNull CommonCalendarViewBinding commonDayCalendar, @NonNull TextView commonDayDate,
      @NonNull ImageView commonDayDateNext, @NonNull ImageView commonDayDatePrev,
      @NonNull ImageView commonDayIv, @NonNull ConstraintLayout commonDayLayout,
      @NonNull ViewPager2 commonDayVp, @NonNull ConstraintLayout commonTopLayout) {
    this.rootView = rootView;
    this.commonCalendarBg = commonCalendarBg;
    this.commonDayCalendar = commonDayCalendar;
    this.commonDayDate = commonDayDate;
    this.commonDayDateNext = commonDayDateNext;
    this.commonDayDatePrev = commonDayDatePrev;
    this.commonDayIv = commonDayIv;
    this.commonDayLayout = commonDayLayout;
    this.commonDayVp = commonDayVp;
    this.commonTopLayout = commonTopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root has no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the layout root is returned, and parent only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.fragment_common_day, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonDayBinding bind(@NonNull View rootView) {
    // Breaks to missingId with the id of the first view that is not found.
    int id;
    // Each lookup assigns id first, so a break leaves id set to the view that was not found.
    missingId: {
      id = R.id.common_calendar_bg;
      // findChildViewById searches only below the root and returns null for an absent id.
      View commonCalendarBg = ViewBindings.findChildViewById(rootView, id);
      if (commonCalendarBg == null) {
        break missingId;
      }

      id = R.id.common_day_calendar;
      View commonDayCalendar = ViewBindings.findChildViewById(rootView, id);
      if (commonDayCalendar == null) {
        break missingId;
      }
      // Binds the calendar include so its inner views are typed through commonDayCalendar.
      CommonCalendarViewBinding binding_commonDayCalendar = CommonCalendarViewBinding.bind(commonDayCalendar);

      id = R.id.common_day_date;
      TextView commonDayDate = ViewBindings.findChildViewById(rootView, id);
      if (commonDayDate == null) {
        break missingId;
      }

      id = R.id.common_day_date_next;
      ImageView commonDayDateNext = ViewBindings.findChildViewById(rootView, id);
      if (commonDayDateNext == null) {
        break missingId;
      }

      id = R.id.common_day_date_prev;
      ImageView commonDayDatePrev = ViewBindings.findChildViewById(rootView, id);
      if (commonDayDatePrev == null) {
        break missingId;
      }

      id = R.id.common_day_iv;
      ImageView commonDayIv = ViewBindings.findChildViewById(rootView, id);
      if (commonDayIv == null) {
        break missingId;
      }

      id = R.id.common_day_layout;
      ConstraintLayout commonDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonDayLayout == null) {
        break missingId;
      }

      id = R.id.common_day_vp;
      // The ViewPager2 type is applied by this assignment, so a same-id view of another class
      // throws ClassCastException rather than breaking out.
      ViewPager2 commonDayVp = ViewBindings.findChildViewById(rootView, id);
      if (commonDayVp == null) {
        break missingId;
      }

      id = R.id.common_top_layout;
      ConstraintLayout commonTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonTopLayout == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root must be a LinearLayout or this cast
      // throws.
      return new FragmentCommonDayBinding((LinearLayout) rootView, commonCalendarBg,
          binding_commonDayCalendar, commonDayDate, commonDayDateNext, commonDayDatePrev,
          commonDayIv, commonDayLayout, commonDayVp, commonTopLayout);
    }
    // Example: if common_day_date_prev is missing, the earlier ids passed and id holds
    // R.id.common_day_date_prev, so the message names it. common_day_iv and the later views go
    // unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
