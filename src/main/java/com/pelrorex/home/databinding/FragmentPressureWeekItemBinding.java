/*
 * Binds the week pressure layout, giving typed, non-null access to its chart, chart and overview
 * texts, their no-data views and two nested card bindings. Both inflate methods end in bind, and
 * bind can also be called on a tree that is already inflated. bind searches the given root for
 * each required id in turn. The first id that is not found ends the search with a
 * NullPointerException that names it. As a result, a binding is only ever produced with all nine
 * fields filled.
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

public final class FragmentPressureWeekItemBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final PressureWorkingWeekendCardLayoutBinding weekAnalyseLayout;

  @NonNull
  public final PressureChartView weekChart;

  @NonNull
  public final TextView weekChartNoData;

  @NonNull
  public final TextView weekChartTitle;

  @NonNull
  public final PressureCountCardLayoutBinding weekCountLayout;

  @NonNull
  public final TextView weekOverview;

  @NonNull
  public final TextView weekOverviewNoData;

  @NonNull
  public final TextView weekOverviewTitle;

  private FragmentPressureWeekItemBinding(@NonNull NestedScrollView rootView,
      @NonNull PressureWorkingWeekendCardLayoutBinding weekAnalyseLayout,
      @NonNull PressureChartView weekChart, @NonNull TextView weekChartNoData,
      @NonNull TextView weekChartTitle, @NonNull PressureCountCardLayoutBinding weekCountLayout,
      @NonNull TextView weekOverview, @NonNull TextView weekOverviewNoData,
      @NonNull TextView weekOverviewTitle) {
    this.rootView = rootView;
    this.weekAnalyseLayout = weekAnalyseLayout;
    this.weekChart = weekChart;
    this.weekChartNoData = weekChartNoData;
    this.weekChartTitle = weekChartTitle;
    this.weekCountLayout = weekCountLayout;
    this.weekOverview = weekOverview;
    this.weekOverviewNoData = weekOverviewNoData;
    this.weekOverviewTitle = weekOverviewTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPressureWeekItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPressureWeekItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when attachToParent is true; the optional addView below
    // does that, so a true flag with a null parent cannot work.
    View root = inflater.inflate(R.layout.fragment_pressure_week_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is shared by both inflate paths and by callers holding an existing tree, so the
    // missing-id check applies to all of them.
    return bind(root);
  }

  @NonNull
  public static FragmentPressureWeekItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the throw after the labeled block can report which
    // view was missing.
    int id;
    missingId: {
      id = R.id.week_analyse_layout;
      View weekAnalyseLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekAnalyseLayout == null) {
        break missingId;
      }
      // Built right after its view is found; a failure here comes before any of the later ids are
      // looked up.
      PressureWorkingWeekendCardLayoutBinding binding_weekAnalyseLayout = PressureWorkingWeekendCardLayoutBinding.bind(weekAnalyseLayout);

      id = R.id.week_chart;
      PressureChartView weekChart = ViewBindings.findChildViewById(rootView, id);
      if (weekChart == null) {
        break missingId;
      }

      id = R.id.week_chart_no_data;
      TextView weekChartNoData = ViewBindings.findChildViewById(rootView, id);
      if (weekChartNoData == null) {
        break missingId;
      }

      id = R.id.week_chart_title;
      TextView weekChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (weekChartTitle == null) {
        break missingId;
      }

      id = R.id.week_count_layout;
      View weekCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekCountLayout == null) {
        break missingId;
      }
      PressureCountCardLayoutBinding binding_weekCountLayout = PressureCountCardLayoutBinding.bind(weekCountLayout);

      id = R.id.week_overview;
      TextView weekOverview = ViewBindings.findChildViewById(rootView, id);
      if (weekOverview == null) {
        break missingId;
      }

      id = R.id.week_overview_no_data;
      TextView weekOverviewNoData = ViewBindings.findChildViewById(rootView, id);
      if (weekOverviewNoData == null) {
        break missingId;
      }

      id = R.id.week_overview_title;
      TextView weekOverviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (weekOverviewTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; it fails with ClassCastException if the root
      // is not a NestedScrollView.
      return new FragmentPressureWeekItemBinding((NestedScrollView) rootView,
          binding_weekAnalyseLayout, weekChart, weekChartNoData, weekChartTitle,
          binding_weekCountLayout, weekOverview, weekOverviewNoData, weekOverviewTitle);
    }
    // For example, if week_count_layout is missing, the first four lookups succeed, id stays
    // R.id.week_count_layout, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
