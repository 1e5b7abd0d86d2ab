/*
 * Gives typed, non-null references to the children of the activity_temp_measure layout, so callers
 * need no per-view lookups. inflate builds the tree from R.layout.activity_temp_measure and hands
 * the new root to bind. bind can also be called directly on a tree inflated elsewhere. bind
 * resolves each required child id in a fixed order, then either passes all of them to the private
 * constructor or throws, naming the first id it could not find. After construction nothing
 * changes: every field is final and points into the tree returned by getRoot.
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

public final class ActivityTempMeasureBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and exposed only through getRoot, which returns it as a
   * ConstraintLayout rather than a plain View.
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
  public final TextView measureDoneTime;

  @NonNull
  public final TextView measureError;

  @NonNull
  public final TextView measureJustNow;

  /**
   * Declared as NestedScrollView, so the element with id measure_layout must be that class or a
   * subclass; a different class fails in bind with ClassCastException, not the missing-view
   * message.
   */
  @NonNull
  public final NestedScrollView measureLayout;

  @NonNull
  public final TextView measureNoticeOne;

  @NonNull
  public final TextView measureNoticeReference;

  @NonNull
  public final TextView measureNoticeSecond;

  @NonNull
  public final TextView measurePrepareOne;

  @NonNull
  public final TextView measurePrepareSecond;

  @NonNull
  public final TextView measureResultDesc;

  @NonNull
  public final TextView measureSkinResult;

  @NonNull
  public final TextView measureSkinTitle;

  @NonNull
  public final TextView measureSkinUnit;

  @NonNull
  public final TextView measureStatus;

  @NonNull
  public final ImageView measureStatusIv;

  @NonNull
  public final TextView measureTime;

  @NonNull
  public final TitleBar measureTitleBar;

  /**
   * Held as a final field like the rest; bind refuses to build the object if this view is absent,
   * so callers may use it without null checks.
   */
  @NonNull
  public final EZLottieAnimationView measureWorkingLottie;

  @NonNull
  public final ImageView tempIcon;

  /**
   * Private so that an instance only exists once bind has found every child; arguments follow
   * field order and are stored unchecked because bind has already rejected null for each child.
   */
  private ActivityTempMeasureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout measureBottom, @NonNull RoundRectLoadingProgressButton measureBt,
      @NonNull TextView measureConfirm, @NonNull TextView measureDoneTime,
      @NonNull TextView measureError, @NonNull TextView measureJustNow,
      @NonNull NestedScrollView measureLayout, @NonNull TextView measureNoticeOne,
      @NonNull TextView measureNoticeReference, @NonNull TextView measureNoticeSecond,
      @NonNull TextView measurePrepareOne, @NonNull TextView measurePrepareSecond,
      @NonNull TextView measureResultDesc, @NonNull TextView measureSkinResult,
      @NonNull TextView measureSkinTitle, @NonNull TextView measureSkinUnit,
      @NonNull TextView measureStatus, @NonNull ImageView measureStatusIv,
      @NonNull TextView measureTime, @NonNull TitleBar measureTitleBar,
      @NonNull EZLottieAnimationView measureWorkingLottie, @NonNull ImageView tempIcon) {
    this.rootView = rootView;
    this.measureBottom = measureBottom;
    this.measureBt = measureBt;
    this.measureConfirm = measureConfirm;
    this.measureDoneTime = measureDoneTime;
    this.measureError = measureError;
    this.measureJustNow = measureJustNow;
    this.measureLayout = measureLayout;
    this.measureNoticeOne = measureNoticeOne;
    this.measureNoticeReference = measureNoticeReference;
    this.measureNoticeSecond = measureNoticeSecond;
    this.measurePrepareOne = measurePrepareOne;
    this.measurePrepareSecond = measurePrepareSecond;
    this.measureResultDesc = measureResultDesc;
    this.measureSkinResult = measureSkinResult;
    this.measureSkinTitle = measureSkinTitle;
    this.measureSkinUnit = measureSkinUnit;
    this.measureStatus = measureStatus;
    this.measureStatusIv = measureStatusIv;
    this.measureTime = measureTime;
    this.measureTitleBar = measureTitleBar;
    this.measureWorkingLottie = measureWorkingLottie;
    this.tempIcon = tempIcon;
  }

  /**
   * Returns the same view bind received, the ancestor of every view held in the public fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTempMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTempMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params for the root; attaching is
    // always false here and done by hand below, which keeps root equal to the inflated layout
    // rather than to parent.
    View root = inflater.inflate(R.layout.activity_temp_measure, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws with root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTempMeasureBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Each lookup sets id before searching, so after a break id names the view that was missing;
    // for example, if measure_bottom and measure_bt are found but measure_confirm is not, the
    // break leaves id equal to R.id.measure_confirm and the nineteen lookups after it never run.
    missingId: {
      id = R.id.measure_bottom;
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

      id = R.id.measure_done_time;
      TextView measureDoneTime = ViewBindings.findChildViewById(rootView, id);
      if (measureDoneTime == null) {
        break missingId;
      }

      id = R.id.measure_error;
      TextView measureError = ViewBindings.findChildViewById(rootView, id);
      if (measureError == null) {
        break missingId;
      }

      id = R.id.measure_just_now;
      TextView measureJustNow = ViewBindings.findChildViewById(rootView, id);
      if (measureJustNow == null) {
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

      id = R.id.measure_notice_reference;
      TextView measureNoticeReference = ViewBindings.findChildViewById(rootView, id);
      if (measureNoticeReference == null) {
        break missingId;
      }

      id = R.id.measure_notice_second;
      TextView measureNoticeSecond = ViewBindings.findChildViewById(rootView, id);
      if (measureNoticeSecond == null) {
        break missingId;
      }

      id = R.id.measure_prepare_one;
      TextView measurePrepareOne = ViewBindings.findChildViewById(rootView, id);
      if (measurePrepareOne == null) {
        break missingId;
      }

      id = R.id.measure_prepare_second;
      TextView measurePrepareSecond = ViewBindings.findChildViewById(rootView, id);
      if (measurePrepareSecond == null) {
        break missingId;
      }

      id = R.id.measure_result_desc;
      TextView measureResultDesc = ViewBindings.findChildViewById(rootView, id);
      if (measureResultDesc == null) {
        break missingId;
      }

      id = R.id.measure_skin_result;
      TextView measureSkinResult = ViewBindings.findChildViewById(rootView, id);
      if (measureSkinResult == null) {
        break missingId;
      }

      id = R.id.measure_skin_title;
      TextView measureSkinTitle = ViewBindings.findChildViewById(rootView, id);
      if (measureSkinTitle == null) {
        break missingId;
      }

      id = R.id.measure_skin_unit;
      TextView measureSkinUnit = ViewBindings.findChildViewById(rootView, id);
      if (measureSkinUnit == null) {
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

      id = R.id.measure_working_lottie;
      // The result is assigned to the declared widget type, so each field's view in the layout
      // must match that type as well as carry the id.
      EZLottieAnimationView measureWorkingLottie = ViewBindings.findChildViewById(rootView, id);
      if (measureWorkingLottie == null) {
        break missingId;
      }

      id = R.id.temp_icon;
      ImageView tempIcon = ViewBindings.findChildViewById(rootView, id);
      if (tempIcon == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the cast assumes rootView is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityTempMeasureBinding((ConstraintLayout) rootView, measureBottom, measureBt,
          measureConfirm, measureDoneTime, measureError, measureJustNow, measureLayout,
          measureNoticeOne, measureNoticeReference, measureNoticeSecond, measurePrepareOne,
          measurePrepareSecond, measureResultDesc, measureSkinResult, measureSkinTitle,
          measureSkinUnit, measureStatus, measureStatusIv, measureTime, measureTitleBar,
          measureWorkingLottie, tempIcon);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one id is ever reported even when several views are missing, since the search stops at
    // the first gap.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
