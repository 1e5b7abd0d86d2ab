/*
 * Binds the fragment_heart_day_item layout, whose root is a FrameLayout, to fourteen children
 * found by id. Four of them (dayAnalyseLayout, dayAnomaly, dayLegendLayout and layoutErrorPage)
 * are included layouts held as their own binding objects. Both inflate overloads end in bind,
 * which walks the ids in a fixed order, stops at the first missing one and throws with its
 * resource name. An instance is only constructed after every lookup succeeds, so every field is
 * non-null.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.pelrorex.home.widget.mpandroidchart.charts.LineChart;
import com.videogo.widget.CustomVerticalNestedScrollView;

public final class FragmentHeartDayItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView autoNoticeClose;

  @NonNull
  public final ConstraintLayout autoNoticeLayout;

  @NonNull
  public final TextView autoNoticeSet;

  @NonNull
  public final CustomVerticalNestedScrollView customVerticalNestedScrollView;

  /**
   * A nested binding built by HeartAnalyseLayoutBinding.bind from the view found under
   * day_analyse_layout. Its inner views are reached through this object rather than as fields of
   * this class.
   */
  @NonNull
  public final HeartAnalyseLayoutBinding dayAnalyseLayout;

  @NonNull
  public final HeartAnomalyLayoutBinding dayAnomaly;

  @NonNull
  public final LineChart dayChart;

  @NonNull
  public final TextView dayChartNoData;

  @NonNull
  public final HeartWeekMonthLegendLayoutBinding dayLegendLayout;

  @NonNull
  public final TextView dayMeasure;

  @NonNull
  public final TextView dayNormal;

  @NonNull
  public final TextView dayRealtimeTitle;

  @NonNull
  public final TextView dayTotalList;

  @NonNull
  public final HealthDataCallLoadErrorPageBinding layoutErrorPage;

  /**
   * Private: instances come only from bind, which passes each argument after its null check, so
   * none of the assignments below receives null from this class.
   */
  private FragmentHeartDayItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView autoNoticeClose, @NonNull ConstraintLayout autoNoticeLayout,
      @NonNull TextView autoNoticeSet,
      @NonNull CustomVerticalNestedScrollView customVerticalNestedScrollView,
      @NonNull HeartAnalyseLayoutBinding dayAnalyseLayout,
      @NonNull HeartAnomalyLayoutBinding dayAnomaly, @NonNull LineChart dayChart,
      @NonNull TextView dayChartNoData, @NonNull HeartWeekMonthLegendLayoutBinding dayLegendLayout,
      @NonNull TextView dayMeasure, @NonNull TextView dayNormal,
      @NonNull TextView dayRealtimeTitle, @NonNull TextView dayTotalList,
      @NonNull HealthDataCallLoadErrorPageBinding layoutErrorPage) {
    this.rootView = rootView;
    this.autoNoticeClose = autoNoticeClose;
    this.autoNoticeLayout = autoNoticeLayout;
    this.autoNoticeSet = autoNoticeSet;
    this.customVerticalNestedScrollView = customVerticalNestedScrollView;
    this.dayAnalyseLayout = dayAnalyseLayout;
    this.dayAnomaly = dayAnomaly;
    this.dayChart = dayChart;
    this.dayChartNoData = dayChartNoData;
    this.dayLegendLayout = dayLegendLayout;
    this.dayMeasure = dayMeasure;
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
  public static FragmentHeartDayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeartDayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; passing false here and calling addView
    // below keeps attaching to a single explicit step.
    View root = inflater.inflate(R.layout.fragment_heart_day_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeartDayItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw after it. A successful
    // run reaches the return inside the block and never leaves it normally.
    missingId: {
      id = R.id.auto_notice_close;
      ImageView autoNoticeClose = ViewBindings.findChildViewById(rootView, id);
      if (autoNoticeClose == null) {
        break missingId;
      }

      id = R.id.auto_notice_layout;
      ConstraintLayout autoNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoNoticeLayout == null) {
        break missingId;
      }

      id = R.id.auto_notice_set;
      TextView autoNoticeSet = ViewBindings.findChildViewById(rootView, id);
      if (autoNoticeSet == null) {
        break missingId;
      }

      id = R.id.custom_vertical_nested_scroll_view;
      CustomVerticalNestedScrollView customVerticalNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (customVerticalNestedScrollView == null) {
        break missingId;
      }

      id = R.id.day_analyse_layout;
      // Included layouts are checked as plain Views first, so a missing include is reported by
      // this id before it is wrapped. The nested bind runs before the next lookup, so an exception
      // from it surfaces before any later id is checked.
      View dayAnalyseLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayAnalyseLayout == null) {
        break missingId;
      }
      HeartAnalyseLayoutBinding binding_dayAnalyseLayout = HeartAnalyseLayoutBinding.bind(dayAnalyseLayout);

      id = R.id.day_anomaly;
      View dayAnomaly = ViewBindings.findChildViewById(rootView, id);
      if (dayAnomaly == null) {
        break missingId;
      }
      HeartAnomalyLayoutBinding binding_dayAnomaly = HeartAnomalyLayoutBinding.bind(dayAnomaly);

      id = R.id.day_chart;
      LineChart dayChart = ViewBindings.findChildViewById(rootView, id);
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
      HeartWeekMonthLegendLayoutBinding binding_dayLegendLayout = HeartWeekMonthLegendLayoutBinding.bind(dayLegendLayout);

      id = R.id.day_measure;
      TextView dayMeasure = ViewBindings.findChildViewById(rootView, id);
      if (dayMeasure == null) {
        break missingId;
      }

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

      // layoutErrorPage is the last id checked. If only it is absent, all thirteen earlier views
      // have been found and the message names layoutErrorPage.
      id = R.id.layoutErrorPage;
      View layoutErrorPage = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorPage == null) {
        break missingId;
      }
      HealthDataCallLoadErrorPageBinding binding_layoutErrorPage = HealthDataCallLoadErrorPageBinding.bind(layoutErrorPage);

      // The FrameLayout cast happens only once all fourteen lookups pass, so a wrong root type
      // shows up as ClassCastException, not as a missing-view error.
      return new FragmentHeartDayItemBinding((FrameLayout) rootView, autoNoticeClose,
          autoNoticeLayout, autoNoticeSet, customVerticalNestedScrollView, binding_dayAnalyseLayout,
          binding_dayAnomaly, dayChart, dayChartNoData, binding_dayLegendLayout, dayMeasure,
          dayNormal, dayRealtimeTitle, dayTotalList, binding_layoutErrorPage);
    }
    // id holds the last value assigned, which is the one whose lookup returned null;
    // getResourceName gives its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
