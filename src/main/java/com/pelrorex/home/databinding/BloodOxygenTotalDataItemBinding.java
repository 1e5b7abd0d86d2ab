/*
 * Binds one blood_oxygen_total_data_item row, a ConstraintLayout holding five TextViews, to final
 * fields. inflate creates the tree and calls bind. bind looks up the five IDs in a fixed order and
 * constructs the binding only if all exist; otherwise it throws a NullPointerException naming the
 * first missing ID. The fields never change after construction.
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

public final class BloodOxygenTotalDataItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind receives it as a plain View and casts it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemLevel;

  @NonNull
  public final TextView itemSource;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final TextView itemValue;

  @NonNull
  public final TextView itemValueUnit;

  private BloodOxygenTotalDataItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemLevel, @NonNull TextView itemSource, @NonNull TextView itemTime,
      @NonNull TextView itemValue, @NonNull TextView itemValueUnit) {
    this.rootView = rootView;
    this.itemLevel = itemLevel;
    this.itemSource = itemSource;
    this.itemTime = itemTime;
    this.itemValue = itemValue;
    this.itemValueUnit = itemValueUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate with a null parent and no attach.
   */
  @NonNull
  public static BloodOxygenTotalDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given but attachToParent is false, parent only shapes the root's layout params
   * and the caller decides where the view goes; passing true requires a non-null parent.
   */
  @NonNull
  public static BloodOxygenTotalDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.blood_oxygen_total_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and any attach happen before bind checks the children, so an incomplete layout
    // still throws after addView.
    return bind(root);
  }

  @NonNull
  public static BloodOxygenTotalDataItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // The block ends either at the return or through a break, and id tells which lookup failed.
    missingId: {
      id = R.id.item_level;
      TextView itemLevel = ViewBindings.findChildViewById(rootView, id);
      if (itemLevel == null) {
        break missingId;
      }

      id = R.id.item_source;
      TextView itemSource = ViewBindings.findChildViewById(rootView, id);
      if (itemSource == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      id = R.id.item_value_unit;
      TextView itemValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemValueUnit == null) {
        break missingId;
      }

      // Cast only after all five lookups succeed; a root of another type throws ClassCastException
      // here.
      return new BloodOxygenTotalDataItemBinding((ConstraintLayout) rootView, itemLevel, itemSource,
          itemTime, itemValue, itemValueUnit);
    }
    // For example, a missing item_value_unit leaves id at that ID after four successful lookups,
    // and the message names it through getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
