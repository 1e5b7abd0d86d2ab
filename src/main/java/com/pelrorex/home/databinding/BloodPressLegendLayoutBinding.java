/*
 * Wraps an inflated legend row whose LinearLayout root holds three TextViews for the diastolic,
 * rem and systolic entries. The inflate overloads build the tree and hand it to bind. bind finds
 * each TextView by ID and fails with a NullPointerException naming the first one that is absent.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class BloodPressLegendLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView diastolicLegend;

  @NonNull
  public final TextView remLegend;

  @NonNull
  public final TextView systolicLegend;

  private BloodPressLegendLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView diastolicLegend, @NonNull TextView remLegend,
      @NonNull TextView systolicLegend) {
    this.rootView = rootView;
    this.diastolicLegend = diastolicLegend;
    this.remLegend = remLegend;
    this.systolicLegend = systolicLegend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BloodPressLegendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root has no parent-supplied layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BloodPressLegendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params; attachToParent true needs a non-null parent,
    // or addView throws.
    View root = inflater.inflate(R.layout.blood_press_legend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BloodPressLegendLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the missing view; diastolic_legend
    // is checked first, so if it and systolic_legend are both absent, the error reports
    // diastolic_legend.
    missingId: {
      id = R.id.diastolic_legend;
      TextView diastolicLegend = ViewBindings.findChildViewById(rootView, id);
      if (diastolicLegend == null) {
        break missingId;
      }

      id = R.id.rem_legend;
      TextView remLegend = ViewBindings.findChildViewById(rootView, id);
      if (remLegend == null) {
        break missingId;
      }

      id = R.id.systolic_legend;
      TextView systolicLegend = ViewBindings.findChildViewById(rootView, id);
      if (systolicLegend == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups have succeeded.
      return new BloodPressLegendLayoutBinding((LinearLayout) rootView, diastolicLegend, remLegend,
          systolicLegend);
    }
    // Converts the numeric ID left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
