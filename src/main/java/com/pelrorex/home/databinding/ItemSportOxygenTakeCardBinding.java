/*
 * Binds the oxygen take card layout. inflate builds R.layout.item_sport_oxygen_take_card and
 * passes the root to bind. bind finds a grade button, a describe image, a
 * MultipleLineLevelIndicatorView and three text views, then builds the binding around the root
 * ConstraintLayout. The iv_describe id also appears in the heart rate zone card, but each binding
 * looks it up under its own root, so neither binding ever picks up the other's view.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.pelrorex.home.widget.MultipleLineLevelIndicatorView;

public final class ItemSportOxygenTakeCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGradeLabel;

  @NonNull
  public final ImageView ivDescribe;

  /**
   * Only a reference is held; this class calls nothing on the indicator view.
   */
  @NonNull
  public final MultipleLineLevelIndicatorView levelIndicatorView;

  @NonNull
  public final TextView tvOxygenTakeDesc;

  @NonNull
  public final TextView tvSportTitle;

  @NonNull
  public final TextView tvSportValue;

  private ItemSportOxygenTakeCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGradeLabel, @NonNull ImageView ivDescribe,
      @NonNull MultipleLineLevelIndicatorView levelIndicatorView,
      @NonNull TextView tvOxygenTakeDesc, @NonNull TextView tvSportTitle,
      @NonNull TextView tvSportValue) {
    this.rootView = rootView;
    this.btnGradeLabel = btnGradeLabel;
    this.ivDescribe = ivDescribe;
    this.levelIndicatorView = levelIndicatorView;
    this.tvOxygenTakeDesc = tvOxygenTakeDesc;
    this.tvSportTitle = tvSportTitle;
    this.tvSportValue = tvSportValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportOxygenTakeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportOxygenTakeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_sport_oxygen_take_card, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportOxygenTakeCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run btn_grade_label, iv_describe, level_indicator_view, then the three texts; the
    // first null breaks out with id set to that view's id.
    missingId: {
      id = R.id.btn_grade_label;
      // findChildViewById is generic, so the cast to Button happens at this assignment. A view of
      // another class under this id throws ClassCastException rather than reaching the null check.
      Button btnGradeLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnGradeLabel == null) {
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

      id = R.id.tv_oxygen_take_desc;
      TextView tvOxygenTakeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOxygenTakeDesc == null) {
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

      return new ItemSportOxygenTakeCardBinding((ConstraintLayout) rootView, btnGradeLabel,
          ivDescribe, levelIndicatorView, tvOxygenTakeDesc, tvSportTitle, tvSportValue);
    }
    // The missing id becomes its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
