/*
 * Binds an inflated blood-pressure month page into typed fields for its chart, status and notice
 * texts and three included sub-layouts. inflate builds the view tree and hands it to bind, and
 * bind can also be called directly on an existing root. bind checks the required ids one by one in
 * declaration order and wraps included layouts in their own bindings. It returns a filled instance
 * only if all are present, and otherwise throws a NullPointerException carrying the resource name
 * of the first absent id.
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

public final class FragmentBloodPressMonthItemBinding implements ViewBinding {
  /**
   * Root of the month page, typed as NestedScrollView because bind casts the passed view to that
   * class.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Binding for the included analysis block, created from the view with id month_analyse_layout.
   */
  @NonNull
  public final BloodPressAnalyseLayoutBinding monthAnalyseLayout;

  @NonNull
  public final BloodPressAnomalyLayoutBinding monthAnomaly;

  @NonNull
  public final TextView monthAvgNotice;

  @NonNull
  public final BloodPressChartView monthChart;

  @NonNull
  public final TextView monthChartNoData;

  @NonNull
  public final BloodPressLegendLayoutBinding monthLegendLayout;

  @NonNull
  public final TextView monthStatus;

  @NonNull
  public final TextView monthTitle;

  private FragmentBloodPressMonthItemBinding(@NonNull NestedScrollView rootView,
      @NonNull BloodPressAnalyseLayoutBinding monthAnalyseLayout,
      @NonNull BloodPressAnomalyLayoutBinding monthAnomaly, @NonNull TextView monthAvgNotice,
      @NonNull BloodPressChartView monthChart, @NonNull TextView monthChartNoData,
      @NonNull BloodPressLegendLayoutBinding monthLegendLayout, @NonNull TextView monthStatus,
      @NonNull TextView monthTitle) {
    this.rootView = rootView;
    this.monthAnalyseLayout = monthAnalyseLayout;
    this.monthAnomaly = monthAnomaly;
    this.monthAvgNotice = monthAvgNotice;
    this.monthChart = monthChart;
    this.monthChartNoData = monthChartNoData;
    this.monthLegendLayout = monthLegendLayout;
    this.monthStatus = monthStatus;
    this.monthTitle = monthTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBloodPressMonthItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBloodPressMonthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root. The parent, if
    // given, only supplies layout params until addView below.
    View root = inflater.inflate(R.layout.fragment_blood_press_month_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBloodPressMonthItemBinding bind(@NonNull View rootView) {
    // Breaks to missingId with the id of the first view that is not found.
    int id;
    // id is updated before each lookup, so breaking out leaves it pointing at the view that was
    // not found.
    missingId: {
      id = R.id.month_analyse_layout;
      View monthAnalyseLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthAnalyseLayout == null) {
        break missingId;
      }
      // Binding the included layout right after finding it means a missing month_anomaly still
      // stops the method before any later lookups.
      BloodPressAnalyseLayoutBinding binding_monthAnalyseLayout = BloodPressAnalyseLayoutBinding.bind(monthAnalyseLayout);

      id = R.id.month_anomaly;
      View monthAnomaly = ViewBindings.findChildViewById(rootView, id);
      if (monthAnomaly == null) {
        break missingId;
      }
      BloodPressAnomalyLayoutBinding binding_monthAnomaly = BloodPressAnomalyLayoutBinding.bind(monthAnomaly);

      id = R.id.month_avg_notice;
      TextView monthAvgNotice = ViewBindings.findChildViewById(rootView, id);
      if (monthAvgNotice == null) {
        break missingId;
      }

      id = R.id.month_chart;
      // The assignment casts the found view to BloodPressChartView, so a same-id view of another
      // class throws ClassCastException.
      BloodPressChartView monthChart = ViewBindings.findChildViewById(rootView, id);
      if (monthChart == null) {
        break missingId;
      }

      id = R.id.month_chart_no_data;
      TextView monthChartNoData = ViewBindings.findChildViewById(rootView, id);
      if (monthChartNoData == null) {
        break missingId;
      }

      id = R.id.month_legend_layout;
      View monthLegendLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthLegendLayout == null) {
        break missingId;
      }
      BloodPressLegendLayoutBinding binding_monthLegendLayout = BloodPressLegendLayoutBinding.bind(monthLegendLayout);

      id = R.id.month_status;
      TextView monthStatus = ViewBindings.findChildViewById(rootView, id);
      if (monthStatus == null) {
        break missingId;
      }

      id = R.id.month_title;
      TextView monthTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthTitle == null) {
        break missingId;
      }

      // Built only when all eight lookups returned views. The layout root must be a
      // NestedScrollView for this cast to succeed.
      return new FragmentBloodPressMonthItemBinding((NestedScrollView) rootView,
          binding_monthAnalyseLayout, binding_monthAnomaly, monthAvgNotice, monthChart,
          monthChartNoData, binding_monthLegendLayout, monthStatus, monthTitle);
    }
    // Example: if month_status is absent, every earlier lookup passed, id equals
    // R.id.month_status, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
