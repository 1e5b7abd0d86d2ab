/*
 * Binds an item card with a ConstraintLayout root. The root holds a LineChart, a RelativeLayout,
 * an icon, a label layout, a value layout and texts for the value, unit, time, title, summary and
 * a no-data reminder. The inflate overloads inflate the item layout and delegate to bind. bind
 * resolves eleven children by id in a fixed order, then constructs the binding from the root and
 * those children. If any lookup returns null, control leaves the labelled block and a
 * NullPointerException names that id, so no partial binding is ever returned.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.pelrorex.home.widget.mpandroidchart.charts.LineChart;

public final class HealthHeartItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same view as rootView, because bind sets it by casting the root.
   */
  @NonNull
  public final ConstraintLayout heartItemCard;

  /**
   * It is typed as the module's own LineChart class, so bind's lookup requires the view with this
   * id to be that class.
   */
  @NonNull
  public final LineChart heartItemLineChart;

  @NonNull
  public final ImageView heartIv;

  @NonNull
  public final LinearLayout heartLabelLayout;

  @NonNull
  public final TextView heartNoDataWearRemind;

  @NonNull
  public final TextView heartTime;

  @NonNull
  public final TextView heartTitle;

  @NonNull
  public final TextView heartTotalDesc;

  @NonNull
  public final TextView heartValue;

  @NonNull
  public final ConstraintLayout heartValueLayout;

  @NonNull
  public final TextView heartValueUnit;

  @NonNull
  public final RelativeLayout rlHeartItemLineChart;

  private HealthHeartItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout heartItemCard, @NonNull LineChart heartItemLineChart,
      @NonNull ImageView heartIv, @NonNull LinearLayout heartLabelLayout,
      @NonNull TextView heartNoDataWearRemind, @NonNull TextView heartTime,
      @NonNull TextView heartTitle, @NonNull TextView heartTotalDesc, @NonNull TextView heartValue,
      @NonNull ConstraintLayout heartValueLayout, @NonNull TextView heartValueUnit,
      @NonNull RelativeLayout rlHeartItemLineChart) {
    this.rootView = rootView;
    this.heartItemCard = heartItemCard;
    this.heartItemLineChart = heartItemLineChart;
    this.heartIv = heartIv;
    this.heartLabelLayout = heartLabelLayout;
    this.heartNoDataWearRemind = heartNoDataWearRemind;
    this.heartTime = heartTime;
    this.heartTitle = heartTitle;
    this.heartTotalDesc = heartTotalDesc;
    this.heartValue = heartValue;
    this.heartValueLayout = heartValueLayout;
    this.heartValueUnit = heartValueUnit;
    this.rlHeartItemLineChart = rlHeartItemLineChart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthHeartItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes yield no layout params. A container that
    // later receives it through addView(View) gives it default ones.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthHeartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching. This call therefore returns the inflated
    // root, which bind needs, instead of parent.
    View root = inflater.inflate(R.layout.health_heart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthHeartItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was seeking, so
    // the check order decides which id is reported. With both heart_iv and heart_time absent, for
    // example, heart_iv is checked first and is the one named.
    missingId: {
      ConstraintLayout heartItemCard = (ConstraintLayout) rootView;

      id = R.id.heart_item_line_chart;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // Its result type comes from this assignment, so a view of the wrong class throws
      // ClassCastException instead of returning null.
      LineChart heartItemLineChart = ViewBindings.findChildViewById(rootView, id);
      if (heartItemLineChart == null) {
        break missingId;
      }

      id = R.id.heart_iv;
      ImageView heartIv = ViewBindings.findChildViewById(rootView, id);
      if (heartIv == null) {
        break missingId;
      }

      id = R.id.heart_label_layout;
      LinearLayout heartLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartLabelLayout == null) {
        break missingId;
      }

      id = R.id.heart_no_data_wear_remind;
      TextView heartNoDataWearRemind = ViewBindings.findChildViewById(rootView, id);
      if (heartNoDataWearRemind == null) {
        break missingId;
      }

      id = R.id.heart_time;
      TextView heartTime = ViewBindings.findChildViewById(rootView, id);
      if (heartTime == null) {
        break missingId;
      }

      id = R.id.heart_title;
      TextView heartTitle = ViewBindings.findChildViewById(rootView, id);
      if (heartTitle == null) {
        break missingId;
      }

      id = R.id.heart_total_desc;
      TextView heartTotalDesc = ViewBindings.findChildViewById(rootView, id);
      if (heartTotalDesc == null) {
        break missingId;
      }

      id = R.id.heart_value;
      TextView heartValue = ViewBindings.findChildViewById(rootView, id);
      if (heartValue == null) {
        break missingId;
      }

      id = R.id.heart_value_layout;
      ConstraintLayout heartValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartValueLayout == null) {
        break missingId;
      }

      id = R.id.heart_value_unit;
      TextView heartValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (heartValueUnit == null) {
        break missingId;
      }

      id = R.id.rl_heart_item_line_chart;
      RelativeLayout rlHeartItemLineChart = ViewBindings.findChildViewById(rootView, id);
      if (rlHeartItemLineChart == null) {
        break missingId;
      }

      return new HealthHeartItemBinding((ConstraintLayout) rootView, heartItemCard,
          heartItemLineChart, heartIv, heartLabelLayout, heartNoDataWearRemind, heartTime,
          heartTitle, heartTotalDesc, heartValue, heartValueLayout, heartValueUnit,
          rlHeartItemLineChart);
    }
    // This is reached only through a break. getResourceName gives the full package:type/entry name
    // of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
