/*
 * Wraps the month pressure layout and exposes typed, non-null references to its chart, its title
 * and no-data text views, and two nested card bindings. Callers either inflate the layout through
 * one of the inflate methods, both of which end in bind, or call bind on a view tree that already
 * exists. bind looks up each required descendant by id in a fixed order. On the first missing id
 * it stops and throws with that id's resource name, so any instance that is returned has every
 * field set. All fields are final and are assigned once, in the private constructor.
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
import com.pelrorex.home.widget.chart.PressureChartView;

public final class FragmentPressureMonthItemBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final PressureWorkingWeekendCardLayoutBinding monthAnalyseLayout;

  @NonNull
  public final PressureChartView monthChart;

  @NonNull
  public final TextView monthChartNoData;

  @NonNull
  public final TextView monthChartTitle;

  @NonNull
  public final PressureCountCardLayoutBinding monthCountLayout;

  @NonNull
  public final TextView monthOverview;

  @NonNull
  public final TextView monthOverviewNoData;

  @NonNull
  public final TextView monthOverviewTitle;

  private FragmentPressureMonthItemBinding(@NonNull NestedScrollView rootView,
      @NonNull PressureWorkingWeekendCardLayoutBinding monthAnalyseLayout,
      @NonNull PressureChartView monthChart, @NonNull TextView monthChartNoData,
      @NonNull TextView monthChartTitle, @NonNull PressureCountCardLayoutBinding monthCountLayout,
      @NonNull TextView monthOverview, @NonNull TextView monthOverviewNoData,
      @NonNull TextView monthOverviewTitle) {
    this.rootView = rootView;
    this.monthAnalyseLayout = monthAnalyseLayout;
    this.monthChart = monthChart;
    this.monthChartNoData = monthChartNoData;
    this.monthChartTitle = monthChartTitle;
    this.monthCountLayout = monthCountLayout;
    this.monthOverview = monthOverview;
    this.monthOverviewNoData = monthOverviewNoData;
    this.monthOverviewTitle = monthOverviewTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPressureMonthItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPressureMonthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false, so the parent only supplies layout
    // params; attaching happens through addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pressure_month_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path goes through bind, so a layout without one of the required ids throws
    // before the caller gets a binding.
    return bind(root);
  }

  @NonNull
  public static FragmentPressureMonthItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so when the labeled block is left early it still names the
    // entry that failed.
    int id;
    missingId: {
      id = R.id.month_analyse_layout;
      View monthAnalyseLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthAnalyseLayout == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before the remaining ids are
      // checked.
      PressureWorkingWeekendCardLayoutBinding binding_monthAnalyseLayout = PressureWorkingWeekendCardLayoutBinding.bind(monthAnalyseLayout);

      id = R.id.month_chart;
      PressureChartView monthChart = ViewBindings.findChildViewById(rootView, id);
      if (monthChart == null) {
        break missingId;
      }

      id = R.id.month_chart_no_data;
      TextView monthChartNoData = ViewBindings.findChildViewById(rootView, id);
      if (monthChartNoData == null) {
        break missingId;
      }

      id = R.id.month_chart_title;
      TextView monthChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthChartTitle == null) {
        break missingId;
      }

      id = R.id.month_count_layout;
      View monthCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthCountLayout == null) {
        break missingId;
      }
      PressureCountCardLayoutBinding binding_monthCountLayout = PressureCountCardLayoutBinding.bind(monthCountLayout);

      id = R.id.month_overview;
      TextView monthOverview = ViewBindings.findChildViewById(rootView, id);
      if (monthOverview == null) {
        break missingId;
      }

      id = R.id.month_overview_no_data;
      TextView monthOverviewNoData = ViewBindings.findChildViewById(rootView, id);
      if (monthOverviewNoData == null) {
        break missingId;
      }

      id = R.id.month_overview_title;
      TextView monthOverviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthOverviewTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast requires the given root to be a
      // NestedScrollView.
      return new FragmentPressureMonthItemBinding((NestedScrollView) rootView,
          binding_monthAnalyseLayout, monthChart, monthChartNoData, monthChartTitle,
          binding_monthCountLayout, monthOverview, monthOverviewNoData, monthOverviewTitle);
    }
    // For example, if month_chart_title is absent, the first three lookups pass, id is left as
    // R.id.month_chart_title, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
