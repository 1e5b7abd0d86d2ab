/*
 * Wraps the blood_oxygen_anomaly_layout view tree in an object whose final fields hold its
 * required child views, so callers reach them without doing their own ID lookups. Both inflate
 * overloads build the tree and then hand the root to bind. bind resolves every view by ID in a
 * fixed order and builds the binding through the private constructor. If any required view is
 * absent, bind throws a NullPointerException naming the first missing ID, so a binding never
 * exists with a null field. The fields are fixed after construction, and the object keeps no other
 * state.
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

public final class BloodOxygenAnomalyLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; anomalyLayout holds this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView anomalyDataRv;

  @NonNull
  public final ImageView anomalyIv;

  /**
   * Not looked up by ID: bind fills it by casting the root, so it and getRoot() are the same
   * ConstraintLayout.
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

  /**
   * Private, so a binding can only be obtained through inflate or bind, which check every view
   * first.
   */
  private BloodOxygenAnomalyLayoutBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Creates a detached tree with no parent, so the root gets no layout params from a container and
   * the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static BloodOxygenAnomalyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater with attachToRoot false lets it build layout params for the
   * root from parent without adding the view; attaching is then done separately by addView.
   * Callers passing true must supply a non-null parent.
   */
  @NonNull
  public static BloodOxygenAnomalyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.blood_oxygen_anomaly_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs only after any attach, so a missing-view exception is thrown with the root already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static BloodOxygenAnomalyLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Each lookup that returns null breaks out of this block with id still set to the failing ID;
    // reaching the return means every view was found.
    missingId: {
      id = R.id.anomaly_data_rv;
      RecyclerView anomalyDataRv = ViewBindings.findChildViewById(rootView, id);
      if (anomalyDataRv == null) {
        break missingId;
      }

      id = R.id.anomaly_iv;
      ImageView anomalyIv = ViewBindings.findChildViewById(rootView, id);
      if (anomalyIv == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups, so a root that is not a
      // ConstraintLayout fails with ClassCastException even when the later views exist.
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

      // The same cast already succeeded above, so it cannot fail at this point.
      return new BloodOxygenAnomalyLayoutBinding((ConstraintLayout) rootView, anomalyDataRv,
          anomalyIv, anomalyLayout, anomalyMoreIv, anomalyMoreLayout, anomalyMoreTv, anomalySuggest,
          anomalyTitle);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable name of
    // the form package:id/entry, so a missing anomaly_title is reported as
    // package:id/anomaly_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
