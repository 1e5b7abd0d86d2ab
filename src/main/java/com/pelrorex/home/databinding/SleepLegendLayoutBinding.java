/*
 * Binds sleep_legend_layout, whose LinearLayout root holds five DrawableCenterTextView legend
 * entries for awake, deep, light, nap and rem. Both inflate overloads end in bind, which resolves
 * the five ids in order and builds the binding only when all of them are found, so every field of
 * a returned instance is non-null.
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

public final class SleepLegendLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawableCenterTextView awakeLegend;

  @NonNull
  public final DrawableCenterTextView deepLegend;

  @NonNull
  public final DrawableCenterTextView lightLegend;

  @NonNull
  public final DrawableCenterTextView napLegend;

  @NonNull
  public final DrawableCenterTextView remLegend;

  private SleepLegendLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull DrawableCenterTextView awakeLegend, @NonNull DrawableCenterTextView deepLegend,
      @NonNull DrawableCenterTextView lightLegend, @NonNull DrawableCenterTextView napLegend,
      @NonNull DrawableCenterTextView remLegend) {
    this.rootView = rootView;
    this.awakeLegend = awakeLegend;
    this.deepLegend = deepLegend;
    this.lightLegend = lightLegend;
    this.napLegend = napLegend;
    this.remLegend = remLegend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root is left detached and gets no layout params from a container; the
   * caller adds getRoot() to a hierarchy.
   */
  @NonNull
  public static SleepLegendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepLegendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the legend root itself; attachment, when asked for,
    // is the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sleep_legend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepLegendLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id still set to it; for example, if nap_legend
    // is absent, the first three lookups succeed, id is R.id.nap_legend at the break, and the
    // throw below names that entry.
    missingId: {
      id = R.id.awake_legend;
      DrawableCenterTextView awakeLegend = ViewBindings.findChildViewById(rootView, id);
      if (awakeLegend == null) {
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

      id = R.id.nap_legend;
      DrawableCenterTextView napLegend = ViewBindings.findChildViewById(rootView, id);
      if (napLegend == null) {
        break missingId;
      }

      id = R.id.rem_legend;
      DrawableCenterTextView remLegend = ViewBindings.findChildViewById(rootView, id);
      if (remLegend == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new SleepLegendLayoutBinding((LinearLayout) rootView, awakeLegend, deepLegend,
          lightLegend, napLegend, remLegend);
    }
    // Only the first missing legend in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
