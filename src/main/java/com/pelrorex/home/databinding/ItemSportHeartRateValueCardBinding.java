/*
 * Binds the item_sport_heart_rate_value_card layout: a LineChart, average and maximum value texts
 * each with a title and unit, a sport title, and a divider. The inflate overloads create the view
 * tree and pass its root to bind. bind looks up nine child ids in a fixed sequence and calls the
 * private constructor only when all are found. On the first missing id, it throws
 * NullPointerException with that id's resource name, so bound fields are never null.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.pelrorex.home.widget.mpandroidchart.charts.LineChart;

public final class ItemSportHeartRateValueCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final TextView tvAverageUnit;

  @NonNull
  public final TextView tvAverageValue;

  @NonNull
  public final TextView tvAverageValueTitle;

  @NonNull
  public final TextView tvMaxUnit;

  @NonNull
  public final TextView tvMaxValue;

  @NonNull
  public final TextView tvMaxValueTitle;

  @NonNull
  public final TextView tvSportTitle;

  @NonNull
  public final View viewDivider;

  private ItemSportHeartRateValueCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineChart lineChart, @NonNull TextView tvAverageUnit,
      @NonNull TextView tvAverageValue, @NonNull TextView tvAverageValueTitle,
      @NonNull TextView tvMaxUnit, @NonNull TextView tvMaxValue,
      @NonNull TextView tvMaxValueTitle, @NonNull TextView tvSportTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.lineChart = lineChart;
    this.tvAverageUnit = tvAverageUnit;
    this.tvAverageValue = tvAverageValue;
    this.tvAverageValueTitle = tvAverageValueTitle;
    this.tvMaxUnit = tvMaxUnit;
    this.tvMaxValue = tvMaxValue;
    this.tvMaxValueTitle = tvMaxValueTitle;
    this.tvSportTitle = tvSportTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportHeartRateValueCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is left detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportHeartRateValueCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the inflated root rather than the parent, which
    // is what bind expects. Passing parent still lets the root's layout params be generated for
    // that container.
    View root = inflater.inflate(R.layout.item_sport_heart_rate_value_card, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportHeartRateValueCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set just before each lookup, so a break carries the first missing id out of the
      // block. When line_chart is absent, it is reported regardless of the views checked after it.
      id = R.id.line_chart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.tv_average_unit;
      TextView tvAverageUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageUnit == null) {
        break missingId;
      }

      id = R.id.tv_average_value;
      TextView tvAverageValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageValue == null) {
        break missingId;
      }

      id = R.id.tv_average_value_title;
      TextView tvAverageValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageValueTitle == null) {
        break missingId;
      }

      id = R.id.tv_max_unit;
      TextView tvMaxUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxUnit == null) {
        break missingId;
      }

      id = R.id.tv_max_value;
      TextView tvMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxValue == null) {
        break missingId;
      }

      id = R.id.tv_max_value_title;
      TextView tvMaxValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxValueTitle == null) {
        break missingId;
      }

      id = R.id.tv_sport_title;
      TextView tvSportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // Typed as plain View, so whatever view class the layout uses for view_divider is accepted.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Argument order must match the constructor. Six of these are TextView, so a swapped pair
      // would compile and silently bind the wrong views.
      return new ItemSportHeartRateValueCardBinding((ConstraintLayout) rootView, lineChart,
          tvAverageUnit, tvAverageValue, tvAverageValueTitle, tvMaxUnit, tvMaxValue,
          tvMaxValueTitle, tvSportTitle, viewDivider);
    }
    // Only reached by a break. getResourceName converts the failing integer id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
