/*
 * Wraps an inflated blood-pressure day page so callers get typed, non-null references to its
 * chart, texts and included sub-layouts instead of repeated id lookups. Callers either use
 * inflate, which inflates the layout and passes the root to bind, or call bind directly on a view
 * they already hold. bind looks up each required id below the root in a fixed order and wraps each
 * included sub-layout in its own binding object. It builds the instance only when every view was
 * found, and otherwise throws naming the first missing id.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.pelrorex.home.widget.chart.BloodPressChartView;

public final class FragmentBloodPressDayItemBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which returns it as a FrameLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BloodPressAnalyseLayoutBinding dayAnalyseLayout;

  @NonNull
  public final BloodPressAnomalyLayoutBinding dayAnomaly;

  @NonNull
  public final BloodPressChartView dayChart;

  @NonNull
  public final TextView dayChartNoData;

  @NonNull
  public final BloodPressLegendLayoutBinding dayLegendLayout;

  @NonNull
  public final TextView dayNormal;

  @NonNull
  public final TextView dayRealtimeTitle;

  @NonNull
  public final TextView dayTotalList;

  /**
   * Wraps the included error page, so its views are reached through this binding rather than by
   * id.
   */
  @NonNull
  public final HealthDataCallLoadErrorPageBinding layoutErrorPage;

  private FragmentBloodPressDayItemBinding(@NonNull FrameLayout rootView,
      @NonNull BloodPressAnalyseLayoutBinding dayAnalyseLayout,
      @NonNull BloodPressAnomalyLayoutBinding dayAnomaly, @NonNull BloodPressChartView dayChart,
      @NonNull TextView dayChartNoData, @NonNull BloodPressLegendLayoutBinding dayLegendLayout,
      @NonNull TextView dayNormal, @NonNull TextView dayRealtimeTitle,
      @NonNull TextView dayTotalList,
      @NonNull HealthDataCallLoadErrorPageBinding layoutErrorPage) {
    this.rootView = rootView;
    this.dayAnalyseLayout = dayAnalyseLayout;
    this.dayAnomaly = dayAnomaly;
    this.dayChart = dayChart;
    this.dayChartNoData = dayChartNoData;
    this.dayLegendLayout = dayLegendLayout;
    this.dayNormal = dayNormal;
    this.dayRealtimeTitle = dayRealtimeTitle;
    this.dayTotalList = dayTotalList;
    this.layoutErrorPage = layoutErrorPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBloodPressDayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBloodPressDayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater build layout params from parent,
    // and it returns the layout root rather than the parent. Attaching is then done explicitly
    // below.
    View root = inflater.inflate(R.layout.fragment_blood_press_day_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBloodPressDayItemBinding bind(@NonNull View rootView) {
    // Breaks to missingId with the id of the first view that is not found.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id being
    // searched, so the code after the block can name it.
    missingId: {
      id = R.id.day_analyse_layout;
      // findChildViewById searches the views below the root, not the root itself, and yields null
      // when no view has the id.
      View dayAnalyseLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayAnalyseLayout == null) {
        break missingId;
      }
      // The included layout's root is bound into its own binding, so its inner views are typed as
      // well.
      BloodPressAnalyseLayoutBinding binding_dayAnalyseLayout = BloodPressAnalyseLayoutBinding.bind(dayAnalyseLayout);

      id = R.id.day_anomaly;
      View dayAnomaly = ViewBindings.findChildViewById(rootView, id);
      if (dayAnomaly == null) {
        break missingId;
      }
      BloodPressAnomalyLayoutBinding binding_dayAnomaly = BloodPressAnomalyLayoutBinding.bind(dayAnomaly);

      id = R.id.day_chart;
      // The result type is inferred from this variable. A view with this id but of another class
      // fails with ClassCastException here, not with the missing-id error.
      BloodPressChartView dayChart = ViewBindings.findChildViewById(rootView, id);
      if (dayChart == null) {
        break missingId;
      }

      id = R.id.day_chart_no_data;
      TextView dayChartNoData = ViewBindings.findChildViewById(rootView, id);
      if (dayChartNoData == null) {
        break missingId;
      }

      id = R.id.day_legend_layout;
      View dayLegendLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayLegendLayout == null) {
        break missingId;
      }
      BloodPressLegendLayoutBinding binding_dayLegendLayout = BloodPressLegendLayoutBinding.bind(dayLegendLayout);

      id = R.id.day_normal;
      TextView dayNormal = ViewBindings.findChildViewById(rootView, id);
      if (dayNormal == null) {
        break missingId;
      }

      id = R.id.day_realtime_title;
      TextView dayRealtimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayRealtimeTitle == null) {
        break missingId;
      }

      id = R.id.day_total_list;
      TextView dayTotalList = ViewBindings.findChildViewById(rootView, id);
      if (dayTotalList == null) {
        break missingId;
      }

      id = R.id.layoutErrorPage;
      View layoutErrorPage = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorPage == null) {
        break missingId;
      }
      HealthDataCallLoadErrorPageBinding binding_layoutErrorPage = HealthDataCallLoadErrorPageBinding.bind(layoutErrorPage);

      // Reached only after all nine lookups succeed. The cast requires the layout root to be a
      // FrameLayout.
      return new FragmentBloodPressDayItemBinding((FrameLayout) rootView, binding_dayAnalyseLayout,
          binding_dayAnomaly, dayChart, dayChartNoData, binding_dayLegendLayout, dayNormal,
          dayRealtimeTitle, dayTotalList, binding_layoutErrorPage);
    }
    // Example: if day_analyse_layout and day_anomaly are found but day_chart is not, id is
    // R.id.day_chart here. The message names it, and the remaining ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
