/*
 * Binds the views of the blood oxygen measure layout to typed fields, so screen code can reach
 * them without doing its own id lookups. A caller either inflates the layout through one of the
 * two inflate methods, which both end in bind, or passes an already inflated root view straight to
 * bind. bind looks up sixteen child views by id in a fixed order, and the private constructor runs
 * only once all of them are found, so every public field of an instance is non-null. An instance
 * holds only these view references and keeps no other state.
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
import com.videogo.widget.RoundRectLoadingProgressButton;
import com.videogo.widget.TitleBar;

public final class ActivityBloodOxygenMeasureBinding implements ViewBinding {
  /**
   * The layout's top view is not looked up by id; it is the view passed to bind, cast to
   * ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final ImageView measureWorkingIv;

  @NonNull
  public final TextView measureWorkingNotice;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the arguments are
   * stored as given, with no further checks.
   */
  private ActivityBloodOxygenMeasureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout measureBottom,
      @NonNull RoundRectLoadingProgressButton measureBt, @NonNull TextView measureConfirm,
      @NonNull TextView measureError, @NonNull NestedScrollView measureLayout,
      @NonNull TextView measureNoticeOne, @NonNull TextView measureNoticeSecond,
      @NonNull TextView measureResult, @NonNull TextView measureResultUnit,
      @NonNull TextView measureStatus, @NonNull ImageView measureStatusIv,
      @NonNull TextView measureTime, @NonNull TitleBar measureTitleBar,
      @NonNull ConstraintLayout measureTopLayout, @NonNull ImageView measureWorkingIv,
      @NonNull TextView measureWorkingNotice) {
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
    this.measureWorkingIv = measureWorkingIv;
    this.measureWorkingNotice = measureWorkingNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that bind received, so changes made through it show in the live
    // hierarchy.
    return rootView;
  }

  @NonNull
  public static ActivityBloodOxygenMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays
    // unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodOxygenMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is asked for, so the inflater returns the
    // layout's own root rather than parent; parent is still passed so the root's layout params are
    // built for it.
    View root = inflater.inflate(R.layout.activity_blood_oxygen_measure, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is used here without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodOxygenMeasureBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this labeled block past the constructor call, with id still
    // holding the id that had no view. Lookups stop at the first miss, so if both measure_bt and
    // measure_time were absent, only measure_bt would be named in the exception.
    missingId: {
      id = R.id.measure_bottom;
      // findChildViewById returns null when no view under rootView has the id. The result is
      // assigned to the declared type without a check, so a view of another class under this id
      // fails with a ClassCastException.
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

      id = R.id.measure_working_iv;
      ImageView measureWorkingIv = ViewBindings.findChildViewById(rootView, id);
      if (measureWorkingIv == null) {
        break missingId;
      }

      id = R.id.measure_working_notice;
      TextView measureWorkingNotice = ViewBindings.findChildViewById(rootView, id);
      if (measureWorkingNotice == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view; the cast requires the root to be a
      // ConstraintLayout, the type getRoot promises.
      return new ActivityBloodOxygenMeasureBinding((ConstraintLayout) rootView, measureBottom,
          measureBt, measureConfirm, measureError, measureLayout, measureNoticeOne,
          measureNoticeSecond, measureResult, measureResultUnit, measureStatus, measureStatusIv,
          measureTime, measureTitleBar, measureTopLayout, measureWorkingIv, measureWorkingNotice);
    }
    // Reached only by a break; getResourceName turns the stored numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
