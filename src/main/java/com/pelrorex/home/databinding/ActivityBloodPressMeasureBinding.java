/*
 * Wraps the views of the blood pressure measurement layout in one object, so callers reach each
 * child through a typed final field instead of repeated lookups. Both inflate overloads produce
 * the root view and hand it to bind. bind resolves all twenty-one child ids in a fixed order and
 * builds the instance only when every one is found. The first id that cannot be found ends the
 * search and is named in the exception message. After construction the object holds no mutable
 * state, since every field is final.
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
import com.videogo.widget.RoundRectLoadingProgressButton;
import com.videogo.widget.TitleBar;

public final class ActivityBloodPressMeasureBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; its ConstraintLayout type matches the cast bind
   * applies to the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RoundRectLoadingProgressButton rather than a plain Button, so callers can use that
   * widget's own methods without casting.
   */
  @NonNull
  public final RoundRectLoadingProgressButton measureBt;

  @NonNull
  public final TextView measureDiastolicDesc;

  @NonNull
  public final TextView measureDiastolicUnit;

  @NonNull
  public final TextView measureDiastolicValue;

  @NonNull
  public final ImageView measureDoneBg;

  @NonNull
  public final ImageView measureDoneDevice;

  @NonNull
  public final ConstraintLayout measureDoneLayout;

  @NonNull
  public final TextView measureDoneTime;

  @NonNull
  public final TextView measureHeartDesc;

  @NonNull
  public final TextView measureHeartUnit;

  @NonNull
  public final TextView measureHeartValue;

  @NonNull
  public final TextView measureResultDesc;

  @NonNull
  public final TextView measureResultOverview;

  @NonNull
  public final ImageView measureStatusIv;

  @NonNull
  public final TextView measureStatusNotice;

  @NonNull
  public final ImageView measureStatusTopIv;

  @NonNull
  public final TextView measureStatusTopTv;

  @NonNull
  public final TextView measureSystolicDesc;

  @NonNull
  public final TextView measureSystolicUnit;

  @NonNull
  public final TextView measureSystolicValue;

  @NonNull
  public final TitleBar measureTitleBar;

  private ActivityBloodPressMeasureBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectLoadingProgressButton measureBt,
      @NonNull TextView measureDiastolicDesc, @NonNull TextView measureDiastolicUnit,
      @NonNull TextView measureDiastolicValue, @NonNull ImageView measureDoneBg,
      @NonNull ImageView measureDoneDevice, @NonNull ConstraintLayout measureDoneLayout,
      @NonNull TextView measureDoneTime, @NonNull TextView measureHeartDesc,
      @NonNull TextView measureHeartUnit, @NonNull TextView measureHeartValue,
      @NonNull TextView measureResultDesc, @NonNull TextView measureResultOverview,
      @NonNull ImageView measureStatusIv, @NonNull TextView measureStatusNotice,
      @NonNull ImageView measureStatusTopIv, @NonNull TextView measureStatusTopTv,
      @NonNull TextView measureSystolicDesc, @NonNull TextView measureSystolicUnit,
      @NonNull TextView measureSystolicValue, @NonNull TitleBar measureTitleBar) {
    this.rootView = rootView;
    this.measureBt = measureBt;
    this.measureDiastolicDesc = measureDiastolicDesc;
    this.measureDiastolicUnit = measureDiastolicUnit;
    this.measureDiastolicValue = measureDiastolicValue;
    this.measureDoneBg = measureDoneBg;
    this.measureDoneDevice = measureDoneDevice;
    this.measureDoneLayout = measureDoneLayout;
    this.measureDoneTime = measureDoneTime;
    this.measureHeartDesc = measureHeartDesc;
    this.measureHeartUnit = measureHeartUnit;
    this.measureHeartValue = measureHeartValue;
    this.measureResultDesc = measureResultDesc;
    this.measureResultOverview = measureResultOverview;
    this.measureStatusIv = measureStatusIv;
    this.measureStatusNotice = measureStatusNotice;
    this.measureStatusTopIv = measureStatusTopIv;
    this.measureStatusTopTv = measureStatusTopTv;
    this.measureSystolicDesc = measureSystolicDesc;
    this.measureSystolicUnit = measureSystolicUnit;
    this.measureSystolicValue = measureSystolicValue;
    this.measureTitleBar = measureTitleBar;
  }

  /**
   * Returns the same view that was passed to bind, the one the fields were looked up under.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBloodPressMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no parent layout params and the caller
    // must place it, for example with setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodPressMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so the returned root is
    // this layout's root rather than the parent; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_blood_press_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodPressMeasureBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup, so when the labeled block is left early id names
    // exactly the view that was not found.
    int id;
    // Breaking out of this block skips the constructor and falls through to the exception below;
    // only a complete run of lookups reaches the return.
    missingId: {
      id = R.id.measure_bt;
      // findChildViewById returns null when no view under rootView carries the id, and that null
      // is the only signal of a missing view here.
      RoundRectLoadingProgressButton measureBt = ViewBindings.findChildViewById(rootView, id);
      if (measureBt == null) {
        break missingId;
      }

      id = R.id.measure_diastolic_desc;
      TextView measureDiastolicDesc = ViewBindings.findChildViewById(rootView, id);
      if (measureDiastolicDesc == null) {
        break missingId;
      }

      id = R.id.measure_diastolic_unit;
      TextView measureDiastolicUnit = ViewBindings.findChildViewById(rootView, id);
      if (measureDiastolicUnit == null) {
        break missingId;
      }

      id = R.id.measure_diastolic_value;
      TextView measureDiastolicValue = ViewBindings.findChildViewById(rootView, id);
      if (measureDiastolicValue == null) {
        break missingId;
      }

      id = R.id.measure_done_bg;
      ImageView measureDoneBg = ViewBindings.findChildViewById(rootView, id);
      if (measureDoneBg == null) {
        break missingId;
      }

      id = R.id.measure_done_device;
      ImageView measureDoneDevice = ViewBindings.findChildViewById(rootView, id);
      if (measureDoneDevice == null) {
        break missingId;
      }

      id = R.id.measure_done_layout;
      // A view of another type under this id would fail with ClassCastException at this
      // assignment, not with the missing-view exception.
      ConstraintLayout measureDoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (measureDoneLayout == null) {
        break missingId;
      }

      id = R.id.measure_done_time;
      TextView measureDoneTime = ViewBindings.findChildViewById(rootView, id);
      if (measureDoneTime == null) {
        break missingId;
      }

      id = R.id.measure_heart_desc;
      TextView measureHeartDesc = ViewBindings.findChildViewById(rootView, id);
      if (measureHeartDesc == null) {
        break missingId;
      }

      id = R.id.measure_heart_unit;
      TextView measureHeartUnit = ViewBindings.findChildViewById(rootView, id);
      if (measureHeartUnit == null) {
        break missingId;
      }

      id = R.id.measure_heart_value;
      TextView measureHeartValue = ViewBindings.findChildViewById(rootView, id);
      if (measureHeartValue == null) {
        break missingId;
      }

      id = R.id.measure_result_desc;
      TextView measureResultDesc = ViewBindings.findChildViewById(rootView, id);
      if (measureResultDesc == null) {
        break missingId;
      }

      id = R.id.measure_result_overview;
      TextView measureResultOverview = ViewBindings.findChildViewById(rootView, id);
      if (measureResultOverview == null) {
        break missingId;
      }

      id = R.id.measure_status_iv;
      ImageView measureStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (measureStatusIv == null) {
        break missingId;
      }

      id = R.id.measure_status_notice;
      TextView measureStatusNotice = ViewBindings.findChildViewById(rootView, id);
      if (measureStatusNotice == null) {
        break missingId;
      }

      id = R.id.measure_status_top_iv;
      ImageView measureStatusTopIv = ViewBindings.findChildViewById(rootView, id);
      if (measureStatusTopIv == null) {
        break missingId;
      }

      id = R.id.measure_status_top_tv;
      TextView measureStatusTopTv = ViewBindings.findChildViewById(rootView, id);
      if (measureStatusTopTv == null) {
        break missingId;
      }

      id = R.id.measure_systolic_desc;
      TextView measureSystolicDesc = ViewBindings.findChildViewById(rootView, id);
      if (measureSystolicDesc == null) {
        break missingId;
      }

      id = R.id.measure_systolic_unit;
      TextView measureSystolicUnit = ViewBindings.findChildViewById(rootView, id);
      if (measureSystolicUnit == null) {
        break missingId;
      }

      id = R.id.measure_systolic_value;
      TextView measureSystolicValue = ViewBindings.findChildViewById(rootView, id);
      if (measureSystolicValue == null) {
        break missingId;
      }

      id = R.id.measure_title_bar;
      TitleBar measureTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (measureTitleBar == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type throws ClassCastException
      // here even after every child was found.
      return new ActivityBloodPressMeasureBinding((ConstraintLayout) rootView, measureBt,
          measureDiastolicDesc, measureDiastolicUnit, measureDiastolicValue, measureDoneBg,
          measureDoneDevice, measureDoneLayout, measureDoneTime, measureHeartDesc,
          measureHeartUnit, measureHeartValue, measureResultDesc, measureResultOverview,
          measureStatusIv, measureStatusNotice, measureStatusTopIv, measureStatusTopTv,
          measureSystolicDesc, measureSystolicUnit, measureSystolicValue, measureTitleBar);
    }
    // getResourceName turns the int into its package:type/name form; if measure_bt is found but
    // measure_diastolic_desc is not, id still holds R.id.measure_diastolic_desc and the message
    // ends with id/measure_diastolic_desc.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, so correcting it may expose another
    // missing view on the next run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
