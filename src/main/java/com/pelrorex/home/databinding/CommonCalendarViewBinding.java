/*
 * Wraps an inflated calendar panel holding a plain bottom View, a close ImageView, the
 * CalendarView and a TextView under a ConstraintLayout root. The inflate overloads create the tree
 * and hand it to bind. bind looks up four children and reuses the root as calendarLayout. It fails
 * with a NullPointerException naming the first ID it does not find.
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
import com.pelrorex.home.widget.calendar.CalendarView;

public final class CommonCalendarViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final ImageView calendarCloseIv;

  /**
   * Not a separate child: bind assigns the root itself, so this equals getRoot().
   */
  @NonNull
  public final ConstraintLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView tvMonthQualifyDay;

  private CommonCalendarViewBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomView,
      @NonNull ImageView calendarCloseIv, @NonNull ConstraintLayout calendarLayout,
      @NonNull CalendarView calendarView, @NonNull TextView tvMonthQualifyDay) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.calendarCloseIv = calendarCloseIv;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.tvMonthQualifyDay = tvMonthQualifyDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout params; attaching with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.common_calendar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCalendarViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the first absent view, checked
    // in the order bottom_view, calendar_close_iv, calendar_view, tvMonthQualifyDay.
    missingId: {
      id = R.id.bottom_view;
      // Declared as plain View, so any view type with this ID satisfies the lookup.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.calendar_close_iv;
      ImageView calendarCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (calendarCloseIv == null) {
        break missingId;
      }

      // Cast before the remaining lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException even if calendar_view is also missing.
      ConstraintLayout calendarLayout = (ConstraintLayout) rootView;

      id = R.id.calendar_view;
      // The found view is assigned to CalendarView, so a view with this ID of another type would
      // fail with ClassCastException rather than the missing-view error.
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.tvMonthQualifyDay;
      TextView tvMonthQualifyDay = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthQualifyDay == null) {
        break missingId;
      }

      return new CommonCalendarViewBinding((ConstraintLayout) rootView, bottomView, calendarCloseIv,
          calendarLayout, calendarView, tvMonthQualifyDay);
    }
    // Turns the failing numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
