/*
 * Binds the activity_timing_measure_details_edit layout, whose ConstraintLayout root holds sixteen
 * required views: a delete button, a voice switch image, the title bar, a CustomTimePicker, three
 * section titles, seven weekday labels and two dividers. Callers either inflate the layout through
 * one of the two inflate methods or hand an existing root to bind. In both cases bind resolves
 * every view by id before the private constructor runs, so a returned binding never holds a null
 * field. A single missing view aborts the whole binding with a NullPointerException.
 */
package com.pelrorex.device.databinding;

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

import com.pelrorex.device.R;
import com.pelrorex.device.widget.CustomTimePicker;
import com.videogo.widget.TitleBar;

public final class ActivityTimingMeasureDetailsEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ImageView ivVoiceSwitch;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final CustomTimePicker tpTimeSelect;

  @NonNull
  public final TextView tvTitleTime;

  @NonNull
  public final TextView tvTitleVoice;

  @NonNull
  public final TextView tvTitleWeek;

  /**
   * The seven weekday labels are declared, passed and assigned in alphabetical order (Friday,
   * Monday, Saturday, Sunday, Thursday, Tuesday, Wednesday), not calendar order. Any code that
   * maps them to day numbers must account for this.
   */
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

  @NonNull
  public final View viewDivider2;

  /**
   * Parameters are positional, and eleven of them share the TextView type. Swapping two arguments
   * in the call from bind still compiles but wires a label to the wrong field, so the argument
   * list there must keep this exact order.
   */
  private ActivityTimingMeasureDetailsEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDelete, @NonNull ImageView ivVoiceSwitch, @NonNull TitleBar titleBar,
      @NonNull CustomTimePicker tpTimeSelect, @NonNull TextView tvTitleTime,
      @NonNull TextView tvTitleVoice, @NonNull TextView tvTitleWeek,
      @NonNull TextView tvWeekFriday, @NonNull TextView tvWeekMonday,
      @NonNull TextView tvWeekSaturday, @NonNull TextView tvWeekSunday,
      @NonNull TextView tvWeekThursday, @NonNull TextView tvWeekTuesday,
      @NonNull TextView tvWeekWednesday, @NonNull View viewDivider1, @NonNull View viewDivider2) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivVoiceSwitch = ivVoiceSwitch;
    this.titleBar = titleBar;
    this.tpTimeSelect = tpTimeSelect;
    this.tvTitleTime = tvTitleTime;
    this.tvTitleVoice = tvTitleVoice;
    this.tvTitleWeek = tvTitleWeek;
    this.tvWeekFriday = tvWeekFriday;
    this.tvWeekMonday = tvWeekMonday;
    this.tvWeekSaturday = tvWeekSaturday;
    this.tvWeekSunday = tvWeekSunday;
    this.tvWeekThursday = tvWeekThursday;
    this.tvWeekTuesday = tvWeekTuesday;
    this.tvWeekWednesday = tvWeekWednesday;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimingMeasureDetailsEditBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout params and nothing is attached. Whoever
    // adds the returned root to a hierarchy later decides its params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimingMeasureDetailsEditBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the inflater returns the root view itself rather than
    // parent. Attaching is done by hand afterwards, and it requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_timing_measure_details_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimingMeasureDetailsEditBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first required view that is missing.
    int id;
    // Each step assigns id before searching. When a lookup returns null and breaks out of the
    // block, id still names the view that was not found. Checks run top to bottom and stop at the
    // first miss, so later missing views go unreported.
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.iv_voice_switch;
      ImageView ivVoiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceSwitch == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tp_time_select;
      CustomTimePicker tpTimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (tpTimeSelect == null) {
        break missingId;
      }

      id = R.id.tv_title_time;
      TextView tvTitleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTime == null) {
        break missingId;
      }

      id = R.id.tv_title_voice;
      TextView tvTitleVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleVoice == null) {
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

      // The two dividers are typed as plain View, so any view class under these ids satisfies the
      // lookup.
      id = R.id.view_divider1;
      View viewDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider1 == null) {
        break missingId;
      }

      id = R.id.view_divider2;
      View viewDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider2 == null) {
        break missingId;
      }

      // Reaching this line means all sixteen lookups returned non-null views. The cast still
      // throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityTimingMeasureDetailsEditBinding((ConstraintLayout) rootView, btnDelete,
          ivVoiceSwitch, titleBar, tpTimeSelect, tvTitleTime, tvTitleVoice, tvTitleWeek,
          tvWeekFriday, tvWeekMonday, tvWeekSaturday, tvWeekSunday, tvWeekThursday, tvWeekTuesday,
          tvWeekWednesday, viewDivider1, viewDivider2);
    }
    // Example: btn_delete through tv_week_friday are present but tv_week_monday is absent. The
    // block exits with id equal to R.id.tv_week_monday, and the message ends with a name of the
    // form package:id/tv_week_monday.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
