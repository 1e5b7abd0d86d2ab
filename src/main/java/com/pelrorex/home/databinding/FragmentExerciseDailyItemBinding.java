/*
 * Binds one inflated exercise-daily layout to typed view references. inflate turns the layout
 * resource into a view tree, bind walks that tree looking up each expected child by id, and the
 * private constructor stores the found views in public final fields for callers to read. The views
 * belong to count, duration, heat consumption, sport count and step number groups, such as arcs,
 * cards, bar charts, targets and units. There are also five top summary values, a data source row
 * and a nested error-page binding. Lookup is all-or-nothing: if any id is absent, bind throws
 * before a binding object exists, so every field of a returned binding is non-null.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.pelrorex.home.widget.ArcProgressView;
import com.pelrorex.home.widget.chart.DailyBarChartView;

/**
 * Implements ViewBinding, so getRoot is the one method the interface requires and everything else
 * is plain field access. Instances come only from bind, called directly or through inflate,
 * because the constructor is private.
 */
public final class FragmentExerciseDailyItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot. bind casts its argument
   * to FrameLayout, so the layout's top element must be one or binding fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so only View methods are available here without a cast. bind looks this
   * id up first, so a layout lacking bg_view fails naming that id before any other check runs.
   */
  @NonNull
  public final View bgView;

  /**
   * Paired with countArcViewLayout below. Each of the four arc views in this class (count,
   * duration, heartConsume, stepNumber) has a matching ConstraintLayout field found under its own
   * id ending in _arc_view_layout.
   */
  @NonNull
  public final ArcProgressView countArcView;

  @NonNull
  public final ConstraintLayout countArcViewLayout;

  @NonNull
  public final ImageView countIv;

  @NonNull
  public final TextView countUnit;

  /**
   * A LinearLayout row found under data_source. The text view sourceTv is a separate field with
   * its own id, so reaching it needs no search inside this row.
   */
  @NonNull
  public final LinearLayout dataSource;

  @NonNull
  public final ArcProgressView durationArcView;

  @NonNull
  public final ConstraintLayout durationArcViewLayout;

  /**
   * The card desc views for duration, heat consumption and sport count are ImageViews, not text.
   * The step number card has no desc field at all.
   */
  @NonNull
  public final ImageView durationCardDesc;

  /**
   * The duration card carries value views (durationCardValue, durationCardUnit) and no-data views
   * (this one, durationCardValueNoData, durationCardValueNoDataUnit, inside
   * durationCardNoDataLayout). All of them are bound together, and nothing in this class chooses
   * which set is shown.
   */
  @NonNull
  public final TextView durationCardNoData;

  @NonNull
  public final ConstraintLayout durationCardNoDataLayout;

  @NonNull
  public final TextView durationCardTitle;

  @NonNull
  public final TextView durationCardUnit;

  @NonNull
  public final TextView durationCardValue;

  @NonNull
  public final TextView durationCardValueNoData;

  @NonNull
  public final TextView durationCardValueNoDataUnit;

  /**
   * One of four DailyBarChartView fields (duration, heat consumption, sport count, step number).
   * The count group has an arc view but no chart field.
   */
  @NonNull
  public final DailyBarChartView durationChart;

  @NonNull
  public final ImageView durationIv;

  @NonNull
  public final TextView durationTarget;

  @NonNull
  public final TextView durationUnit;

  /**
   * The field name mirrors the id heart_consume_arc_view that bind looks up. That id's spelling
   * differs from the heat_consume ids of the card, chart, icon, target and unit fields that
   * follow.
   */
  @NonNull
  public final ArcProgressView heartConsumeArcView;

  @NonNull
  public final ConstraintLayout heartConsumeArcViewLayout;

  @NonNull
  public final ImageView heatConsumeCardDesc;

  @NonNull
  public final TextView heatConsumeCardNoData;

  @NonNull
  public final ConstraintLayout heatConsumeCardNoDataLayout;

  @NonNull
  public final TextView heatConsumeCardTitle;

  @NonNull
  public final TextView heatConsumeCardUnit;

  @NonNull
  public final TextView heatConsumeCardValue;

  @NonNull
  public final TextView heatConsumeCardValueNoData;

  @NonNull
  public final TextView heatConsumeCardValueNoDataUnit;

  @NonNull
  public final DailyBarChartView heatConsumeChart;

  @NonNull
  public final ImageView heatConsumeIv;

  @NonNull
  public final TextView heatConsumeTarget;

  @NonNull
  public final TextView heatConsumeUnit;

  /**
   * Holds a nested binding rather than a view. bind finds the included root under
   * R.id.layoutErrorPage and passes it to HealthDataCallLoadErrorPageBinding.bind, so the error
   * page's own views are reached through this object.
   */
  @NonNull
  public final HealthDataCallLoadErrorPageBinding layoutErrorPage;

  @NonNull
  public final TextView sourceTv;

  @NonNull
  public final ImageView sportCountCardDesc;

  @NonNull
  public final TextView sportCountCardNoData;

  @NonNull
  public final ConstraintLayout sportCountCardNoDataLayout;

  @NonNull
  public final TextView sportCountCardTitle;

  @NonNull
  public final TextView sportCountCardUnit;

  @NonNull
  public final TextView sportCountCardValue;

  @NonNull
  public final TextView sportCountCardValueNoData;

  @NonNull
  public final TextView sportCountCardValueNoDataUnit;

  @NonNull
  public final DailyBarChartView sportCountChart;

  /**
   * The sport count group has card, chart and target fields but no arc view, icon or plain unit
   * field named for it.
   */
  @NonNull
  public final TextView sportCountTarget;

  @NonNull
  public final ArcProgressView stepNumberArcView;

  @NonNull
  public final ConstraintLayout stepNumberArcViewLayout;

  @NonNull
  public final TextView stepNumberCardNoData;

  @NonNull
  public final ConstraintLayout stepNumberCardNoDataLayout;

  /**
   * Step number keeps its target inside the card as stepNumberCardTarget. Duration, heat
   * consumption and sport count use durationTarget, heatConsumeTarget and sportCountTarget
   * instead.
   */
  @NonNull
  public final TextView stepNumberCardTarget;

  @NonNull
  public final TextView stepNumberCardTitle;

  @NonNull
  public final TextView stepNumberCardUnit;

  @NonNull
  public final TextView stepNumberCardValue;

  @NonNull
  public final TextView stepNumberCardValueNoData;

  @NonNull
  public final TextView stepNumberCardValueNoDataUnit;

  @NonNull
  public final DailyBarChartView stepNumberChart;

  @NonNull
  public final ImageView stepNumberIv;

  @NonNull
  public final TextView stepNumberUnit;

  /**
   * First of five top summary text fields. topDistanceValue has no matching arc, card or chart
   * field among the bound views.
   */
  @NonNull
  public final TextView topCountValue;

  @NonNull
  public final TextView topDistanceValue;

  @NonNull
  public final TextView topDurationValue;

  @NonNull
  public final TextView topHeatConsumeValue;

  @NonNull
  public final TextView topStepNumberValue;

  /**
   * Only stores references and does no lookup or validation of its own, so each field's non-null
   * promise rests on bind having checked every view first. Parameter order must match bind's
   * argument list exactly. Several neighbouring parameters share a type, for example six TextViews
   * in a row from stepNumberCardTarget on, so a swap would still compile but bind the wrong view.
   */
  private FragmentExerciseDailyItemBinding(@NonNull FrameLayout rootView, @NonNull View bgView,
      @NonNull ArcProgressView countArcView, @NonNull ConstraintLayout countArcViewLayout,
      @NonNull ImageView countIv, @NonNull TextView countUnit, @NonNull LinearLayout dataSource,
      @NonNull ArcProgressView durationArcView, @NonNull ConstraintLayout durationArcViewLayout,
      @NonNull ImageView durationCardDesc, @NonNull TextView durationCardNoData,
      @NonNull ConstraintLayout durationCardNoDataLayout, @NonNull TextView durationCardTitle,
      @NonNull TextView durationCardUnit, @NonNull TextView durationCardValue,
      @NonNull TextView durationCardValueNoData, @NonNull TextView durationCardValueNoDataUnit,
      @NonNull DailyBarChartView durationChart, @NonNull ImageView durationIv,
      @NonNull TextView durationTarget, @NonNull TextView durationUnit,
      @NonNull ArcProgressView heartConsumeArcView,
      @NonNull ConstraintLayout heartConsumeArcViewLayout, @NonNull ImageView heatConsumeCardDesc,
      @NonNull TextView heatConsumeCardNoData, @NonNull ConstraintLayout heatConsumeCardNoDataLayout,
      @NonNull TextView heatConsumeCardTitle, @NonNull TextView heatConsumeCardUnit,
      @NonNull TextView heatConsumeCardValue, @NonNull TextView heatConsumeCardValueNoData,
      @NonNull TextView heatConsumeCardValueNoDataUnit, @NonNull DailyBarChartView heatConsumeChart,
      @NonNull ImageView heatConsumeIv, @NonNull TextView heatConsumeTarget,
      @NonNull TextView heatConsumeUnit,
      @NonNull HealthDataCallLoadErrorPageBinding layoutErrorPage, @NonNull TextView sourceTv,
      @NonNull ImageView sportCountCardDesc, @NonNull TextView sportCountCardNoData,
      @NonNull ConstraintLayout sportCountCardNoDataLayout, @NonNull TextView sportCountCardTitle,
      @NonNull TextView sportCountCardUnit, @NonNull TextView sportCountCardValue,
      @NonNull TextView sportCountCardValueNoData, @NonNull TextView sportCountCardValueNoDataUnit,
      @NonNull DailyBarChartView sportCountChart, @NonNull TextView sportCountTarget,
      @NonNull ArcProgressView stepNumberArcView, @NonNull ConstraintLayout stepNumberArcViewLayout,
      @NonNull TextView stepNumberCardNoData, @NonNull ConstraintLayout stepNumberCardNoDataLayout,
      @NonNull TextView stepNumberCardTarget, @NonNull TextView stepNumberCardTitle,
      @NonNull TextView stepNumberCardUnit, @NonNull TextView stepNumberCardValue,
      @NonNull TextView stepNumberCardValueNoData, @NonNull TextView stepNumberCardValueNoDataUnit,
      @NonNull DailyBarChartView stepNumberChart, @NonNull ImageView stepNumberIv,
      @NonNull TextView stepNumberUnit, @NonNull TextView topCountValue,
      @NonNull TextView topDistanceValue, @NonNull TextView topDurationValue,
      @NonNull TextView topHeatConsumeValue, @NonNull TextView topStepNumberValue) {
    // Each assignment copies a reference, not a view. The binding and the on-screen tree share the
    // same objects, so changes made through a field appear in the displayed layout.
    this.rootView = rootView;
    this.bgView = bgView;
    this.countArcView = countArcView;
    this.countArcViewLayout = countArcViewLayout;
    this.countIv = countIv;
    this.countUnit = countUnit;
    this.dataSource = dataSource;
    this.durationArcView = durationArcView;
    this.durationArcViewLayout = durationArcViewLayout;
    this.durationCardDesc = durationCardDesc;
    this.durationCardNoData = durationCardNoData;
    this.durationCardNoDataLayout = durationCardNoDataLayout;
    this.durationCardTitle = durationCardTitle;
    this.durationCardUnit = durationCardUnit;
    this.durationCardValue = durationCardValue;
    this.durationCardValueNoData = durationCardValueNoData;
    this.durationCardValueNoDataUnit = durationCardValueNoDataUnit;
    this.durationChart = durationChart;
    this.durationIv = durationIv;
    this.durationTarget = durationTarget;
    this.durationUnit = durationUnit;
    this.heartConsumeArcView = heartConsumeArcView;
    this.heartConsumeArcViewLayout = heartConsumeArcViewLayout;
    this.heatConsumeCardDesc = heatConsumeCardDesc;
    this.heatConsumeCardNoData = heatConsumeCardNoData;
    this.heatConsumeCardNoDataLayout = heatConsumeCardNoDataLayout;
    this.heatConsumeCardTitle = heatConsumeCardTitle;
    this.heatConsumeCardUnit = heatConsumeCardUnit;
    this.heatConsumeCardValue = heatConsumeCardValue;
    this.heatConsumeCardValueNoData = heatConsumeCardValueNoData;
    this.heatConsumeCardValueNoDataUnit = heatConsumeCardValueNoDataUnit;
    this.heatConsumeChart = heatConsumeChart;
    this.heatConsumeIv = heatConsumeIv;
    this.heatConsumeTarget = heatConsumeTarget;
    this.heatConsumeUnit = heatConsumeUnit;
    // Stores the nested binding built in bind rather than the raw included view, which this class
    // keeps no field for.
    this.layoutErrorPage = layoutErrorPage;
    this.sourceTv = sourceTv;
    this.sportCountCardDesc = sportCountCardDesc;
    this.sportCountCardNoData = sportCountCardNoData;
    this.sportCountCardNoDataLayout = sportCountCardNoDataLayout;
    this.sportCountCardTitle = sportCountCardTitle;
    this.sportCountCardUnit = sportCountCardUnit;
    this.sportCountCardValue = sportCountCardValue;
    this.sportCountCardValueNoData = sportCountCardValueNoData;
    this.sportCountCardValueNoDataUnit = sportCountCardValueNoDataUnit;
    this.sportCountChart = sportCountChart;
    this.sportCountTarget = sportCountTarget;
    this.stepNumberArcView = stepNumberArcView;
    this.stepNumberArcViewLayout = stepNumberArcViewLayout;
    this.stepNumberCardNoData = stepNumberCardNoData;
    this.stepNumberCardNoDataLayout = stepNumberCardNoDataLayout;
    this.stepNumberCardTarget = stepNumberCardTarget;
    this.stepNumberCardTitle = stepNumberCardTitle;
    this.stepNumberCardUnit = stepNumberCardUnit;
    this.stepNumberCardValue = stepNumberCardValue;
    this.stepNumberCardValueNoData = stepNumberCardValueNoData;
    this.stepNumberCardValueNoDataUnit = stepNumberCardValueNoDataUnit;
    this.stepNumberChart = stepNumberChart;
    this.stepNumberIv = stepNumberIv;
    this.stepNumberUnit = stepNumberUnit;
    this.topCountValue = topCountValue;
    this.topDistanceValue = topDistanceValue;
    this.topDurationValue = topDurationValue;
    this.topHeatConsumeValue = topHeatConsumeValue;
    this.topStepNumberValue = topStepNumberValue;
  }

  /**
   * Returns the same FrameLayout that bind received. Its type is narrower than the View the
   * interface declares, so callers get FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root's XML layout parameters are not resolved
   * against any container. Use the three-argument form when a parent is known.
   */
  @NonNull
  public static FragmentExerciseDailyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseDailyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true, so the inflater
    // returns the layout's own root rather than the parent. The parent still supplies layout
    // params for that root.
    View root = inflater.inflate(R.layout.fragment_exercise_daily_item, parent, false);
    // Attaching by hand after inflation gives the same end tree as letting the inflater attach,
    // while root keeps pointing at the inflated FrameLayout that bind must receive.
    if (attachToParent) {
      parent.addView(root);
    }
    // If attachToParent was true, the view is already inside parent when bind runs. A missing id
    // then throws with the root left attached there.
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout, not only one produced by inflate. It checks
   * 64 ids in a fixed order and returns a binding only when every one is found, wrapping the
   * error-page view in its own binding on the way.
   */
  @NonNull
  public static FragmentExerciseDailyItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block stands in for 64 nested ifs. A break skips the return and lands after the
    // block, and because id is set just before each lookup it still names the failed one. Example:
    // if bg_view and count_arc_view are found but count_arc_view_layout is not, id holds
    // R.id.count_arc_view_layout when the break fires.
    missingId: {
      // Ids are checked in alphabetical order of their names. When several are missing, only the
      // first in this order is reported, so fixing one may reveal the next.
      id = R.id.bg_view;
      // findChildViewById searches under rootView and returns null rather than throwing when no
      // view has the id. The result type is inferred from the variable without an explicit cast,
      // so a view of another class under this id fails here with ClassCastException instead of the
      // missing-id message.
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.count_arc_view;
      ArcProgressView countArcView = ViewBindings.findChildViewById(rootView, id);
      if (countArcView == null) {
        break missingId;
      }

      id = R.id.count_arc_view_layout;
      ConstraintLayout countArcViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (countArcViewLayout == null) {
        break missingId;
      }

      id = R.id.count_iv;
      ImageView countIv = ViewBindings.findChildViewById(rootView, id);
      if (countIv == null) {
        break missingId;
      }

      id = R.id.count_unit;
      TextView countUnit = ViewBindings.findChildViewById(rootView, id);
      if (countUnit == null) {
        break missingId;
      }

      id = R.id.data_source;
      LinearLayout dataSource = ViewBindings.findChildViewById(rootView, id);
      if (dataSource == null) {
        break missingId;
      }

      id = R.id.duration_arc_view;
      ArcProgressView durationArcView = ViewBindings.findChildViewById(rootView, id);
      if (durationArcView == null) {
        break missingId;
      }

      id = R.id.duration_arc_view_layout;
      ConstraintLayout durationArcViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationArcViewLayout == null) {
        break missingId;
      }

      id = R.id.duration_card_desc;
      ImageView durationCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (durationCardDesc == null) {
        break missingId;
      }

      id = R.id.duration_card_no_data;
      TextView durationCardNoData = ViewBindings.findChildViewById(rootView, id);
      if (durationCardNoData == null) {
        break missingId;
      }

      id = R.id.duration_card_no_data_layout;
      ConstraintLayout durationCardNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationCardNoDataLayout == null) {
        break missingId;
      }

      id = R.id.duration_card_title;
      TextView durationCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (durationCardTitle == null) {
        break missingId;
      }

      id = R.id.duration_card_unit;
      TextView durationCardUnit = ViewBindings.findChildViewById(rootView, id);
      if (durationCardUnit == null) {
        break missingId;
      }

      id = R.id.duration_card_value;
      TextView durationCardValue = ViewBindings.findChildViewById(rootView, id);
      if (durationCardValue == null) {
        break missingId;
      }

      id = R.id.duration_card_value_no_data;
      TextView durationCardValueNoData = ViewBindings.findChildViewById(rootView, id);
      if (durationCardValueNoData == null) {
        break missingId;
      }

      id = R.id.duration_card_value_no_data_unit;
      TextView durationCardValueNoDataUnit = ViewBindings.findChildViewById(rootView, id);
      if (durationCardValueNoDataUnit == null) {
        break missingId;
      }

      id = R.id.duration_chart;
      DailyBarChartView durationChart = ViewBindings.findChildViewById(rootView, id);
      if (durationChart == null) {
        break missingId;
      }

      id = R.id.duration_iv;
      ImageView durationIv = ViewBindings.findChildViewById(rootView, id);
      if (durationIv == null) {
        break missingId;
      }

      id = R.id.duration_target;
      TextView durationTarget = ViewBindings.findChildViewById(rootView, id);
      if (durationTarget == null) {
        break missingId;
      }

      id = R.id.duration_unit;
      TextView durationUnit = ViewBindings.findChildViewById(rootView, id);
      if (durationUnit == null) {
        break missingId;
      }

      id = R.id.heart_consume_arc_view;
      ArcProgressView heartConsumeArcView = ViewBindings.findChildViewById(rootView, id);
      if (heartConsumeArcView == null) {
        break missingId;
      }

      id = R.id.heart_consume_arc_view_layout;
      ConstraintLayout heartConsumeArcViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartConsumeArcViewLayout == null) {
        break missingId;
      }

      id = R.id.heat_consume_card_desc;
      ImageView heatConsumeCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (heatConsumeCardDesc == null) {
        break missingId;
      }

      id = R.id.heat_consume_card_no_data;
      TextView heatConsumeCardNoData = ViewBindings.findChildViewById(rootView, id);
      if (heatConsumeCardNoData == null) {
        break missingId;
      }

      id = R.id.heat_consume_card_no_data_layout;
      ConstraintLayout heatConsumeCardNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (heatConsumeCardNoDataLayout == null) {
        break missingId;
      }

      id = R.id.heat_consume_card_title;
      TextView heatConsumeCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (heatConsumeCardTitle == null) {
        break missingId;
      }

      id = R.id.heat_consume_card_unit;
      TextView heatConsumeCardUnit = ViewBindings.findChildViewById(rootView, id);
      if (heatConsumeCardUnit == null) {
        break missingId;
      }

      id = R.id.heat_consume_card_value;
      TextView heatConsumeCardValue = ViewBindings.findChildViewById(rootView, id);
      if (heatConsumeCardValue == null) {
        break missingId;
      }

      id = R.id.heat_consume_card_value_no_data;
      TextView heatConsumeCardValueNoData = ViewBindings.findChildViewById(rootView, id);
      if (heatConsumeCardValueNoData == null) {
        break missingId;
      }

      id = R.id.heat_consume_card_value_no_data_unit;
      TextView heatConsumeCardValueNoDataUnit = ViewBindings.findChildViewById(rootView, id);
      if (heatConsumeCardValueNoDataUnit == null) {
        break missingId;
      }

      id = R.id.heat_consume_chart;
      DailyBarChartView heatConsumeChart = ViewBindings.findChildViewById(rootView, id);
      if (heatConsumeChart == null) {
        break missingId;
      }

      id = R.id.heat_consume_iv;
      ImageView heatConsumeIv = ViewBindings.findChildViewById(rootView, id);
      if (heatConsumeIv == null) {
        break missingId;
      }

      id = R.id.heat_consume_target;
      TextView heatConsumeTarget = ViewBindings.findChildViewById(rootView, id);
      if (heatConsumeTarget == null) {
        break missingId;
      }

      id = R.id.heat_consume_unit;
      TextView heatConsumeUnit = ViewBindings.findChildViewById(rootView, id);
      if (heatConsumeUnit == null) {
        break missingId;
      }

      // The one id in camelCase. It is looked up as a plain View and then wrapped in a nested
      // binding rather than stored directly.
      id = R.id.layoutErrorPage;
      View layoutErrorPage = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorPage == null) {
        break missingId;
      }
      // Wrapped at once, before the remaining lookups run. Any exception from the nested bind
      // leaves this method directly and skips the missing-id message below.
      HealthDataCallLoadErrorPageBinding binding_layoutErrorPage = HealthDataCallLoadErrorPageBinding.bind(layoutErrorPage);

      id = R.id.source_tv;
      TextView sourceTv = ViewBindings.findChildViewById(rootView, id);
      if (sourceTv == null) {
        break missingId;
      }

      id = R.id.sport_count_card_desc;
      ImageView sportCountCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (sportCountCardDesc == null) {
        break missingId;
      }

      id = R.id.sport_count_card_no_data;
      TextView sportCountCardNoData = ViewBindings.findChildViewById(rootView, id);
      if (sportCountCardNoData == null) {
        break missingId;
      }

      id = R.id.sport_count_card_no_data_layout;
      ConstraintLayout sportCountCardNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (sportCountCardNoDataLayout == null) {
        break missingId;
      }

      id = R.id.sport_count_card_title;
      TextView sportCountCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (sportCountCardTitle == null) {
        break missingId;
      }

      id = R.id.sport_count_card_unit;
      TextView sportCountCardUnit = ViewBindings.findChildViewById(rootView, id);
      if (sportCountCardUnit == null) {
        break missingId;
      }

      id = R.id.sport_count_card_value;
      TextView sportCountCardValue = ViewBindings.findChildViewById(rootView, id);
      if (sportCountCardValue == null) {
        break missingId;
      }

      id = R.id.sport_count_card_value_no_data;
      TextView sportCountCardValueNoData = ViewBindings.findChildViewById(rootView, id);
      if (sportCountCardValueNoData == null) {
        break missingId;
      }

      id = R.id.sport_count_card_value_no_data_unit;
      TextView sportCountCardValueNoDataUnit = ViewBindings.findChildViewById(rootView, id);
      if (sportCountCardValueNoDataUnit == null) {
        break missingId;
      }

      id = R.id.sport_count_chart;
      DailyBarChartView sportCountChart = ViewBindings.findChildViewById(rootView, id);
      if (sportCountChart == null) {
        break missingId;
      }

      id = R.id.sport_count_target;
      TextView sportCountTarget = ViewBindings.findChildViewById(rootView, id);
      if (sportCountTarget == null) {
        break missingId;
      }

      id = R.id.step_number_arc_view;
      ArcProgressView stepNumberArcView = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberArcView == null) {
        break missingId;
      }

      id = R.id.step_number_arc_view_layout;
      ConstraintLayout stepNumberArcViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberArcViewLayout == null) {
        break missingId;
      }

      id = R.id.step_number_card_no_data;
      TextView stepNumberCardNoData = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberCardNoData == null) {
        break missingId;
      }

      id = R.id.step_number_card_no_data_layout;
      ConstraintLayout stepNumberCardNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberCardNoDataLayout == null) {
        break missingId;
      }

      id = R.id.step_number_card_target;
      TextView stepNumberCardTarget = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberCardTarget == null) {
        break missingId;
      }

      id = R.id.step_number_card_title;
      TextView stepNumberCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberCardTitle == null) {
        break missingId;
      }

      id = R.id.step_number_card_unit;
      TextView stepNumberCardUnit = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberCardUnit == null) {
        break missingId;
      }

      id = R.id.step_number_card_value;
      TextView stepNumberCardValue = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberCardValue == null) {
        break missingId;
      }

      id = R.id.step_number_card_value_no_data;
      TextView stepNumberCardValueNoData = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberCardValueNoData == null) {
        break missingId;
      }

      id = R.id.step_number_card_value_no_data_unit;
      TextView stepNumberCardValueNoDataUnit = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberCardValueNoDataUnit == null) {
        break missingId;
      }

      id = R.id.step_number_chart;
      DailyBarChartView stepNumberChart = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberChart == null) {
        break missingId;
      }

      id = R.id.step_number_iv;
      ImageView stepNumberIv = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberIv == null) {
        break missingId;
      }

      id = R.id.step_number_unit;
      TextView stepNumberUnit = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberUnit == null) {
        break missingId;
      }

      id = R.id.top_count_value;
      TextView topCountValue = ViewBindings.findChildViewById(rootView, id);
      if (topCountValue == null) {
        break missingId;
      }

      id = R.id.top_distance_value;
      TextView topDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (topDistanceValue == null) {
        break missingId;
      }

      id = R.id.top_duration_value;
      TextView topDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (topDurationValue == null) {
        break missingId;
      }

      id = R.id.top_heat_consume_value;
      TextView topHeatConsumeValue = ViewBindings.findChildViewById(rootView, id);
      if (topHeatConsumeValue == null) {
        break missingId;
      }

      id = R.id.top_step_number_value;
      TextView topStepNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (topStepNumberValue == null) {
        break missingId;
      }

      // Reached only when all 64 lookups succeeded. The cast to FrameLayout is the sole check on
      // rootView's type and comes last, so a root of another type still pays for every lookup
      // before the ClassCastException.
      return new FragmentExerciseDailyItemBinding((FrameLayout) rootView, bgView, countArcView,
          countArcViewLayout, countIv, countUnit, dataSource, durationArcView,
          durationArcViewLayout, durationCardDesc, durationCardNoData, durationCardNoDataLayout,
          durationCardTitle, durationCardUnit, durationCardValue, durationCardValueNoData,
          durationCardValueNoDataUnit, durationChart, durationIv, durationTarget, durationUnit,
          heartConsumeArcView, heartConsumeArcViewLayout, heatConsumeCardDesc,
          heatConsumeCardNoData, heatConsumeCardNoDataLayout, heatConsumeCardTitle,
          heatConsumeCardUnit, heatConsumeCardValue, heatConsumeCardValueNoData,
          heatConsumeCardValueNoDataUnit, heatConsumeChart, heatConsumeIv, heatConsumeTarget,
          heatConsumeUnit, binding_layoutErrorPage, sourceTv, sportCountCardDesc,
          sportCountCardNoData, sportCountCardNoDataLayout, sportCountCardTitle, sportCountCardUnit,
          sportCountCardValue, sportCountCardValueNoData, sportCountCardValueNoDataUnit,
          sportCountChart, sportCountTarget, stepNumberArcView, stepNumberArcViewLayout,
          stepNumberCardNoData, stepNumberCardNoDataLayout, stepNumberCardTarget,
          stepNumberCardTitle, stepNumberCardUnit, stepNumberCardValue, stepNumberCardValueNoData,
          stepNumberCardValueNoDataUnit, stepNumberChart, stepNumberIv, stepNumberUnit,
          topCountValue, topDistanceValue, topDurationValue, topHeatConsumeValue, topStepNumberValue);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing duration_chart yields a message like Missing required
    // view with ID: com.pelrorex.home:id/duration_chart.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException for a layout missing a required id. Since nothing is
    // returned on this path, a partly filled binding never leaves the method.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
