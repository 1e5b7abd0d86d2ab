/*
 * Gives typed access to the views of the activity_heart_measure layout, so callers avoid repeated
 * id lookups. An instance comes from either inflate method or from bind on an already inflated
 * view. Both inflate paths end in bind, which finds all seventeen child views by id and only then
 * calls the private constructor. Either every field holds a non-null view or bind throws, so a
 * partly filled instance is never returned.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.videogo.widget.EZLottieAnimationView;
import com.videogo.widget.RoundRectLoadingProgressButton;
import com.videogo.widget.TitleBar;

/**
 * A view binding class for the layout {@code activity_heart_measure.xml}.
 * <p>
 * Provides direct access to views using the {@link #getRoot()} method
 * and the view fields.
 */
public final class ActivityHeartMeasureBinding implements ViewBinding {
  /**
   * Outermost view of the layout, private and reached only through getRoot; its ConstraintLayout
   * type comes from the cast bind applies to the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and every public field below is final and assigned once by the constructor; each is
   * non-null because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final ConstraintLayout measureBottom;

  @NonNull
  public final RoundRectLoadingProgressButton measureBt;

  @NonNull
  public final TextView measureConfirm;

  @NonNull
  public final TextView measureError;

  @NonNull
  public final NestedScrollView measureLayout;

  @NonNull
  public final TextView measureNoticeOne;

  @NonNull
  public final TextView measureNoticeSecond;

  @NonNull
  public final TextView measureResult;

  @NonNull
  public final TextView measureResultUnit;

  @NonNull
  public final TextView measureStatus;

  @NonNull
  public final ImageView measureStatusIv;

  @NonNull
  public final TextView measureTime;

  @NonNull
  public final TitleBar measureTitleBar;

  @NonNull
  public final ConstraintLayout measureTopLayout;

  @NonNull
  public final EZLottieAnimationView measureWorkingLottie;

  @NonNull
  public final TextView measureWorkingUnit;

  @NonNull
  public final TextView measureWorkingValue;

  /**
   * Private, so instances come only from bind after all lookups have succeeded; the arguments are
   * stored as given, in the order bind passes them.
   */
  private ActivityHeartMeasureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout measureBottom, @NonNull RoundRectLoadingProgressButton measureBt,
      @NonNull TextView measureConfirm, @NonNull TextView measureError,
      @NonNull NestedScrollView measureLayout, @NonNull TextView measureNoticeOne,
      @NonNull TextView measureNoticeSecond, @NonNull TextView measureResult,
      @NonNull TextView measureResultUnit, @NonNull TextView measureStatus,
      @NonNull ImageView measureStatusIv, @NonNull TextView measureTime,
      @NonNull TitleBar measureTitleBar, @NonNull ConstraintLayout measureTopLayout,
      @NonNull EZLottieAnimationView measureWorkingLottie, @NonNull TextView measureWorkingUnit,
      @NonNull TextView measureWorkingValue) {
    this.rootView = rootView;
    this.measureBottom = measureBottom;
    this.measureBt = measureBt;
    this.measureConfirm = measureConfirm;
    this.measureError = measureError;
    this.measureLayout = measureLayout;
    this.measureNoticeOne = measureNoticeOne;
    this.measureNoticeSecond = measureNoticeSecond;
    this.measureResult = measureResult;
    this.measureResultUnit = measureResultUnit;
    this.measureStatus = measureStatus;
    this.measureStatusIv = measureStatusIv;
    this.measureTime = measureTime;
    this.measureTitleBar = measureTitleBar;
    this.measureTopLayout = measureTopLayout;
    this.measureWorkingLottie = measureWorkingLottie;
    this.measureWorkingUnit = measureWorkingUnit;
    this.measureWorkingValue = measureWorkingValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind; the public fields are views found beneath
    // it.
    return rootView;
  }

  @NonNull
  public static ActivityHeartMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a parent and is not attached
    // anywhere, so the caller must place it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the layout's own root rather than
    // parent; a given parent only supplies layout parameters, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_heart_measure, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHeartMeasureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, with id still set to
    // that lookup's id, and the return inside is reached only when all seventeen succeed. Because
    // lookups run in the listed order, only the first missing view is reported.
    missingId: {
      id = R.id.measure_bottom;
      // findChildViewById searches the views under rootView and yields null when nothing has the
      // id; a match of another type throws ClassCastException on this assignment.
      ConstraintLayout measureBottom = ViewBindings.findChildViewById(rootView, id);
      if (measureBottom == null) {
        break missingId;
      }

      id = R.id.measure_bt;
      RoundRectLoadingProgressButton measureBt = ViewBindings.findChildViewById(rootView, id);
      if (measureBt == null) {
        break missingId;
      }

      id = R.id.measure_confirm;
      TextView measureConfirm = ViewBindings.findChildViewById(rootView, id);
      if (measureConfirm == null) {
        break missingId;
      }

      id = R.id.measure_error;
      TextView measureError = ViewBindings.findChildViewById(rootView, id);
      if (measureError == null) {
        break missingId;
      }

      id = R.id.measure_layout;
      NestedScrollView measureLayout = ViewBindings.findChildViewById(rootView, id);
      if (measureLayout == null) {
        break missingId;
      }

      id = R.id.measure_notice_one;
      TextView measureNoticeOne = ViewBindings.findChildViewById(rootView, id);
      if (measureNoticeOne == null) {
        break missingId;
      }

      id = R.id.measure_notice_second;
      TextView measureNoticeSecond = ViewBindings.findChildViewById(rootView, id);
      if (measureNoticeSecond == null) {
        break missingId;
      }

      id = R.id.measure_result;
      TextView measureResult = ViewBindings.findChildViewById(rootView, id);
      if (measureResult == null) {
        break missingId;
      }

      id = R.id.measure_result_unit;
      TextView measureResultUnit = ViewBindings.findChildViewById(rootView, id);
      if (measureResultUnit == null) {
        break missingId;
      }

      id = R.id.measure_status;
      TextView measureStatus = ViewBindings.findChildViewById(rootView, id);
      if (measureStatus == null) {
        break missingId;
      }

      id = R.id.measure_status_iv;
      ImageView measureStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (measureStatusIv == null) {
        break missingId;
      }

      id = R.id.measure_time;
      TextView measureTime = ViewBindings.findChildViewById(rootView, id);
      if (measureTime == null) {
        break missingId;
      }

      id = R.id.measure_title_bar;
      TitleBar measureTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (measureTitleBar == null) {
        break missingId;
      }

      id = R.id.measure_top_layout;
      ConstraintLayout measureTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (measureTopLayout == null) {
        break missingId;
      }

      id = R.id.measure_working_lottie;
      EZLottieAnimationView measureWorkingLottie = ViewBindings.findChildViewById(rootView, id);
      if (measureWorkingLottie == null) {
        break missingId;
      }

      id = R.id.measure_working_unit;
      TextView measureWorkingUnit = ViewBindings.findChildViewById(rootView, id);
      if (measureWorkingUnit == null) {
        break missingId;
      }

      id = R.id.measure_working_value;
      // Last lookup; once it passes, every view argument for the constructor is known to be
      // non-null.
      TextView measureWorkingValue = ViewBindings.findChildViewById(rootView, id);
      if (measureWorkingValue == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout; any other type throws
      // ClassCastException here even though every child was found.
      return new ActivityHeartMeasureBinding((ConstraintLayout) rootView, measureBottom, measureBt,
          measureConfirm, measureError, measureLayout, measureNoticeOne, measureNoticeSecond,
          measureResult, measureResultUnit, measureStatus, measureStatusIv, measureTime,
          measureTitleBar, measureTopLayout, measureWorkingLottie, measureWorkingUnit,
          measureWorkingValue);
    }
    // Reached only through a break. Example: if measure_bottom is found but measure_bt is not, id
    // is R.id.measure_bt here and the message ends with a name of the form package:id/measure_bt.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this throws instead of returning null, bind and both inflate methods never hand back
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
