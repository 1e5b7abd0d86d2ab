/*
 * Binds activity_timing_measure_settings, a ConstraintLayout holding two RelativeLayout new-plan
 * entries, a LinearLayout group, a SlideRecyclerView, the title bar and an explanation TextView.
 * Both inflate overloads finish in bind. bind resolves all six children by id and builds the
 * binding only if every one is found; otherwise it throws, naming the first id it could not find.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.pelrorex.device.widget.SlideRecyclerView;
import com.videogo.widget.TitleBar;

public final class ActivityTimingMeasureSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnNewPlan;

  /**
   * The two new-plan RelativeLayouts have separate ids and separate fields. bind checks
   * btn_new_plan first, so if both are absent the error names only btn_new_plan.
   */
  @NonNull
  public final RelativeLayout btnNewPlanInEmptyView;

  @NonNull
  public final LinearLayout groupEmptyView;

  @NonNull
  public final SlideRecyclerView recyclerViewTimingPlan;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvTimingPlanExplain;

  /**
   * The two RelativeLayout parameters are adjacent and share a type. Swapping them in the call
   * from bind would compile but bind each field to the other view.
   */
  private ActivityTimingMeasureSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnNewPlan, @NonNull RelativeLayout btnNewPlanInEmptyView,
      @NonNull LinearLayout groupEmptyView, @NonNull SlideRecyclerView recyclerViewTimingPlan,
      @NonNull TitleBar titleBar, @NonNull TextView tvTimingPlanExplain) {
    this.rootView = rootView;
    this.btnNewPlan = btnNewPlan;
    this.btnNewPlanInEmptyView = btnNewPlanInEmptyView;
    this.groupEmptyView = groupEmptyView;
    this.recyclerViewTimingPlan = recyclerViewTimingPlan;
    this.titleBar = titleBar;
    this.tvTimingPlanExplain = tvTimingPlanExplain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimingMeasureSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimingMeasureSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root for bind, while parent, if
    // given, still supplies layout params. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_timing_measure_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimingMeasureSettingsBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first required view that is missing.
    int id;
    // id is updated before every lookup, so breaking out on a null result carries the missing
    // view's id to the error below. The lookups follow the order written here.
    missingId: {
      id = R.id.btn_new_plan;
      RelativeLayout btnNewPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnNewPlan == null) {
        break missingId;
      }

      id = R.id.btn_new_plan_in_empty_view;
      RelativeLayout btnNewPlanInEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (btnNewPlanInEmptyView == null) {
        break missingId;
      }

      id = R.id.group_empty_view;
      LinearLayout groupEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (groupEmptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view_timing_plan;
      SlideRecyclerView recyclerViewTimingPlan = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTimingPlan == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_timing_plan_explain;
      TextView tvTimingPlanExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvTimingPlanExplain == null) {
        break missingId;
      }

      // All six lookups succeeded at this point. A root that is not a ConstraintLayout makes this
      // cast throw ClassCastException.
      return new ActivityTimingMeasureSettingsBinding((ConstraintLayout) rootView, btnNewPlan,
          btnNewPlanInEmptyView, groupEmptyView, recyclerViewTimingPlan, titleBar,
          tvTimingPlanExplain);
    }
    // Example: if only recycler_view_timing_plan is missing, the first three checks pass and the
    // fourth breaks out. id is then R.id.recycler_view_timing_plan, and the message ends with
    // package:id/recycler_view_timing_plan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
