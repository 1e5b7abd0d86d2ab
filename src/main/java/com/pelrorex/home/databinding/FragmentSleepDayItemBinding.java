/*
 * Holds direct, typed references to the views of the fragment_sleep_day_item layout so callers can
 * reach them without repeated lookups. Either inflate overload inflates the layout and hands the
 * resulting view to bind. bind looks up each required child id in a fixed order and binds the two
 * included sub-layouts through their own binding classes. Only then does it build the instance
 * through the private constructor. Every field is final and set once, so an instance stays tied to
 * the one view tree it was bound to, and a new tree needs a new bind call.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.pelrorex.home.widget.HorizontalProgressView;
import com.pelrorex.home.widget.SleepStageView;

/**
 * getRoot is narrowed from View to FrameLayout, which matches the cast made at the end of bind.
 */
public final class FragmentSleepDayItemBinding implements ViewBinding {
  /**
   * Top view of the layout, taken from the view passed to bind; the layout's root must be a
   * FrameLayout for that cast to succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A binding for an included sub-layout rather than a View; its root is the view found under
   * analyse_layout, and that sub-layout's children are reached through its own fields.
   */
  @NonNull
  public final SleepDurationRatioLayoutBinding analyseLayout;

  @NonNull
  public final SleepStageView dayChart;

  @NonNull
  public final TextView dayStartDesc;

  @NonNull
  public final TextView dayStartTime;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final ConstraintLayout durationNoDataLayout;

  @NonNull
  public final HorizontalProgressView durationRatio;

  @NonNull
  public final TextView durationSecondTitle;

  @NonNull
  public final TextView durationTitle;

  @NonNull
  public final TextView durationUnitNoData;

  @NonNull
  public final TextView durationValue;

  @NonNull
  public final TextView durationValueNoData;

  @NonNull
  public final ImageView etaDesc;

  @NonNull
  public final TextView etaLabel;

  @NonNull
  public final ConstraintLayout etaNoDataLayout;

  @NonNull
  public final TextView etaNotice;

  @NonNull
  public final TextView etaTitle;

  @NonNull
  public final TextView etaUnit;

  @NonNull
  public final TextView etaUnitNoData;

  @NonNull
  public final TextView etaValue;

  @NonNull
  public final TextView etaValueNoData;

  /**
   * Like analyseLayout, this is a nested binding built from the view found under layoutErrorPage,
   * so the error page's children are reached through it.
   */
  @NonNull
  public final HealthDataCallLoadErrorPageBinding layoutErrorPage;

  @NonNull
  public final ConstraintLayout monitorNoticeLayout;

  @NonNull
  public final TextView monitorSet;

  @NonNull
  public final RecyclerView napDataRv;

  @NonNull
  public final TextView napNoRecord;

  @NonNull
  public final TextView napRecordDesc;

  @NonNull
  public final TextView napRecordTitle;

  @NonNull
  public final TextView scoreLabel;

  @NonNull
  public final TextView scoreNoData;

  @NonNull
  public final TextView scoreOverview;

  @NonNull
  public final TextView scoreTitle;

  @NonNull
  public final TextView scoreUnit;

  @NonNull
  public final TextView scoreValue;

  @NonNull
  public final ConstraintLayout sleepDurationCard;

