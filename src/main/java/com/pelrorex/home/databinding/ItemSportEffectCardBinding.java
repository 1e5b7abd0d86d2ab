/*
 * Binds the item_sport_effect_card layout to typed fields so callers can reach its views without
 * repeated findViewById calls. Both inflate overloads end in bind, which looks up seven child
 * views in a fixed order. If all are found, bind builds the binding; otherwise it throws, naming
 * the first id it could not find. The constructor is private, so every instance comes from bind
 * and every public field holds a view that was actually found.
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

public final class ItemSportEffectCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGradeLabel;

  @NonNull
  public final ImageView ivDescribe;

  @NonNull
  public final MultipleLineLevelIndicatorView levelIndicatorView;

  @NonNull
  public final TextView tvScoreDesc;

  @NonNull
  public final TextView tvSportTitle;

  @NonNull
  public final TextView tvSportValue;

  @NonNull
  public final TextView tvValueUnit;

  private ItemSportEffectCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGradeLabel, @NonNull ImageView ivDescribe,
      @NonNull MultipleLineLevelIndicatorView levelIndicatorView,
      @NonNull TextView tvScoreDesc, @NonNull TextView tvSportTitle,
      @NonNull TextView tvSportValue, @NonNull TextView tvValueUnit) {
    this.rootView = rootView;
    this.btnGradeLabel = btnGradeLabel;
    this.ivDescribe = ivDescribe;
    this.levelIndicatorView = levelIndicatorView;
    this.tvScoreDesc = tvScoreDesc;
    this.tvSportTitle = tvSportTitle;
    this.tvSportValue = tvSportValue;
    this.tvValueUnit = tvValueUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportEffectCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportEffectCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to the
    // parent without adding the view. Attachment is done by hand below, so bind always receives
    // the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.item_sport_effect_card, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportEffectCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the error names only the
      // earliest one. For example, a missing btn_grade_label is reported even if iv_describe is
      // also absent.
      id = R.id.btn_grade_label;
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

      id = R.id.tv_score_desc;
      TextView tvScoreDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreDesc == null) {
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

      id = R.id.tv_value_unit;
      TextView tvValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvValueUnit == null) {
        break missingId;
      }

      return new ItemSportEffectCardBinding((ConstraintLayout) rootView, btnGradeLabel, ivDescribe,
          levelIndicatorView, tvScoreDesc, tvSportTitle, tvSportValue, tvValueUnit);
    }
    // Reached only through a break, while id still holds the failed lookup. getResourceName turns
    // it into a readable package:type/entry string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
