/*
 * Holds typed references to the views of the health_temperature_item layout: body temperature
 * value and unit, description, time, title, a no-data text, an icon, a ruler image, and a
 * ConstraintLayout grouping the value. inflate builds the layout, and bind fetches each child by
 * id in a fixed order. bind stops with an exception at the first missing child. The fields are
 * final, and getRoot returns the card root.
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

public final class HealthTemperatureItemBinding implements ViewBinding {

  /**
   * Also exposed as tempItemCard. Both hold the one root ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by id, separate from the root card.
   */
  @NonNull
  public final ConstraintLayout groupTempValue;

  @NonNull
  public final ImageView ivTempRuler;

  @NonNull
  public final TextView tempBodyValue;

  @NonNull
  public final TextView tempDesc;

  @NonNull
  public final ConstraintLayout tempItemCard;

  @NonNull
  public final ImageView tempIv;

  @NonNull
  public final TextView tempNoData;

  @NonNull
  public final TextView tempTime;

  @NonNull
  public final TextView tempTitle;

  @NonNull
  public final TextView tempUnit;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private HealthTemperatureItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout groupTempValue, @NonNull ImageView ivTempRuler,
      @NonNull TextView tempBodyValue, @NonNull TextView tempDesc,
      @NonNull ConstraintLayout tempItemCard, @NonNull ImageView tempIv,
      @NonNull TextView tempNoData, @NonNull TextView tempTime, @NonNull TextView tempTitle,
      @NonNull TextView tempUnit) {
    this.rootView = rootView;
    this.groupTempValue = groupTempValue;
    this.ivTempRuler = ivTempRuler;
    this.tempBodyValue = tempBodyValue;
    this.tempDesc = tempDesc;
    this.tempItemCard = tempItemCard;
    this.tempIv = tempIv;
    this.tempNoData = tempNoData;
    this.tempTime = tempTime;
    this.tempTitle = tempTitle;
    this.tempUnit = tempUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthTemperatureItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthTemperatureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call keeps attach false so the returned view is this layout's root, which bind
    // requires. parent still lends its layout params.
    View root = inflater.inflate(R.layout.health_temperature_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthTemperatureItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before each search, so a break reports the first missing view. If temp_time
    // were absent, the views before it would be found and the message would name temp_time.
    missingId: {
      id = R.id.group_temp_value;
      ConstraintLayout groupTempValue = ViewBindings.findChildViewById(rootView, id);
      if (groupTempValue == null) {
        break missingId;
      }

      id = R.id.iv_temp_ruler;
      ImageView ivTempRuler = ViewBindings.findChildViewById(rootView, id);
      if (ivTempRuler == null) {
        break missingId;
      }

      id = R.id.temp_body_value;
      TextView tempBodyValue = ViewBindings.findChildViewById(rootView, id);
      if (tempBodyValue == null) {
        break missingId;
      }

      id = R.id.temp_desc;
      TextView tempDesc = ViewBindings.findChildViewById(rootView, id);
      if (tempDesc == null) {
        break missingId;
      }

      // The root is taken as the card by cast, without a lookup. A root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout tempItemCard = (ConstraintLayout) rootView;

      id = R.id.temp_iv;
      ImageView tempIv = ViewBindings.findChildViewById(rootView, id);
      if (tempIv == null) {
        break missingId;
      }

      id = R.id.temp_no_data;
      TextView tempNoData = ViewBindings.findChildViewById(rootView, id);
      if (tempNoData == null) {
        break missingId;
      }

      id = R.id.temp_time;
      TextView tempTime = ViewBindings.findChildViewById(rootView, id);
      if (tempTime == null) {
        break missingId;
      }

      id = R.id.temp_title;
      TextView tempTitle = ViewBindings.findChildViewById(rootView, id);
      if (tempTitle == null) {
        break missingId;
      }

      id = R.id.temp_unit;
      TextView tempUnit = ViewBindings.findChildViewById(rootView, id);
      if (tempUnit == null) {
        break missingId;
      }

      return new HealthTemperatureItemBinding((ConstraintLayout) rootView, groupTempValue,
          ivTempRuler, tempBodyValue, tempDesc, tempItemCard, tempIv, tempNoData, tempTime,
          tempTitle, tempUnit);
    }
    // Turns the numeric id into its full resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