  @NonNull
  public final ConstraintLayout sleepEtaCard;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The parameter order must match the call at the end of bind, since many parameters share
   * the TextView type and a swapped pair would still compile while pointing fields at the wrong
   * views.
   */
  private FragmentSleepDayItemBinding(@NonNull FrameLayout rootView,
      @NonNull SleepDurationRatioLayoutBinding analyseLayout, @NonNull SleepStageView dayChart,
      @NonNull TextView dayStartDesc, @NonNull TextView dayStartTime,
      @NonNull TextView durationLabel, @NonNull ConstraintLayout durationNoDataLayout,
      @NonNull HorizontalProgressView durationRatio, @NonNull TextView durationSecondTitle,
      @NonNull TextView durationTitle, @NonNull TextView durationUnitNoData,
      @NonNull TextView durationValue, @NonNull TextView durationValueNoData,
      @NonNull ImageView etaDesc, @NonNull TextView etaLabel,
      @NonNull ConstraintLayout etaNoDataLayout, @NonNull TextView etaNotice,
      @NonNull TextView etaTitle, @NonNull TextView etaUnit, @NonNull TextView etaUnitNoData,
      @NonNull TextView etaValue, @NonNull TextView etaValueNoData,
      @NonNull HealthDataCallLoadErrorPageBinding layoutErrorPage,
      @NonNull ConstraintLayout monitorNoticeLayout, @NonNull TextView monitorSet,
      @NonNull RecyclerView napDataRv, @NonNull TextView napNoRecord,
      @NonNull TextView napRecordDesc, @NonNull TextView napRecordTitle,
      @NonNull TextView scoreLabel, @NonNull TextView scoreNoData, @NonNull TextView scoreOverview,
      @NonNull TextView scoreTitle, @NonNull TextView scoreUnit, @NonNull TextView scoreValue,
      @NonNull ConstraintLayout sleepDurationCard, @NonNull ConstraintLayout sleepEtaCard) {
    this.rootView = rootView;
    this.analyseLayout = analyseLayout;
    this.dayChart = dayChart;
    this.dayStartDesc = dayStartDesc;
    this.dayStartTime = dayStartTime;
    this.durationLabel = durationLabel;
    this.durationNoDataLayout = durationNoDataLayout;
    this.durationRatio = durationRatio;
    this.durationSecondTitle = durationSecondTitle;
    this.durationTitle = durationTitle;
    this.durationUnitNoData = durationUnitNoData;
    this.durationValue = durationValue;
    this.durationValueNoData = durationValueNoData;
    this.etaDesc = etaDesc;
    this.etaLabel = etaLabel;
    this.etaNoDataLayout = etaNoDataLayout;
    this.etaNotice = etaNotice;
    this.etaTitle = etaTitle;
    this.etaUnit = etaUnit;
    this.etaUnitNoData = etaUnitNoData;
    this.etaValue = etaValue;
    this.etaValueNoData = etaValueNoData;
    this.layoutErrorPage = layoutErrorPage;
    this.monitorNoticeLayout = monitorNoticeLayout;
    this.monitorSet = monitorSet;
    this.napDataRv = napDataRv;
    this.napNoRecord = napNoRecord;
    this.napRecordDesc = napRecordDesc;
    this.napRecordTitle = napRecordTitle;
    this.scoreLabel = scoreLabel;
    this.scoreNoData = scoreNoData;
    this.scoreOverview = scoreOverview;
    this.scoreTitle = scoreTitle;
    this.scoreUnit = scoreUnit;
    this.scoreValue = scoreValue;
    this.sleepDurationCard = sleepDurationCard;
    this.sleepEtaCard = sleepEtaCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSleepDayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSleepDayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always refused at inflation, so the inflater returns the layout root rather
    // than the parent, and the parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_sleep_day_item, parent, false);
    // A true attachToParent with a null parent reaches addView on null and throws
    // NullPointerException, so callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSleepDayItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup first stores its id in id, then breaks on null, so leaving the block skips the
    // return and reaches the throw. For example, if only day_start_time is absent, the checks for
    // analyse_layout, day_chart and day_start_desc pass, id holds R.id.day_start_time at the
    // break, and the message names that resource.
    missingId: {
      id = R.id.analyse_layout;
      View analyseLayout = ViewBindings.findChildViewById(rootView, id);
      if (analyseLayout == null) {
        break missingId;
      }
      // The included layout is bound right after its view is found, so any failure inside that
      // nested bind surfaces before any later id here is checked.
      SleepDurationRatioLayoutBinding binding_analyseLayout = SleepDurationRatioLayoutBinding.bind(analyseLayout);

      id = R.id.day_chart;
      // findChildViewById is generic in its return type, so this assignment casts to
      // SleepStageView; a view with this id but another class fails with ClassCastException here,
      // not with the missing-view message.
      SleepStageView dayChart = ViewBindings.findChildViewById(rootView, id);
      if (dayChart == null) {
        break missingId;
      }

      id = R.id.day_start_desc;
      TextView dayStartDesc = ViewBindings.findChildViewById(rootView, id);
      if (dayStartDesc == null) {
        break missingId;
      }

      id = R.id.day_start_time;
      TextView dayStartTime = ViewBindings.findChildViewById(rootView, id);
      if (dayStartTime == null) {
        break missingId;
      }

      id = R.id.duration_label;
      TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.duration_no_data_layout;
      ConstraintLayout durationNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationNoDataLayout == null) {
        break missingId;
      }

      id = R.id.duration_ratio;
      HorizontalProgressView durationRatio = ViewBindings.findChildViewById(rootView, id);
      if (durationRatio == null) {
        break missingId;
      }

      id = R.id.duration_second_title;
      TextView durationSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (durationSecondTitle == null) {
        break missingId;
      }

      id = R.id.duration_title;
      TextView durationTitle = ViewBindings.findChildViewById(rootView, id);
      if (durationTitle == null) {
        break missingId;
      }

      id = R.id.duration_unit_no_data;
      TextView durationUnitNoData = ViewBindings.findChildViewById(rootView, id);
      if (durationUnitNoData == null) {
        break missingId;
      }

      id = R.id.duration_value;
      TextView durationValue = ViewBindings.findChildViewById(rootView, id);
      if (durationValue == null) {
        break missingId;
      }

      id = R.id.duration_value_no_data;
      TextView durationValueNoData = ViewBindings.findChildViewById(rootView, id);
      if (durationValueNoData == null) {
        break missingId;
      }

      id = R.id.eta_desc;
      ImageView etaDesc = ViewBindings.findChildViewById(rootView, id);
      if (etaDesc == null) {
        break missingId;
      }

      id = R.id.eta_label;
      TextView etaLabel = ViewBindings.findChildViewById(rootView, id);
      if (etaLabel == null) {
        break missingId;
      }

      id = R.id.eta_no_data_layout;
      ConstraintLayout etaNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (etaNoDataLayout == null) {
        break missingId;
      }

      id = R.id.eta_notice;
      TextView etaNotice = ViewBindings.findChildViewById(rootView, id);
      if (etaNotice == null) {
        break missingId;
      }

      id = R.id.eta_title;
      TextView etaTitle = ViewBindings.findChildViewById(rootView, id);
      if (etaTitle == null) {
        break missingId;
      }

      id = R.id.eta_unit;
      TextView etaUnit = ViewBindings.findChildViewById(rootView, id);
      if (etaUnit == null) {
        break missingId;
      }

      id = R.id.eta_unit_no_data;
      TextView etaUnitNoData = ViewBindings.findChildViewById(rootView, id);
      if (etaUnitNoData == null) {
        break missingId;
      }

      id = R.id.eta_value;
      TextView etaValue = ViewBindings.findChildViewById(rootView, id);
      if (etaValue == null) {
        break missingId;
      }

      id = R.id.eta_value_no_data;
      TextView etaValueNoData = ViewBindings.findChildViewById(rootView, id);
      if (etaValueNoData == null) {
        break missingId;
      }

      id = R.id.layoutErrorPage;
      View layoutErrorPage = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorPage == null) {
        break missingId;
      }
      // Bound in sequence like analyse_layout, so its place in the list decides whether its
      // failure or a later missing id is reported first.
      HealthDataCallLoadErrorPageBinding binding_layoutErrorPage = HealthDataCallLoadErrorPageBinding.bind(layoutErrorPage);

