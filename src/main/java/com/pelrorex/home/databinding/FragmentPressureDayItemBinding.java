/*
 * Gives typed access to the views of the fragment_pressure_day_item layout, whose root is a
 * FrameLayout. inflate creates the view tree and hands its root to bind. bind resolves each
 * required id in a fixed order and wraps three included layouts (count card, legend and error
 * page) in their own binding classes. The private constructor only stores what bind found, and
 * getRoot returns the stored root. If any lookup fails, bind throws instead of returning, so each
 * field of a returned instance refers to a view found under that root.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.pelrorex.home.widget.chart.PressureChartView;

public final class FragmentPressureDayItemBinding implements ViewBinding {
  /**
   * The root is cast to FrameLayout only when the instance is built, after all lookups succeed, so
   * binding a view of another type throws ClassCastException at that point.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView avgDescTv;

  @NonNull
  public final TextView avgLabel;

  @NonNull
  public final ConstraintLayout avgLayout;

  @NonNull
  public final TextView avgValue;

  @NonNull
  public final ImageView avgValueIv;

  @NonNull
  public final ConstraintLayout dayAnalyseLayout;

  @NonNull
  public final TextView dayAvgLabel;

  @NonNull
  public final TextView dayAvgTv;

  @NonNull
  public final TextView dayAvgValue;

  @NonNull
  public final PressureChartView dayChart;

  @NonNull
  public final TextView dayChartNoData;

  /**
   * This field and dayLegendLayout and layoutErrorPage hold bindings of included layouts rather
   * than views. Each one wraps the include's root and exposes the views inside it through its own
   * fields.
   */
  @NonNull
  public final PressureCountCardLayoutBinding dayCountLayout;

  @NonNull
  public final PressureLegendLayoutBinding dayLegendLayout;

  @NonNull
  public final TextView dayNoDataCard;

  @NonNull
  public final ConstraintLayout dayOverviewCard;

  @NonNull
  public final TextView dayOverviewTitle;

  @NonNull
  public final TextView dayOverviewTv;

  @NonNull
  public final TextView dayRealtimeTitle;

  @NonNull
  public final ImageView dayStatusIv;

  @NonNull
  public final TextView dayTipsTv;

  @NonNull
  public final TextView dayTotalList;

  @NonNull
  public final HealthDataCallLoadErrorPageBinding layoutErrorPage;

  @NonNull
  public final TextView maxDescTv;

  @NonNull
  public final ConstraintLayout maxLayout;

  @NonNull
  public final LinearLayout maxTimeLayout;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final ImageView maxValueIv;

  @NonNull
  public final TextView minDescTv;

  @NonNull
  public final ConstraintLayout minLayout;

  @NonNull
  public final LinearLayout minTimeLayout;

  @NonNull
  public final TextView minValue;

  @NonNull
  public final ImageView minValueIv;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. It stores the references with no further checks.
   */
  private FragmentPressureDayItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView avgDescTv, @NonNull TextView avgLabel,
      @NonNull ConstraintLayout avgLayout, @NonNull TextView avgValue,
      @NonNull ImageView avgValueIv, @NonNull ConstraintLayout dayAnalyseLayout,
      @NonNull TextView dayAvgLabel, @NonNull TextView dayAvgTv, @NonNull TextView dayAvgValue,
      @NonNull PressureChartView dayChart, @NonNull TextView dayChartNoData,
      @NonNull PressureCountCardLayoutBinding dayCountLayout,
      @NonNull PressureLegendLayoutBinding dayLegendLayout, @NonNull TextView dayNoDataCard,
      @NonNull ConstraintLayout dayOverviewCard, @NonNull TextView dayOverviewTitle,
      @NonNull TextView dayOverviewTv, @NonNull TextView dayRealtimeTitle,
      @NonNull ImageView dayStatusIv, @NonNull TextView dayTipsTv, @NonNull TextView dayTotalList,
      @NonNull HealthDataCallLoadErrorPageBinding layoutErrorPage, @NonNull TextView maxDescTv,
      @NonNull ConstraintLayout maxLayout, @NonNull LinearLayout maxTimeLayout,
      @NonNull TextView maxValue, @NonNull ImageView maxValueIv, @NonNull TextView minDescTv,
      @NonNull ConstraintLayout minLayout, @NonNull LinearLayout minTimeLayout,
      @NonNull TextView minValue, @NonNull ImageView minValueIv) {
    this.rootView = rootView;
    this.avgDescTv = avgDescTv;
    this.avgLabel = avgLabel;
    this.avgLayout = avgLayout;
    this.avgValue = avgValue;
    this.avgValueIv = avgValueIv;
    this.dayAnalyseLayout = dayAnalyseLayout;
    this.dayAvgLabel = dayAvgLabel;
    this.dayAvgTv = dayAvgTv;
    this.dayAvgValue = dayAvgValue;
    this.dayChart = dayChart;
    this.dayChartNoData = dayChartNoData;
    this.dayCountLayout = dayCountLayout;
    this.dayLegendLayout = dayLegendLayout;
    this.dayNoDataCard = dayNoDataCard;
    this.dayOverviewCard = dayOverviewCard;
    this.dayOverviewTitle = dayOverviewTitle;
    this.dayOverviewTv = dayOverviewTv;
    this.dayRealtimeTitle = dayRealtimeTitle;
    this.dayStatusIv = dayStatusIv;
    this.dayTipsTv = dayTipsTv;
    this.dayTotalList = dayTotalList;
    this.layoutErrorPage = layoutErrorPage;
    this.maxDescTv = maxDescTv;
    this.maxLayout = maxLayout;
    this.maxTimeLayout = maxTimeLayout;
    this.maxValue = maxValue;
    this.maxValueIv = maxValueIv;
    this.minDescTv = minDescTv;
    this.minLayout = minLayout;
    this.minTimeLayout = minTimeLayout;
    this.minValue = minValue;
    this.minValueIv = minValueIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPressureDayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPressureDayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; false stops the inflater from attaching,
    // because it would then return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_pressure_day_item, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPressureDayItemBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    // Lookups run in the order below, so when several views are absent the exception names the
    // first one reached. With both avg_label and day_chart missing, for instance, only avg_label
    // is reported.
    missingId: {
      id = R.id.avg_desc_tv;
      TextView avgDescTv = ViewBindings.findChildViewById(rootView, id);
      if (avgDescTv == null) {
        break missingId;
      }

      id = R.id.avg_label;
      TextView avgLabel = ViewBindings.findChildViewById(rootView, id);
      if (avgLabel == null) {
        break missingId;
      }

      id = R.id.avg_layout;
      // findChildViewById is generic, so the view under avg_layout must really be a
      // ConstraintLayout. A mismatch shows up as ClassCastException at this assignment, not as a
      // null.
      ConstraintLayout avgLayout = ViewBindings.findChildViewById(rootView, id);
      if (avgLayout == null) {
        break missingId;
      }

      id = R.id.avg_value;
      TextView avgValue = ViewBindings.findChildViewById(rootView, id);
      if (avgValue == null) {
        break missingId;
      }

      id = R.id.avg_value_iv;
      ImageView avgValueIv = ViewBindings.findChildViewById(rootView, id);
      if (avgValueIv == null) {
        break missingId;
      }

      id = R.id.day_analyse_layout;
      ConstraintLayout dayAnalyseLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayAnalyseLayout == null) {
        break missingId;
      }

      id = R.id.day_avg_label;
      TextView dayAvgLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayAvgLabel == null) {
        break missingId;
      }

      id = R.id.day_avg_tv;
      TextView dayAvgTv = ViewBindings.findChildViewById(rootView, id);
      if (dayAvgTv == null) {
        break missingId;
      }

      id = R.id.day_avg_value;
      TextView dayAvgValue = ViewBindings.findChildViewById(rootView, id);
      if (dayAvgValue == null) {
        break missingId;
      }

      id = R.id.day_chart;
      PressureChartView dayChart = ViewBindings.findChildViewById(rootView, id);
      if (dayChart == null) {
        break missingId;
      }

      id = R.id.day_chart_no_data;
      TextView dayChartNoData = ViewBindings.findChildViewById(rootView, id);
      if (dayChartNoData == null) {
        break missingId;
      }

      id = R.id.day_count_layout;
      // An include is found as a plain View because only its root is needed here; the typed views
      // inside it come from the nested bind on the following line.
      View dayCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayCountLayout == null) {
        break missingId;
      }
      // The nested bind runs at once, so any failure inside it propagates out of this method
      // before the legend lookup is attempted.
      PressureCountCardLayoutBinding binding_dayCountLayout = PressureCountCardLayoutBinding.bind(dayCountLayout);

      id = R.id.day_legend_layout;
      View dayLegendLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayLegendLayout == null) {
        break missingId;
      }
      // The legend include follows the same pattern: found as a View under day_legend_layout, then
      // wrapped by its own binding class.
      PressureLegendLayoutBinding binding_dayLegendLayout = PressureLegendLayoutBinding.bind(dayLegendLayout);

      id = R.id.day_no_data_card;
      TextView dayNoDataCard = ViewBindings.findChildViewById(rootView, id);
      if (dayNoDataCard == null) {
        break missingId;
      }

      id = R.id.day_overview_card;
      ConstraintLayout dayOverviewCard = ViewBindings.findChildViewById(rootView, id);
      if (dayOverviewCard == null) {
        break missingId;
      }

      id = R.id.day_overview_title;
      TextView dayOverviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayOverviewTitle == null) {
        break missingId;
      }

      id = R.id.day_overview_tv;
      TextView dayOverviewTv = ViewBindings.findChildViewById(rootView, id);
      if (dayOverviewTv == null) {
        break missingId;
      }

      id = R.id.day_realtime_title;
      TextView dayRealtimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayRealtimeTitle == null) {
        break missingId;
      }

      id = R.id.day_status_iv;
      ImageView dayStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (dayStatusIv == null) {
        break missingId;
      }

      id = R.id.day_tips_tv;
      TextView dayTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (dayTipsTv == null) {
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
      // The error page include is bound the same way, and its binding becomes the layoutErrorPage
      // field.
      HealthDataCallLoadErrorPageBinding binding_layoutErrorPage = HealthDataCallLoadErrorPageBinding.bind(layoutErrorPage);

      // These ids share names with ids in the heart week item layout. Each lookup searches only
      // the descendants of the rootView passed in, so which view is matched depends on the tree
      // handed to bind.
      id = R.id.max_desc_tv;
      TextView maxDescTv = ViewBindings.findChildViewById(rootView, id);
      if (maxDescTv == null) {
        break missingId;
      }

      id = R.id.max_layout;
      ConstraintLayout maxLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxLayout == null) {
        break missingId;
      }

      id = R.id.max_time_layout;
      LinearLayout maxTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxTimeLayout == null) {
        break missingId;
      }

      id = R.id.max_value;
      TextView maxValue = ViewBindings.findChildViewById(rootView, id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.max_value_iv;
      ImageView maxValueIv = ViewBindings.findChildViewById(rootView, id);
      if (maxValueIv == null) {
        break missingId;
      }

      id = R.id.min_desc_tv;
      TextView minDescTv = ViewBindings.findChildViewById(rootView, id);
      if (minDescTv == null) {
        break missingId;
      }

      id = R.id.min_layout;
      ConstraintLayout minLayout = ViewBindings.findChildViewById(rootView, id);
      if (minLayout == null) {
        break missingId;
      }

      id = R.id.min_time_layout;
      LinearLayout minTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (minTimeLayout == null) {
        break missingId;
      }

      id = R.id.min_value;
      TextView minValue = ViewBindings.findChildViewById(rootView, id);
      if (minValue == null) {
        break missingId;
      }

      id = R.id.min_value_iv;
      ImageView minValueIv = ViewBindings.findChildViewById(rootView, id);
      if (minValueIv == null) {
        break missingId;
      }

      // This is reached only after all thirty-two lookups return non-null views. The constructor
      // receives the root plus those thirty-two views or nested bindings, in the same order as its
      // parameters.
      return new FragmentPressureDayItemBinding((FrameLayout) rootView, avgDescTv, avgLabel,
          avgLayout, avgValue, avgValueIv, dayAnalyseLayout, dayAvgLabel, dayAvgTv, dayAvgValue,
          dayChart, dayChartNoData, binding_dayCountLayout, binding_dayLegendLayout,
          dayNoDataCard, dayOverviewCard, dayOverviewTitle, dayOverviewTv, dayRealtimeTitle,
          dayStatusIv, dayTipsTv, dayTotalList, binding_layoutErrorPage, maxDescTv, maxLayout,
          maxTimeLayout, maxValue, maxValueIv, minDescTv, minLayout, minTimeLayout, minValue,
          minValueIv);
    }
    // This is reached only through a break, with id still holding the id whose lookup returned
    // null. If only min_value_iv is absent, for example, all thirty-one earlier lookups succeed
    // and the name resolved here ends in id/min_value_iv.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null, consistent with its @NonNull return. Callers that must tolerate an
    // incomplete layout have to catch this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
