/*
 * Gives typed references to the three TextViews of the blood_oxygen_anomaly_item layout; inflate
 * creates the tree, and bind finds item_level, item_time and item_value in that order, throwing
 * with the first one absent.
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

public final class BloodOxygenAnomalyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemLevel;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final TextView itemValue;

  private BloodOxygenAnomalyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemLevel, @NonNull TextView itemTime, @NonNull TextView itemValue) {
    this.rootView = rootView;
    this.itemLevel = itemLevel;
    this.itemTime = itemTime;
    this.itemValue = itemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BloodOxygenAnomalyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BloodOxygenAnomalyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the root while attaching stays manual, so the returned
    // binding always wraps the inflated root rather than parent.
    View root = inflater.inflate(R.layout.blood_oxygen_anomaly_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BloodOxygenAnomalyItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // id is set before each lookup, so a break reports the right view; if item_time is missing,
    // item_level was found, id equals R.id.item_time and item_value is never searched.
    missingId: {
      id = R.id.item_level;
      TextView itemLevel = ViewBindings.findChildViewById(rootView, id);
      if (itemLevel == null) {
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

      // Reached only when all three views were found; rootView must be a ConstraintLayout for the
      // cast to succeed.
      return new BloodOxygenAnomalyItemBinding((ConstraintLayout) rootView, itemLevel, itemTime,
          itemValue);
    }
    // The id is reported by resource name rather than number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
