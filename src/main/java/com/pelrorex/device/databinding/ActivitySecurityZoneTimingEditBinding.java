/*
 * Holds typed references to the views of the activity_security_zone_timing_edit layout, so callers
 * need no findViewById calls. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up all sixteen child views by ID and passes them to the private constructor,
 * and callers may also call bind directly on a tree they inflated themselves. Fields are set once
 * and never change, so every field is non-null for the life of the object. A tree lacking any
 * listed ID makes bind throw rather than return a partial binding.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.pelrorex.device.widget.CustomTimePicker;
import com.videogo.widget.TitleBar;

public final class ActivitySecurityZoneTimingEditBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final CheckBox cbOneTime;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final CustomTimePicker tpTimeSelect;

  @NonNull
  public final TextView tvTitleOnlyOneTime;

  @NonNull
  public final TextView tvTitleRepeat;

  @NonNull
  public final TextView tvTitleTime;

  @NonNull
  public final TextView tvTitleWeek;

  @NonNull
  public final TextView tvWeekFriday;

  @NonNull
  public final TextView tvWeekMonday;

  @NonNull
  public final TextView tvWeekSaturday;

  @NonNull
  public final TextView tvWeekSunday;

  @NonNull
  public final TextView tvWeekThursday;

  @NonNull
  public final TextView tvWeekTuesday;

  @NonNull
  public final TextView tvWeekWednesday;

  @NonNull
  public final View viewDivider1;

  /**
   * Private, so the only way to get an instance is through bind, directly or via inflate, and that
   * path passes only views that were found.
   */
  private ActivitySecurityZoneTimingEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDelete, @NonNull CheckBox cbOneTime, @NonNull TitleBar titleBar,
      @NonNull CustomTimePicker tpTimeSelect, @NonNull TextView tvTitleOnlyOneTime,
      @NonNull TextView tvTitleRepeat, @NonNull TextView tvTitleTime, @NonNull TextView tvTitleWeek,
      @NonNull TextView tvWeekFriday, @NonNull TextView tvWeekMonday,
      @NonNull TextView tvWeekSaturday, @NonNull TextView tvWeekSunday,
      @NonNull TextView tvWeekThursday, @NonNull TextView tvWeekTuesday,
      @NonNull TextView tvWeekWednesday, @NonNull View viewDivider1) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.cbOneTime = cbOneTime;
    this.titleBar = titleBar;
    this.tpTimeSelect = tpTimeSelect;
    this.tvTitleOnlyOneTime = tvTitleOnlyOneTime;
    this.tvTitleRepeat = tvTitleRepeat;
    this.tvTitleTime = tvTitleTime;
    this.tvTitleWeek = tvTitleWeek;
    this.tvWeekFriday = tvWeekFriday;
    this.tvWeekMonday = tvWeekMonday;
    this.tvWeekSaturday = tvWeekSaturday;
    this.tvWeekSunday = tvWeekSunday;
    this.tvWeekThursday = tvWeekThursday;
    this.tvWeekTuesday = tvWeekTuesday;
    this.tvWeekWednesday = tvWeekWednesday;
    this.viewDivider1 = viewDivider1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityZoneTimingEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, so
    // the root's layout_width and layout_height are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityZoneTimingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because passing true would make inflate return parent
    // instead of the new root, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.activity_security_zone_timing_edit, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true. Adding after inflation keeps root
      // pointing at the layout's own top view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityZoneTimingEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Assigning id before each lookup lets the code after the block name exactly which view was
      // absent. The order of these lookups decides which ID is reported when several are missing.
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.cb_one_time;
      CheckBox cbOneTime = ViewBindings.findChildViewById(rootView, id);
      if (cbOneTime == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tp_time_select;
      // findChildViewById returns a generic type, so if the view with this ID is not a
      // CustomTimePicker the assignment throws ClassCastException before the null check is
      // reached.
      CustomTimePicker tpTimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (tpTimeSelect == null) {
        break missingId;
      }

      id = R.id.tv_title_only_one_time;
      TextView tvTitleOnlyOneTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOnlyOneTime == null) {
        break missingId;
      }

      id = R.id.tv_title_repeat;
      TextView tvTitleRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRepeat == null) {
        break missingId;
      }

      id = R.id.tv_title_time;
      TextView tvTitleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTime == null) {
        break missingId;
      }

      id = R.id.tv_title_week;
      TextView tvTitleWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleWeek == null) {
        break missingId;
      }

      id = R.id.tv_week_friday;
      TextView tvWeekFriday = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekFriday == null) {
        break missingId;
      }

      id = R.id.tv_week_monday;
      TextView tvWeekMonday = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekMonday == null) {
        break missingId;
      }

      id = R.id.tv_week_saturday;
      TextView tvWeekSaturday = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekSaturday == null) {
        break missingId;
      }

      id = R.id.tv_week_sunday;
      TextView tvWeekSunday = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekSunday == null) {
        break missingId;
      }

      id = R.id.tv_week_thursday;
      TextView tvWeekThursday = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekThursday == null) {
        break missingId;
      }

      id = R.id.tv_week_tuesday;
      TextView tvWeekTuesday = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekTuesday == null) {
        break missingId;
      }

      id = R.id.tv_week_wednesday;
      TextView tvWeekWednesday = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekWednesday == null) {
        break missingId;
      }

      id = R.id.view_divider1;
      View viewDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider1 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast assumes the layout's top element
      // is a ConstraintLayout and throws ClassCastException otherwise.
      return new ActivitySecurityZoneTimingEditBinding((ConstraintLayout) rootView, btnDelete,
          cbOneTime, titleBar, tpTimeSelect, tvTitleOnlyOneTime, tvTitleRepeat, tvTitleTime,
          tvTitleWeek, tvWeekFriday, tvWeekMonday, tvWeekSaturday, tvWeekSunday, tvWeekThursday,
          tvWeekTuesday, tvWeekWednesday, viewDivider1);
    }
    // Turns the numeric ID into its full resource name for the message; for example, an absent
    // delete button gives a message ending in id/btn_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
