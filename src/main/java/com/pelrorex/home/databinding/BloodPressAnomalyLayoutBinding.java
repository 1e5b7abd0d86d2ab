/*
 * Wraps an inflated anomaly panel and keeps direct references to its RecyclerView, two ImageViews,
 * three TextViews and two ConstraintLayouts, so callers can use them without repeated lookups.
 * Both inflate overloads build the view tree and pass it to bind. bind resolves each child by ID
 * and creates the holder. Calling bind directly wraps a tree that already exists. Every field is
 * assigned once in the private constructor and never changes.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class BloodPressAnomalyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView anomalyDataRv;

  @NonNull
  public final ImageView anomalyIv;

  /**
   * This is the same object as rootView, because bind casts the root instead of looking it up, so
   * anomalyLayout and getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout anomalyLayout;

  @NonNull
  public final ImageView anomalyMoreIv;

  @NonNull
  public final ConstraintLayout anomalyMoreLayout;

  @NonNull
  public final TextView anomalyMoreTv;

  @NonNull
  public final TextView anomalySuggest;

  @NonNull
  public final TextView anomalyTitle;

  private BloodPressAnomalyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView anomalyDataRv, @NonNull ImageView anomalyIv,
      @NonNull ConstraintLayout anomalyLayout, @NonNull ImageView anomalyMoreIv,
      @NonNull ConstraintLayout anomalyMoreLayout, @NonNull TextView anomalyMoreTv,
      @NonNull TextView anomalySuggest, @NonNull TextView anomalyTitle) {
    this.rootView = rootView;
    this.anomalyDataRv = anomalyDataRv;
    this.anomalyIv = anomalyIv;
    this.anomalyLayout = anomalyLayout;
    this.anomalyMoreIv = anomalyMoreIv;
    this.anomalyMoreLayout = anomalyMoreLayout;
    this.anomalyMoreTv = anomalyMoreTv;
    this.anomalySuggest = anomalySuggest;
    this.anomalyTitle = anomalyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BloodPressAnomalyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a parent, and the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BloodPressAnomalyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false lets the parent supply layout params for the
    // root, while the flag below decides whether it is attached; attachToParent true with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.blood_press_anomaly_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BloodPressAnomalyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first view
    // not found. Lookups run in field order and stop at the first miss. For example, if
    // anomaly_data_rv is found but anomaly_iv is not, id holds anomaly_iv when the block exits.
    missingId: {
      id = R.id.anomaly_data_rv;
      // findChildViewById searches the root's descendants, not the root itself.
      RecyclerView anomalyDataRv = ViewBindings.findChildViewById(rootView, id);
      if (anomalyDataRv == null) {
        break missingId;
      }

      id = R.id.anomaly_iv;
      ImageView anomalyIv = ViewBindings.findChildViewById(rootView, id);
      if (anomalyIv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, not the missing-view
      // error below.
      ConstraintLayout anomalyLayout = (ConstraintLayout) rootView;

      id = R.id.anomaly_more_iv;
      ImageView anomalyMoreIv = ViewBindings.findChildViewById(rootView, id);
      if (anomalyMoreIv == null) {
        break missingId;
      }

      id = R.id.anomaly_more_layout;
      ConstraintLayout anomalyMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (anomalyMoreLayout == null) {
        break missingId;
      }

      id = R.id.anomaly_more_tv;
      TextView anomalyMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (anomalyMoreTv == null) {
        break missingId;
      }

      id = R.id.anomaly_suggest;
      TextView anomalySuggest = ViewBindings.findChildViewById(rootView, id);
      if (anomalySuggest == null) {
        break missingId;
      }

      id = R.id.anomaly_title;
      TextView anomalyTitle = ViewBindings.findChildViewById(rootView, id);
      if (anomalyTitle == null) {
        break missingId;
      }

      return new BloodPressAnomalyLayoutBinding((ConstraintLayout) rootView, anomalyDataRv,
          anomalyIv, anomalyLayout, anomalyMoreIv, anomalyMoreLayout, anomalyMoreTv,
          anomalySuggest, anomalyTitle);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
