/*
 * Binds the monthly sport summary layout. inflate builds R.layout.item_sport_monthly_sum and
 * passes the root to bind, which finds nine text views and hands them, with the root LinearLayout,
 * to the private constructor. The texts pair four value views (consume, count, duration, step)
 * with four matching desc views, plus a month text. Several ids, such as tv_sport_consume, also
 * appear in the history header binding. Each bind searches only under its own root, so the same id
 * in both layouts does not clash.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class ItemSportMonthlySumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The desc fields are separate TextViews from the values, so a label and its number are set
   * independently.
   */
  @NonNull
  public final TextView tvConsumeDesc;

  @NonNull
  public final TextView tvCountDesc;

  @NonNull
  public final TextView tvDurationDesc;

  @NonNull
  public final TextView tvMonthText;

  @NonNull
  public final TextView tvSportConsume;

  @NonNull
  public final TextView tvSportCount;

  @NonNull
  public final TextView tvSportDuration;

  @NonNull
  public final TextView tvSportStep;

  @NonNull
  public final TextView tvStepDesc;

  /**
   * The parameter order follows the alphabetical field order, and bind must match it. Swapping two
   * TextView arguments would still compile but would bind the wrong views.
   */
  private ItemSportMonthlySumBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvConsumeDesc, @NonNull TextView tvCountDesc,
      @NonNull TextView tvDurationDesc, @NonNull TextView tvMonthText,
      @NonNull TextView tvSportConsume, @NonNull TextView tvSportCount,
      @NonNull TextView tvSportDuration, @NonNull TextView tvSportStep,
      @NonNull TextView tvStepDesc) {
    this.rootView = rootView;
    this.tvConsumeDesc = tvConsumeDesc;
    this.tvCountDesc = tvCountDesc;
    this.tvDurationDesc = tvDurationDesc;
    this.tvMonthText = tvMonthText;
    this.tvSportConsume = tvSportConsume;
    this.tvSportCount = tvSportCount;
    this.tvSportDuration = tvSportDuration;
    this.tvSportStep = tvSportStep;
    this.tvStepDesc = tvStepDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportMonthlySumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportMonthlySumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the actual attach happens below, so the returned
    // view stays the root.
    View root = inflater.inflate(R.layout.item_sport_monthly_sum, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportMonthlySumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Nine lookups run in alphabetical id order; the first null ends the block, so later views are
    // not searched.
    missingId: {
      id = R.id.tv_consume_desc;
      TextView tvConsumeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumeDesc == null) {
        break missingId;
      }

      id = R.id.tv_count_desc;
      TextView tvCountDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDesc == null) {
        break missingId;
      }

      id = R.id.tv_duration_desc;
      TextView tvDurationDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationDesc == null) {
        break missingId;
      }

      id = R.id.tv_month_text;
      TextView tvMonthText = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthText == null) {
        break missingId;
      }

      id = R.id.tv_sport_consume;
      TextView tvSportConsume = ViewBindings.findChildViewById(rootView, id);
      if (tvSportConsume == null) {
        break missingId;
      }

      id = R.id.tv_sport_count;
      TextView tvSportCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSportCount == null) {
        break missingId;
      }

      id = R.id.tv_sport_duration;
      TextView tvSportDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSportDuration == null) {
        break missingId;
      }

      id = R.id.tv_sport_step;
      TextView tvSportStep = ViewBindings.findChildViewById(rootView, id);
      if (tvSportStep == null) {
        break missingId;
      }

      id = R.id.tv_step_desc;
      TextView tvStepDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStepDesc == null) {
        break missingId;
      }

      // All nine children are non-null here; the cast requires the layout root to be a
      // LinearLayout.
      return new ItemSportMonthlySumBinding((LinearLayout) rootView, tvConsumeDesc, tvCountDesc,
          tvDurationDesc, tvMonthText, tvSportConsume, tvSportCount, tvSportDuration, tvSportStep,
          tvStepDesc);
    }
    // getResourceName itself throws Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
