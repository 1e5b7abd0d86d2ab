/*
 * Holds typed references to the views of the health_sleep_item layout: a card with a sleep score
 * and its unit, time, title, label, total description, a no-data text, an icon, and a
 * HorizontalProgressView for the duration ratio. inflate builds the layout and hands its root to
 * bind. bind resolves each child by id and throws at the first absent one. The resulting object
 * exposes those views as final fields, with getRoot returning the card.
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
import com.pelrorex.home.widget.HorizontalProgressView;

public final class HealthSleepItemBinding implements ViewBinding {

  /**
   * The same object as sleepItemCard. Both hold the root ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Progress widget from this app's widget package. bind only finds it and does not configure it.
   */
  @NonNull
  public final HorizontalProgressView sleepDurationRatio;

  @NonNull
  public final ConstraintLayout sleepItemCard;

  @NonNull
  public final ImageView sleepIv;

  @NonNull
  public final TextView sleepLabel;

  @NonNull
  public final TextView sleepNoData;

  @NonNull
  public final TextView sleepScore;

  @NonNull
  public final ConstraintLayout sleepScoreLayout;

  @NonNull
  public final TextView sleepScoreUnit;

  @NonNull
  public final TextView sleepTime;

  @NonNull
  public final TextView sleepTitle;

  @NonNull
  public final TextView sleepTotalDesc;

  /**
   * Called solely from bind, once every lookup has returned a non-null view.
   */
  private HealthSleepItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalProgressView sleepDurationRatio,
      @NonNull ConstraintLayout sleepItemCard, @NonNull ImageView sleepIv,
      @NonNull TextView sleepLabel, @NonNull TextView sleepNoData, @NonNull TextView sleepScore,
      @NonNull ConstraintLayout sleepScoreLayout, @NonNull TextView sleepScoreUnit,
      @NonNull TextView sleepTime, @NonNull TextView sleepTitle,
      @NonNull TextView sleepTotalDesc) {
    this.rootView = rootView;
    this.sleepDurationRatio = sleepDurationRatio;
    this.sleepItemCard = sleepItemCard;
    this.sleepIv = sleepIv;
    this.sleepLabel = sleepLabel;
    this.sleepNoData = sleepNoData;
    this.sleepScore = sleepScore;
    this.sleepScoreLayout = sleepScoreLayout;
    this.sleepScoreUnit = sleepScoreUnit;
    this.sleepTime = sleepTime;
    this.sleepTitle = sleepTitle;
    this.sleepTotalDesc = sleepTotalDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthSleepItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthSleepItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Keeping the attach flag false makes inflate return
    // this layout's root, which bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.health_sleep_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthSleepItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is assigned before every search, so after a break it names the first missing view. With
    // sleep_score absent, the views before it are found, id ends as R.id.sleep_score, and the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.sleep_duration_ratio;
      HorizontalProgressView sleepDurationRatio = ViewBindings.findChildViewById(rootView, id);
      if (sleepDurationRatio == null) {
        break missingId;
      }

      // The root doubles as the card and is taken by cast rather than lookup. A root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout sleepItemCard = (ConstraintLayout) rootView;

      id = R.id.sleep_iv;
      ImageView sleepIv = ViewBindings.findChildViewById(rootView, id);
      if (sleepIv == null) {
        break missingId;
      }

      id = R.id.sleep_label;
      TextView sleepLabel = ViewBindings.findChildViewById(rootView, id);
      if (sleepLabel == null) {
        break missingId;
      }

      id = R.id.sleep_no_data;
      TextView sleepNoData = ViewBindings.findChildViewById(rootView, id);
      if (sleepNoData == null) {
        break missingId;
      }

      id = R.id.sleep_score;
      TextView sleepScore = ViewBindings.findChildViewById(rootView, id);
      if (sleepScore == null) {
        break missingId;
      }

      id = R.id.sleep_score_layout;
      // A nested ConstraintLayout child, distinct from the root card.
      ConstraintLayout sleepScoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreLayout == null) {
        break missingId;
      }

      id = R.id.sleep_score_unit;
      TextView sleepScoreUnit = ViewBindings.findChildViewById(rootView, id);
      if (sleepScoreUnit == null) {
        break missingId;
      }

      id = R.id.sleep_time;
      TextView sleepTime = ViewBindings.findChildViewById(rootView, id);
      if (sleepTime == null) {
        break missingId;
      }

      id = R.id.sleep_title;
      TextView sleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepTitle == null) {
        break missingId;
      }

      id = R.id.sleep_total_desc;
      TextView sleepTotalDesc = ViewBindings.findChildViewById(rootView, id);
      if (sleepTotalDesc == null) {
        break missingId;
      }

      return new HealthSleepItemBinding((ConstraintLayout) rootView, sleepDurationRatio,
          sleepItemCard, sleepIv, sleepLabel, sleepNoData, sleepScore, sleepScoreLayout,
          sleepScoreUnit, sleepTime, sleepTitle, sleepTotalDesc);
    }
    // Converts the numeric id to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
