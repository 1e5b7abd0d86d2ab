/*
 * Holds typed references to the views of the fragment_sleep_week_item layout so callers can reach
 * them without searching the tree again. Either inflate method inflates the layout and hands its
 * root to bind. bind looks up each required ID in a fixed order, wraps the included legend layout
 * in its own binding, and passes everything to the private constructor. If any lookup returns
 * null, bind throws a NullPointerException naming the first missing ID, so an instance exists only
 * when every view was found.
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

/**
 * View binding for {@link R.layout#fragment_sleep_week_item}.
 */
public final class FragmentSleepWeekItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the view it is given to
   * NestedScrollView, so a root of any other type fails with ClassCastException.
   */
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
   * A nested binding rather than a raw view: the legend's own children are reached through it, and
   * bind builds it from the view found under legend_layout.
   */
  @NonNull
  public final SleepLegendLayoutBinding legendLayout;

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

  @NonNull
  public final SleepBarChartView weekChart;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * succeeded.
   */
  private FragmentSleepWeekItemBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView avgDuration, @NonNull TextView avgDurationValue, @NonNull TextView avgEta,
      @NonNull TextView avgEtaValue, @NonNull TextView chartNoData,
      @NonNull SleepLegendLayoutBinding legendLayout, @NonNull TextView qualityOverview,
      @NonNull TextView qualityTitle, @NonNull TextView scoreLabel,
      @NonNull TextView scoreOverview, @NonNull TextView scoreTitle, @NonNull TextView scoreUnit,
      @NonNull TextView scoreValue, @NonNull SleepBarChartView weekChart) {
    this.rootView = rootView;
    this.avgDuration = avgDuration;
    this.avgDurationValue = avgDurationValue;
    this.avgEta = avgEta;
    this.avgEtaValue = avgEtaValue;
    this.chartNoData = chartNoData;
    this.legendLayout = legendLayout;
    this.qualityOverview = qualityOverview;
    this.qualityTitle = qualityTitle;
    this.scoreLabel = scoreLabel;
    this.scoreOverview = scoreOverview;
    this.scoreTitle = scoreTitle;
    this.scoreUnit = scoreUnit;
    this.scoreValue = scoreValue;
    this.weekChart = weekChart;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a parent and is left
   * unattached.
   */
  @NonNull
  public static FragmentSleepWeekItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSleepWeekItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the layout's own view rather
    // than the parent, while parent still supplies layout parameters; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_sleep_week_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSleepWeekItemBinding bind(@NonNull View rootView) {
    // Each step sets this before its lookup, so after a break it still holds the ID of the view
    // that was missing.
    int id;
    // Labelled block: a failed lookup breaks out to the error path below it, and success returns
    // from inside, so the code after the block runs only when a view is missing.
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
      // Fetched as a plain View because it is wrapped in SleepLegendLayoutBinding on the next step
      // instead of being stored directly.
      View legendLayout = ViewBindings.findChildViewById(rootView, id);
      if (legendLayout == null) {
        break missingId;
      }
      SleepLegendLayoutBinding binding_legendLayout = SleepLegendLayoutBinding.bind(legendLayout);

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

      id = R.id.week_chart;
      SleepBarChartView weekChart = ViewBindings.findChildViewById(rootView, id);
      if (weekChart == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the cast of the root happens
      // here, after those lookups.
      return new FragmentSleepWeekItemBinding((NestedScrollView) rootView, avgDuration,
          avgDurationValue, avgEta, avgEtaValue, chartNoData, binding_legendLayout, qualityOverview,
          qualityTitle, scoreLabel, scoreOverview, scoreTitle, scoreUnit, scoreValue, weekChart);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; for
    // example, if only score_unit is absent, the eleven lookups before it pass, id holds
    // R.id.score_unit, and the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
