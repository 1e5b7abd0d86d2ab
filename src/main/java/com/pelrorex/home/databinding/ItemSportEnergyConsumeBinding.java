/*
 * Binds the item_sport_energy_consume layout to typed fields, among them a MultipleLineRatioView
 * and text views for the fat and carbon-water percentages. The two inflate overloads both finish
 * in bind, which checks eight child ids one after another. If every view exists, bind passes them
 * to the private constructor; the first absent one aborts with a NullPointerException naming its
 * id. Because bind is the only path to the constructor, callers never see a binding with a null
 * field.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.pelrorex.home.widget.MultipleLineRatioView;

public final class ItemSportEnergyConsumeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDescribe;

  @NonNull
  public final MultipleLineRatioView lineRatioView;

  @NonNull
  public final TextView tvCarbonWaterPercent;

  @NonNull
  public final TextView tvFatPercent;

  @NonNull
  public final TextView tvSportTitle;

  @NonNull
  public final TextView tvSportValue;

  @NonNull
  public final TextView tvValuePrefix;

  @NonNull
  public final TextView tvValueUnit;

  private ItemSportEnergyConsumeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDescribe, @NonNull MultipleLineRatioView lineRatioView,
      @NonNull TextView tvCarbonWaterPercent, @NonNull TextView tvFatPercent,
      @NonNull TextView tvSportTitle, @NonNull TextView tvSportValue,
      @NonNull TextView tvValuePrefix, @NonNull TextView tvValueUnit) {
    this.rootView = rootView;
    this.ivDescribe = ivDescribe;
    this.lineRatioView = lineRatioView;
    this.tvCarbonWaterPercent = tvCarbonWaterPercent;
    this.tvFatPercent = tvFatPercent;
    this.tvSportTitle = tvSportTitle;
    this.tvSportValue = tvSportValue;
    this.tvValuePrefix = tvValuePrefix;
    this.tvValueUnit = tvValueUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportEnergyConsumeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers without a container: no parent supplies layout params, and
    // nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportEnergyConsumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the new root instead of the
    // parent. The parent is still passed so the root's layout params match the container type.
    View root = inflater.inflate(R.layout.item_sport_energy_consume, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with a null parent this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportEnergyConsumeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each assignment to id happens before its lookup, so a break leaves id on the view that
      // failed. If line_ratio_view is missing, the error names line_ratio_view, even though
      // iv_describe was already found.
      id = R.id.iv_describe;
      ImageView ivDescribe = ViewBindings.findChildViewById(rootView, id);
      if (ivDescribe == null) {
        break missingId;
      }

      id = R.id.line_ratio_view;
      MultipleLineRatioView lineRatioView = ViewBindings.findChildViewById(rootView, id);
      if (lineRatioView == null) {
        break missingId;
      }

      id = R.id.tv_carbon_water_percent;
      TextView tvCarbonWaterPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvCarbonWaterPercent == null) {
        break missingId;
      }

      id = R.id.tv_fat_percent;
      TextView tvFatPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvFatPercent == null) {
        break missingId;
      }

      id = R.id.tv_sport_title;
      TextView tvSportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTitle == null) {
        break missingId;
      }

      id = R.id.tv_sport_value;
      TextView tvSportValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSportValue == null) {
        break missingId;
      }

      id = R.id.tv_value_prefix;
      TextView tvValuePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvValuePrefix == null) {
        break missingId;
      }

      id = R.id.tv_value_unit;
      TextView tvValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvValueUnit == null) {
        break missingId;
      }

      return new ItemSportEnergyConsumeBinding((ConstraintLayout) rootView, ivDescribe,
          lineRatioView, tvCarbonWaterPercent, tvFatPercent, tvSportTitle, tvSportValue,
          tvValuePrefix, tvValueUnit);
    }
    // Only reachable via break. The numeric id is converted to its package:type/entry resource
    // name so the message points at the layout entry rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
