/*
 * Wraps the pressure legend layout, whose root is a LinearLayout, and holds direct references to
 * its four DrawableCenterTextView legend views. Callers either inflate the layout through one of
 * the two inflate overloads, which both end in bind, or pass an already inflated root to bind.
 * bind checks every child before the private constructor runs, so a returned instance always has
 * all four fields set.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.pelrorex.home.widget.DrawableCenterTextView;

public final class PressureLegendLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawableCenterTextView awakeLegend;

  @NonNull
  public final DrawableCenterTextView deepLegend;

  @NonNull
  public final DrawableCenterTextView lightLegend;

  @NonNull
  public final DrawableCenterTextView remLegend;

  private PressureLegendLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull DrawableCenterTextView awakeLegend, @NonNull DrawableCenterTextView deepLegend,
      @NonNull DrawableCenterTextView lightLegend, @NonNull DrawableCenterTextView remLegend) {
    this.rootView = rootView;
    this.awakeLegend = awakeLegend;
    this.deepLegend = deepLegend;
    this.lightLegend = lightLegend;
    this.remLegend = remLegend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PressureLegendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied to the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PressureLegendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the inflated root rather than the parent, so
    // bind receives the layout's own root. When attachToParent is true, parent must be non-null
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.pressure_legend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PressureLegendLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.awake_legend;
      DrawableCenterTextView awakeLegend = ViewBindings.findChildViewById(rootView, id);
      if (awakeLegend == null) {
        // The break leaves id holding R.id.awake_legend, so that name is reported, and the later
        // children are not looked up.
        break missingId;
      }

      id = R.id.deep_legend;
      DrawableCenterTextView deepLegend = ViewBindings.findChildViewById(rootView, id);
      if (deepLegend == null) {
        break missingId;
      }

      id = R.id.light_legend;
      DrawableCenterTextView lightLegend = ViewBindings.findChildViewById(rootView, id);
      if (lightLegend == null) {
        break missingId;
      }

      id = R.id.rem_legend;
      DrawableCenterTextView remLegend = ViewBindings.findChildViewById(rootView, id);
      if (remLegend == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new PressureLegendLayoutBinding((LinearLayout) rootView, awakeLegend, deepLegend,
          lightLegend, remLegend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
