/*
 * Turns an inflated blood-pressure week page into one object with typed, non-null fields for its
 * chart, texts and three included sub-layouts. The inflate overloads produce the view tree and
 * pass it to bind, and bind can also wrap a tree the caller inflated elsewhere. bind resolves the
 * ids in a fixed order and wraps included layouts in their own bindings. On the first id it cannot
 * find, it throws instead of returning a partly filled binding.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.pelrorex.home.widget.chart.BloodPressChartView;

public final class FragmentBloodPressWeekItemBinding implements ViewBinding {
  /**
   * Root of the week page, returned by getRoot. bind requires it to be a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final BloodPressAnalyseLayoutBinding weekAnalyseLayout;

  @NonNull
  public final BloodPressAnomalyLayoutBinding weekAnomaly;

  /**
   * Text view looked up by week_avg_notice. Like every field here, it is guaranteed non-null once
   * bind returns.
   */
  @NonNull
  public final TextView weekAvgNotice;

  @NonNull
  public final BloodPressChartView weekChart;

  @NonNull
  public final TextView weekChartNoData;

  @NonNull
  public final BloodPressLegendLayoutBinding weekLegendLayout;

  @NonNull
  public final TextView weekStatus;

  @NonNull
  public final TextView weekTitle;

  private FragmentBloodPressWeekItemBinding(@NonNull NestedScrollView rootView,
      @NonNull BloodPressAnalyseLayoutBinding weekAnalyseLayout,
      @NonNull BloodPressAnomalyLayoutBinding weekAnomaly, @NonNull TextView weekAvgNotice,
      @NonNull BloodPressChartView weekChart, @NonNull TextView weekChartNoData,
      @NonNull BloodPressLegendLayoutBinding weekLegendLayout, @NonNull TextView weekStatus,
      @NonNull TextView weekTitle) {
    this.rootView = rootView;
    this.weekAnalyseLayout = weekAnalyseLayout;
    this.weekAnomaly = weekAnomaly;
    this.weekAvgNotice = weekAvgNotice;
    this.weekChart = weekChart;
    this.weekChartNoData = weekChartNoData;
    this.weekLegendLayout = weekLegendLayout;
    this.weekStatus = weekStatus;
    this.weekTitle = weekTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBloodPressWeekItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container: no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBloodPressWeekItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so attaching is done explicitly with addView once
    // inflation has finished.
    View root = inflater.inflate(R.layout.fragment_blood_press_week_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBloodPressWeekItemBinding bind(@NonNull View rootView) {
    // Breaks to missingId with the id of the first view that is not found.
    int id;
    // The labeled block lets any lookup jump straight to the error path, with id naming the view
    // that was missing.
    missingId: {
      id = R.id.week_analyse_layout;
      View weekAnalyseLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekAnalyseLayout == null) {
        break missingId;
      }
      // Wraps the included analysis layout so its child views are reachable through the week
      // binding.
      BloodPressAnalyseLayoutBinding binding_weekAnalyseLayout = BloodPressAnalyseLayoutBinding.bind(weekAnalyseLayout);

      id = R.id.week_anomaly;
      View weekAnomaly = ViewBindings.findChildViewById(rootView, id);
      if (weekAnomaly == null) {
        break missingId;
      }
      BloodPressAnomalyLayoutBinding binding_weekAnomaly = BloodPressAnomalyLayoutBinding.bind(weekAnomaly);

      id = R.id.week_avg_notice;
      TextView weekAvgNotice = ViewBindings.findChildViewById(rootView, id);
      if (weekAvgNotice == null) {
        break missingId;
      }

      id = R.id.week_chart;
      // Casting to BloodPressChartView happens on this assignment, so a view of another class
      // under week_chart throws ClassCastException.
      BloodPressChartView weekChart = ViewBindings.findChildViewById(rootView, id);
      if (weekChart == null) {
        break missingId;
      }

      id = R.id.week_chart_no_data;
      TextView weekChartNoData = ViewBindings.findChildViewById(rootView, id);
      if (weekChartNoData == null) {
        break missingId;
      }

      id = R.id.week_legend_layout;
      View weekLegendLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekLegendLayout == null) {
        break missingId;
      }
      BloodPressLegendLayoutBinding binding_weekLegendLayout = BloodPressLegendLayoutBinding.bind(weekLegendLayout);

      id = R.id.week_status;
      TextView weekStatus = ViewBindings.findChildViewById(rootView, id);
      if (weekStatus == null) {
        break missingId;
      }

      id = R.id.week_title;
      TextView weekTitle = ViewBindings.findChildViewById(rootView, id);
      if (weekTitle == null) {
        break missingId;
      }

      // Only reached when none of the eight lookups broke out. The root must actually be a
      // NestedScrollView for the cast.
      return new FragmentBloodPressWeekItemBinding((NestedScrollView) rootView,
          binding_weekAnalyseLayout, binding_weekAnomaly, weekAvgNotice, weekChart,
          weekChartNoData, binding_weekLegendLayout, weekStatus, weekTitle);
    }
    // Example: with week_legend_layout missing, id is R.id.week_legend_layout, so week_status and
    // week_title are never checked and the message names the legend id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
