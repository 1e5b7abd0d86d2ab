/*
 * Binds the heart_anomaly_layout tree, which holds a RecyclerView, title and suggestion texts, and
 * a "more" row with its own image and text. inflate creates the tree and passes it to bind. bind
 * resolves the children by ID, reuses the root itself for the anomalyLayout field, and either
 * builds the binding or throws naming the first missing ID. getRoot and anomalyLayout return the
 * same ConstraintLayout object.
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

/**
 * Holds the root and eight public views. One of them, anomalyLayout, is the root itself rather
 * than a looked-up child.
 */
public final class HeartAnomalyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The RecyclerView is only bound here; its adapter and layout manager must be set by the caller.
   */
  @NonNull
  public final RecyclerView anomalyDataRv;

  @NonNull
  public final ImageView anomalyIv;

  /**
   * The same object as rootView, as assigned in bind, so changes made through either reference
   * affect the whole tree.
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

  private HeartAnomalyLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static HeartAnomalyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so layout attributes resolve, then attaches through addView only when
   * asked; attachToParent true with a null parent throws a NullPointerException.
   */
  @NonNull
  public static HeartAnomalyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.heart_anomaly_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs seven ID lookups in order and takes the eighth field straight from the root; the first
   * failed lookup ends the block and leads to the exception.
   */
  @NonNull
  public static HeartAnomalyLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the error can name the missing view.
    int id;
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

      // No lookup is needed because this field refers to the root. The cast runs before the
      // remaining lookups, so a non-ConstraintLayout root throws ClassCastException even when
      // later children are missing.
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

      // anomalyLayout and the cast rootView passed here are the same object.
      return new HeartAnomalyLayoutBinding((ConstraintLayout) rootView, anomalyDataRv, anomalyIv,
          anomalyLayout, anomalyMoreIv, anomalyMoreLayout, anomalyMoreTv, anomalySuggest,
          anomalyTitle);
    }
    // id was last set by the lookup that failed. The root cast above does not touch it, so a
    // missing anomaly_more_iv is reported correctly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