      id = R.id.monitor_notice_layout;
      ConstraintLayout monitorNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (monitorNoticeLayout == null) {
        break missingId;
      }

      id = R.id.monitor_set;
      TextView monitorSet = ViewBindings.findChildViewById(rootView, id);
      if (monitorSet == null) {
        break missingId;
      }

      id = R.id.nap_data_rv;
      RecyclerView napDataRv = ViewBindings.findChildViewById(rootView, id);
      if (napDataRv == null) {
        break missingId;
      }

      id = R.id.nap_no_record;
      TextView napNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (napNoRecord == null) {
        break missingId;
      }

      id = R.id.nap_record_desc;
      TextView napRecordDesc = ViewBindings.findChildViewById(rootView, id);
      if (napRecordDesc == null) {
        break missingId;
      }

      id = R.id.nap_record_title;
      TextView napRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (napRecordTitle == null) {
        break missingId;
      }

      id = R.id.score_label;
      TextView scoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (scoreLabel == null) {
        break missingId;
      }

      id = R.id.score_no_data;
      TextView scoreNoData = ViewBindings.findChildViewById(rootView, id);
      if (scoreNoData == null) {
        break missingId;
      }

      id = R.id.score_overview;
      TextView scoreOverview = ViewBindings.findChildViewById(rootView, id);
      if (scoreOverview == null) {
        break missingId;
      }

      id = R.id.score_title;
      TextView scoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (scoreTitle == null) {
        break missingId;
      }

      id = R.id.score_unit;
      TextView scoreUnit = ViewBindings.findChildViewById(rootView, id);
      if (scoreUnit == null) {
        break missingId;
      }

      id = R.id.score_value;
      TextView scoreValue = ViewBindings.findChildViewById(rootView, id);
      if (scoreValue == null) {
        break missingId;
      }

      id = R.id.sleep_duration_card;
      ConstraintLayout sleepDurationCard = ViewBindings.findChildViewById(rootView, id);
      if (sleepDurationCard == null) {
        break missingId;
      }

      id = R.id.sleep_eta_card;
      ConstraintLayout sleepEtaCard = ViewBindings.findChildViewById(rootView, id);
      if (sleepEtaCard == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a FrameLayout passes every id
      // check and then throws ClassCastException at this cast.
      return new FragmentSleepDayItemBinding((FrameLayout) rootView, binding_analyseLayout,
          dayChart, dayStartDesc, dayStartTime, durationLabel, durationNoDataLayout, durationRatio,
          durationSecondTitle, durationTitle, durationUnitNoData, durationValue, durationValueNoData,
          etaDesc, etaLabel, etaNoDataLayout, etaNotice, etaTitle, etaUnit, etaUnitNoData,
          etaValue, etaValueNoData, binding_layoutErrorPage, monitorNoticeLayout, monitorSet,
          napDataRv, napNoRecord, napRecordDesc, napRecordTitle, scoreLabel, scoreNoData,
          scoreOverview, scoreTitle, scoreUnit, scoreValue, sleepDurationCard, sleepEtaCard);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, such as one
    // ending in id/day_chart, which makes the message readable; it can itself throw
    // Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull promise of bind, since no path returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
