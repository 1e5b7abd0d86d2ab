/*
 * Binds the fragment_heart_month_item layout, rooted at a NestedScrollView, to eleven typed
 * fields. Ten are TextView or chart views and one is a nested binding for the included anomaly
 * layout. inflate produces the tree and hands it to bind, which checks each id in a fixed order
 * and throws with the name of the first one it cannot find. Instances exist only once all lookups
 * have succeeded.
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

public final class FragmentHeartMonthItemBinding implements ViewBinding {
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
   * Wraps the included layout found under month_anomaly; the day item binding uses the same
   * HeartAnomalyLayoutBinding type for dayAnomaly.
   */
  @NonNull
  public final HeartAnomalyLayoutBinding monthAnomaly;

  @NonNull
  public final HeartBarChartView monthChart;

  @NonNull
  public final TextView monthChartNoData;

  @NonNull
  public final TextView monthChartTitle;

  @NonNull
  public final TextView monthStatus;

  /**
   * Reached only from bind, after every argument has passed its null check.
   */
  private FragmentHeartMonthItemBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView maxDescTv, @NonNull TextView maxValue, @NonNull TextView maxValueUnit,
      @NonNull TextView minDescTv, @NonNull TextView minValue, @NonNull TextView minValueUnit,
      @NonNull HeartAnomalyLayoutBinding monthAnomaly, @NonNull HeartBarChartView monthChart,
      @NonNull TextView monthChartNoData, @NonNull TextView monthChartTitle,
      @NonNull TextView monthStatus) {
    this.rootView = rootView;
    this.maxDescTv = maxDescTv;
    this.maxValue = maxValue;
    this.maxValueUnit = maxValueUnit;
    this.minDescTv = minDescTv;
    this.minValue = minValue;
    this.minValueUnit = minValueUnit;
    this.monthAnomaly = monthAnomaly;
    this.monthChart = monthChart;
    this.monthChartNoData = monthChartNoData;
    this.monthChartTitle = monthChartTitle;
    this.monthStatus = monthStatus;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeartMonthItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent supplies layout params and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeartMonthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root; when attachToParent is true, addView below
    // attaches it once.
    View root = inflater.inflate(R.layout.fragment_heart_month_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeartMonthItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. For example, if min_value is
      // missing, the four views before it were found, the rest are never searched, and id still
      // equals R.id.min_value when the break fires.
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

      id = R.id.month_anomaly;
      // The include is checked as a plain View first so its own id is reported when it is absent.
      // Only then is it wrapped by HeartAnomalyLayoutBinding.bind, whose exceptions pass through
      // here uncaught.
      View monthAnomaly = ViewBindings.findChildViewById(rootView, id);
      if (monthAnomaly == null) {
        break missingId;
      }
      HeartAnomalyLayoutBinding binding_monthAnomaly = HeartAnomalyLayoutBinding.bind(monthAnomaly);

      id = R.id.month_chart;
      HeartBarChartView monthChart = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.month_status;
      TextView monthStatus = ViewBindings.findChildViewById(rootView, id);
      if (monthStatus == null) {
        break missingId;
      }

      // The NestedScrollView cast happens last, so a root of another type throws
      // ClassCastException here after all lookups have passed.
      return new FragmentHeartMonthItemBinding((NestedScrollView) rootView, maxDescTv, maxValue,
          maxValueUnit, minDescTv, minValue, minValueUnit, binding_monthAnomaly, monthChart,
          monthChartNoData, monthChartTitle, monthStatus);
    }
    // getResourceName turns the failing id into its package:type/entry name, which is appended to
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
