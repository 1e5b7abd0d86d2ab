/*
 * Gives typed access to the views of the fragment_sleep_month_item layout, whose root is a
 * NestedScrollView. The inflate overloads inflate the layout without attaching at inflation time,
 * optionally add the root to the parent, and then call bind. bind finds each required child in a
 * fixed order, binds the included legend sub-layout through its own binding, and builds the
 * instance only when all of them are present. A missing id ends in a NullPointerException naming
 * that id.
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
import com.pelrorex.home.widget.chart.SleepBarChartView;

public final class FragmentSleepMonthItemBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView avgDuration;

  @NonNull
  public final TextView avgDurationValue;

  @NonNull
  public final TextView avgEta;

  @NonNull
  public final TextView avgEtaValue;

  @NonNull
  public final TextView chartNoData;

  /**
   * A nested binding for the included legend, not a View; the legend's children are reached
   * through its fields.
   */
  @NonNull
  public final SleepLegendLayoutBinding legendLayout;

  @NonNull
  public final SleepBarChartView monthChart;

  @NonNull
  public final TextView qualityOverview;

  @NonNull
  public final TextView qualityTitle;

  @NonNull
  public final TextView scoreLabel;

  @NonNull
  public final TextView scoreOverview;

  @NonNull
  public final TextView scoreTitle;

  @NonNull
  public final TextView scoreUnit;

  @NonNull
  public final TextView scoreValue;

  /**
   * Parameter order must match the call at the end of bind; most parameters are TextView, so a
   * swapped pair would compile and silently point fields at the wrong views.
   */
  private FragmentSleepMonthItemBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView avgDuration, @NonNull TextView avgDurationValue, @NonNull TextView avgEta,
      @NonNull TextView avgEtaValue, @NonNull TextView chartNoData,
      @NonNull SleepLegendLayoutBinding legendLayout, @NonNull SleepBarChartView monthChart,
      @NonNull TextView qualityOverview, @NonNull TextView qualityTitle,
      @NonNull TextView scoreLabel, @NonNull TextView scoreOverview, @NonNull TextView scoreTitle,
      @NonNull TextView scoreUnit, @NonNull TextView scoreValue) {
    this.rootView = rootView;
    this.avgDuration = avgDuration;
    this.avgDurationValue = avgDurationValue;
    this.avgEta = avgEta;
    this.avgEtaValue = avgEtaValue;
    this.chartNoData = chartNoData;
    this.legendLayout = legendLayout;
    this.monthChart = monthChart;
    this.qualityOverview = qualityOverview;
    this.qualityTitle = qualityTitle;
    this.scoreLabel = scoreLabel;
    this.scoreOverview = scoreOverview;
    this.scoreTitle = scoreTitle;
    this.scoreUnit = scoreUnit;
    this.scoreValue = scoreValue;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSleepMonthItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSleepMonthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sleep_month_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any addView, so a missing view throws after the root is already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSleepMonthItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avg_duration;
      TextView avgDuration = ViewBindings.findChildViewById(rootView, id);
      if (avgDuration == null) {
        break missingId;
      }

      id = R.id.avg_duration_value;
      TextView avgDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (avgDurationValue == null) {
        break missingId;
      }

      id = R.id.avg_eta;
      TextView avgEta = ViewBindings.findChildViewById(rootView, id);
      if (avgEta == null) {
        break missingId;
      }

      id = R.id.avg_eta_value;
      TextView avgEtaValue = ViewBindings.findChildViewById(rootView, id);
      if (avgEtaValue == null) {
        break missingId;
      }

      id = R.id.chart_no_data;
      TextView chartNoData = ViewBindings.findChildViewById(rootView, id);
      if (chartNoData == null) {
        break missingId;
      }

      id = R.id.legend_layout;
      View legendLayout = ViewBindings.findChildViewById(rootView, id);
      if (legendLayout == null) {
        break missingId;
      }
      // Binding the legend here means any failure inside its nested bind surfaces before
      // month_chart and the later ids are checked.
      SleepLegendLayoutBinding binding_legendLayout = SleepLegendLayoutBinding.bind(legendLayout);

      id = R.id.month_chart;
      // The generic lookup casts to SleepBarChartView, so a view with this id but another class
      // throws ClassCastException rather than the missing-view error.
      SleepBarChartView monthChart = ViewBindings.findChildViewById(rootView, id);
      if (monthChart == null) {
        break missingId;
      }

      id = R.id.quality_overview;
      TextView qualityOverview = ViewBindings.findChildViewById(rootView, id);
      if (qualityOverview == null) {
        break missingId;
      }

      id = R.id.quality_title;
      TextView qualityTitle = ViewBindings.findChildViewById(rootView, id);
      if (qualityTitle == null) {
        break missingId;
      }

      id = R.id.score_label;
      TextView scoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (scoreLabel == null) {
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

      return new FragmentSleepMonthItemBinding((NestedScrollView) rootView, avgDuration,
          avgDurationValue, avgEta, avgEtaValue, chartNoData, binding_legendLayout, monthChart,
          qualityOverview, qualityTitle, scoreLabel, scoreOverview, scoreTitle, scoreUnit,
          scoreValue);
    }
    // Reached only through a break, with id holding the failing lookup; for example, when
    // chart_no_data alone is absent, id is R.id.chart_no_data and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
