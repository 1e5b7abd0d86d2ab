/*
 * Binds the item_sport_fitness_card layout, which pairs a grade button and a
 * MultipleLineLevelIndicatorView with a FrameLayout holding change title and value text. inflate
 * creates the view tree and delegates to bind. bind resolves eight child ids in sequence and
 * constructs the binding only when all are present. A missing id stops the sequence and raises a
 * NullPointerException carrying that id's resource name, so no instance can hold a null view.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.pelrorex.home.widget.MultipleLineLevelIndicatorView;

public final class ItemSportFitnessCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGradeLabel;

  @NonNull
  public final FrameLayout flValueChange;

  @NonNull
  public final ImageView ivDescribe;

  @NonNull
  public final MultipleLineLevelIndicatorView levelIndicatorView;

  @NonNull
  public final TextView tvChangeTitle;

  @NonNull
  public final TextView tvChangeValue;

  @NonNull
  public final TextView tvSportTitle;

  @NonNull
  public final TextView tvSportValue;

  private ItemSportFitnessCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGradeLabel, @NonNull FrameLayout flValueChange,
      @NonNull ImageView ivDescribe, @NonNull MultipleLineLevelIndicatorView levelIndicatorView,
      @NonNull TextView tvChangeTitle, @NonNull TextView tvChangeValue,
      @NonNull TextView tvSportTitle, @NonNull TextView tvSportValue) {
    this.rootView = rootView;
    this.btnGradeLabel = btnGradeLabel;
    this.flValueChange = flValueChange;
    this.ivDescribe = ivDescribe;
    this.levelIndicatorView = levelIndicatorView;
    this.tvChangeTitle = tvChangeTitle;
    this.tvChangeValue = tvChangeValue;
    this.tvSportTitle = tvSportTitle;
    this.tvSportValue = tvSportValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportFitnessCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent is given, so the view is neither attached nor given
    // container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportFitnessCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the returned view is this layout's own root, which bind
    // needs. The parent, when present, only shapes the layout params.
    View root = inflater.inflate(R.layout.item_sport_fitness_card, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent ends in a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportFitnessCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in this fixed order, and the first null lookup wins. If both
      // btn_grade_label and fl_value_change are absent, only btn_grade_label appears in the error.
      id = R.id.btn_grade_label;
      Button btnGradeLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnGradeLabel == null) {
        break missingId;
      }

      id = R.id.fl_value_change;
      FrameLayout flValueChange = ViewBindings.findChildViewById(rootView, id);
      if (flValueChange == null) {
        break missingId;
      }

      id = R.id.iv_describe;
      ImageView ivDescribe = ViewBindings.findChildViewById(rootView, id);
      if (ivDescribe == null) {
        break missingId;
      }

      id = R.id.level_indicator_view;
      MultipleLineLevelIndicatorView levelIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (levelIndicatorView == null) {
        break missingId;
      }

      id = R.id.tv_change_title;
      TextView tvChangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeTitle == null) {
        break missingId;
      }

      id = R.id.tv_change_value;
      TextView tvChangeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeValue == null) {
        break missingId;
      }

      id = R.id.tv_sport_title;
      TextView tvSportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTitle == null) {
        break missingId;
      }

      id = R.id.tv_sport_value;
      TextView tvSportValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSportValue == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several of them are TextView, so
      // swapping two would still compile but would bind the wrong views.
      return new ItemSportFitnessCardBinding((ConstraintLayout) rootView, btnGradeLabel,
          flValueChange, ivDescribe, levelIndicatorView, tvChangeTitle, tvChangeValue,
          tvSportTitle, tvSportValue);
    }
    // Runs only after a break, with id left on the failed lookup; the resource name makes the
    // exception message identify the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
