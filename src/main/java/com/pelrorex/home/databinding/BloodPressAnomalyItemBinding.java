/*
 * Binds a blood_press_anomaly_item row, a ConstraintLayout with one ImageView and three TextViews,
 * to final fields. inflate creates the tree and passes it to bind. bind looks up the four IDs in
 * order and builds the binding only when all are present; a missing one produces a
 * NullPointerException carrying its resource name.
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

public final class BloodPressAnomalyItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind receives it as a View and casts it only at construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemIdentify;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final TextView itemValue;

  private BloodPressAnomalyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemIcon, @NonNull TextView itemIdentify, @NonNull TextView itemTime,
      @NonNull TextView itemValue) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.itemIdentify = itemIdentify;
    this.itemTime = itemTime;
    this.itemValue = itemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the caller must add getRoot() to a container.
   */
  @NonNull
  public static BloodPressAnomalyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching needs a non-null parent; with false, parent only guides layout params during
   * inflation.
   */
  @NonNull
  public static BloodPressAnomalyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.blood_press_anomaly_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BloodPressAnomalyItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Lookups go icon, identify, time, value, and the earliest missing one in that order is the
    // one reported.
    missingId: {
      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_identify;
      TextView itemIdentify = ViewBindings.findChildViewById(rootView, id);
      if (itemIdentify == null) {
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

      // The root cast runs only after all four lookups succeed, and a non-ConstraintLayout root
      // throws ClassCastException here.
      return new BloodPressAnomalyItemBinding((ConstraintLayout) rootView, itemIcon, itemIdentify,
          itemTime, itemValue);
    }
    // For example, a layout without item_time breaks on the third lookup, item_value is never
    // checked, and the message names item_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
