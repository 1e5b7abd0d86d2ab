/*
 * Wraps the inflated fragment_heart_week_item layout in an object whose final fields hold its
 * child views, so callers reach them without their own lookups. Both inflate overloads end in
 * bind. bind finds every required id under the root, binds the included anomaly layout through
 * that layout's own binding class, and builds an instance only when every lookup succeeds. getRoot
 * returns the root as a NestedScrollView. A missing view aborts binding with an exception naming
 * it, so a half-filled binding is never returned.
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
import com.pelrorex.home.widget.chart.HeartBarChartView;

public final class FragmentHeartWeekItemBinding implements ViewBinding {
  /**
   * The root is cast to NestedScrollView only at construction, after all lookups, so a root of
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView maxDescTv;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final TextView maxValueUnit;

  @NonNull
  public final TextView minDescTv;

  @NonNull
  public final TextView minValue;

  @NonNull
  public final TextView minValueUnit;

  /**
   * This holds a binding of an included layout, not a view; the views inside the include are
   * reached through its own fields.
   */
  @NonNull
  public final HeartAnomalyLayoutBinding weekAnomaly;

  @NonNull
  public final HeartBarChartView weekChart;

  @NonNull
  public final TextView weekChartNoData;

  @NonNull
  public final TextView weekChartTitle;

  @NonNull
  public final TextView weekStatus;

  private FragmentHeartWeekItemBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView maxDescTv, @NonNull TextView maxValue, @NonNull TextView maxValueUnit,
      @NonNull TextView minDescTv, @NonNull TextView minValue, @NonNull TextView minValueUnit,
      @NonNull HeartAnomalyLayoutBinding weekAnomaly, @NonNull HeartBarChartView weekChart,
      @NonNull TextView weekChartNoData, @NonNull TextView weekChartTitle,
      @NonNull TextView weekStatus) {
    this.rootView = rootView;
    this.maxDescTv = maxDescTv;
    this.maxValue = maxValue;
    this.maxValueUnit = maxValueUnit;
    this.minDescTv = minDescTv;
    this.minValue = minValue;
    this.minValueUnit = minValueUnit;
    this.weekAnomaly = weekAnomaly;
    this.weekChart = weekChart;
    this.weekChartNoData = weekChartNoData;
    this.weekChartTitle = weekChartTitle;
    this.weekStatus = weekStatus;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeartWeekItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeartWeekItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive the root's layout params from it, while false keeps
    // it from attaching. Attaching by hand below means bind always gets the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_heart_week_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeartWeekItemBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    // Each step sets id before searching, so a null result breaks out with id naming exactly that
    // view. For example, if week_chart is absent, the six text views and the anomaly include are
    // already found and id holds R.id.week_chart.
    missingId: {
      id = R.id.max_desc_tv;
      TextView maxDescTv = ViewBindings.findChildViewById(rootView, id);
      if (maxDescTv == null) {
        break missingId;
      }

      id = R.id.max_value;
      TextView maxValue = ViewBindings.findChildViewById(rootView, id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.max_value_unit;
      TextView maxValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (maxValueUnit == null) {
        break missingId;
      }

      id = R.id.min_desc_tv;
      TextView minDescTv = ViewBindings.findChildViewById(rootView, id);
      if (minDescTv == null) {
        break missingId;
      }

      id = R.id.min_value;
      TextView minValue = ViewBindings.findChildViewById(rootView, id);
      if (minValue == null) {
        break missingId;
      }

      id = R.id.min_value_unit;
      TextView minValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (minValueUnit == null) {
        break missingId;
      }

      id = R.id.week_anomaly;
      View weekAnomaly = ViewBindings.findChildViewById(rootView, id);
      if (weekAnomaly == null) {
        break missingId;
      }
      // The include's view goes straight to the nested bind, so any failure there propagates out
      // of this method before week_chart is searched.
      HeartAnomalyLayoutBinding binding_weekAnomaly = HeartAnomalyLayoutBinding.bind(weekAnomaly);

      id = R.id.week_chart;
      HeartBarChartView weekChart = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.week_status;
      TextView weekStatus = ViewBindings.findChildViewById(rootView, id);
      if (weekStatus == null) {
        break missingId;
      }

      return new FragmentHeartWeekItemBinding((NestedScrollView) rootView, maxDescTv, maxValue,
          maxValueUnit, minDescTv, minValue, minValueUnit, binding_weekAnomaly, weekChart,
          weekChartNoData, weekChartTitle, weekStatus);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in something like id/week_chart rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
