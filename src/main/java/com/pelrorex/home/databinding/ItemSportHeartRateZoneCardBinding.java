/*
 * Binds the heart rate zone card layout to typed fields. inflate builds
 * R.layout.item_sport_heart_rate_zone_card and hands its root to bind. bind looks up seventeen
 * required child views and passes them, with the root, to the private constructor. Callers that
 * already have an inflated root can call bind directly. Every field is final and set once, so a
 * binding object only exists once every view is found, and a missing view makes bind throw instead
 * of returning a partial binding. The fields group into five levels, each with a progress view, a
 * title text and a value text, plus a card title and a describe image.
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

public final class ItemSportHeartRateZoneCardBinding implements ViewBinding {
  /**
   * The inflated root is kept private and exposed only through getRoot, while the children are
   * public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The progress views for the five levels are separate fields rather than an array, so code that
   * updates all five has to name each field.
   */
  @NonNull
  public final HorizontalProgressView hpvLevelFive;

  @NonNull
  public final HorizontalProgressView hpvLevelFour;

  @NonNull
  public final HorizontalProgressView hpvLevelOne;

  @NonNull
  public final HorizontalProgressView hpvLevelThree;

  @NonNull
  public final HorizontalProgressView hpvLevelTwo;

  @NonNull
  public final ImageView ivDescribe;

  @NonNull
  public final TextView tvLevelFiveTitle;

  @NonNull
  public final TextView tvLevelFiveValue;

  @NonNull
  public final TextView tvLevelFourTitle;

  @NonNull
  public final TextView tvLevelFourValue;

  @NonNull
  public final TextView tvLevelOneTitle;

  @NonNull
  public final TextView tvLevelOneValue;

  @NonNull
  public final TextView tvLevelThreeTitle;

  @NonNull
  public final TextView tvLevelThreeValue;

  @NonNull
  public final TextView tvLevelTwoTitle;

  @NonNull
  public final TextView tvLevelTwoValue;

  @NonNull
  public final TextView tvTitle;

  private ItemSportHeartRateZoneCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalProgressView hpvLevelFive, @NonNull HorizontalProgressView hpvLevelFour,
      @NonNull HorizontalProgressView hpvLevelOne, @NonNull HorizontalProgressView hpvLevelThree,
      @NonNull HorizontalProgressView hpvLevelTwo, @NonNull ImageView ivDescribe,
      @NonNull TextView tvLevelFiveTitle, @NonNull TextView tvLevelFiveValue,
      @NonNull TextView tvLevelFourTitle, @NonNull TextView tvLevelFourValue,
      @NonNull TextView tvLevelOneTitle, @NonNull TextView tvLevelOneValue,
      @NonNull TextView tvLevelThreeTitle, @NonNull TextView tvLevelThreeValue,
      @NonNull TextView tvLevelTwoTitle, @NonNull TextView tvLevelTwoValue,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.hpvLevelFive = hpvLevelFive;
    this.hpvLevelFour = hpvLevelFour;
    this.hpvLevelOne = hpvLevelOne;
    this.hpvLevelThree = hpvLevelThree;
    this.hpvLevelTwo = hpvLevelTwo;
    this.ivDescribe = ivDescribe;
    this.tvLevelFiveTitle = tvLevelFiveTitle;
    this.tvLevelFiveValue = tvLevelFiveValue;
    this.tvLevelFourTitle = tvLevelFourTitle;
    this.tvLevelFourValue = tvLevelFourValue;
    this.tvLevelOneTitle = tvLevelOneTitle;
    this.tvLevelOneValue = tvLevelOneValue;
    this.tvLevelThreeTitle = tvLevelThreeTitle;
    this.tvLevelThreeValue = tvLevelThreeValue;
    this.tvLevelTwoTitle = tvLevelTwoTitle;
    this.tvLevelTwoValue = tvLevelTwoValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportHeartRateZoneCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportHeartRateZoneCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is fixed at false so the call returns the inflated root, not the parent, and bind needs the
    // root.
    View root = inflater.inflate(R.layout.item_sport_heart_rate_zone_card, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportHeartRateZoneCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the missing view's
    // id; the block never ends any other way, since its last statement returns.
    missingId: {
      id = R.id.hpv_level_five;
      HorizontalProgressView hpvLevelFive = ViewBindings.findChildViewById(rootView, id);
      if (hpvLevelFive == null) {
        break missingId;
      }

      id = R.id.hpv_level_four;
      HorizontalProgressView hpvLevelFour = ViewBindings.findChildViewById(rootView, id);
      if (hpvLevelFour == null) {
        break missingId;
      }

      id = R.id.hpv_level_one;
      HorizontalProgressView hpvLevelOne = ViewBindings.findChildViewById(rootView, id);
      if (hpvLevelOne == null) {
        break missingId;
      }

      id = R.id.hpv_level_three;
      HorizontalProgressView hpvLevelThree = ViewBindings.findChildViewById(rootView, id);
      if (hpvLevelThree == null) {
        break missingId;
      }

      id = R.id.hpv_level_two;
      HorizontalProgressView hpvLevelTwo = ViewBindings.findChildViewById(rootView, id);
      if (hpvLevelTwo == null) {
        break missingId;
      }

      id = R.id.iv_describe;
      ImageView ivDescribe = ViewBindings.findChildViewById(rootView, id);
      if (ivDescribe == null) {
        break missingId;
      }

      id = R.id.tv_level_five_title;
      TextView tvLevelFiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelFiveTitle == null) {
        break missingId;
      }

      id = R.id.tv_level_five_value;
      TextView tvLevelFiveValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelFiveValue == null) {
        break missingId;
      }

      id = R.id.tv_level_four_title;
      TextView tvLevelFourTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelFourTitle == null) {
        break missingId;
      }

      id = R.id.tv_level_four_value;
      TextView tvLevelFourValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelFourValue == null) {
        break missingId;
      }

      id = R.id.tv_level_one_title;
      TextView tvLevelOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelOneTitle == null) {
        break missingId;
      }

      id = R.id.tv_level_one_value;
      TextView tvLevelOneValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelOneValue == null) {
        break missingId;
      }

      id = R.id.tv_level_three_title;
      TextView tvLevelThreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelThreeTitle == null) {
        break missingId;
      }

      id = R.id.tv_level_three_value;
      TextView tvLevelThreeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelThreeValue == null) {
        break missingId;
      }

      id = R.id.tv_level_two_title;
      TextView tvLevelTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTwoTitle == null) {
        break missingId;
      }

      id = R.id.tv_level_two_value;
      TextView tvLevelTwoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTwoValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of another type would
      // raise ClassCastException here even though every child was found.
      return new ItemSportHeartRateZoneCardBinding((ConstraintLayout) rootView, hpvLevelFive,
          hpvLevelFour, hpvLevelOne, hpvLevelThree, hpvLevelTwo, ivDescribe, tvLevelFiveTitle,
          tvLevelFiveValue, tvLevelFourTitle, tvLevelFourValue, tvLevelOneTitle, tvLevelOneValue,
          tvLevelThreeTitle, tvLevelThreeValue, tvLevelTwoTitle, tvLevelTwoValue, tvTitle);
    }
    // getResourceName turns the id into its package:type/entry form for the message, and itself
    // throws Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than returning null keeps the method's @NonNull result true
    // on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
