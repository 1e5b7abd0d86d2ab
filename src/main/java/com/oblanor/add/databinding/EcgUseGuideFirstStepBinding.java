/*
 * Gives typed, non-null handles to the views of the ecg_use_guide_first_step layout, whose root is
 * a ScrollView holding three images and four text views. Both inflate overloads end in bind, and
 * an already inflated root can also be passed to bind directly. bind finds every required view
 * before building the object, so a layout lacking any of them fails at once instead of yielding a
 * partly filled binding.
 */
package com.oblanor.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblanor.add.R;

public final class EcgUseGuideFirstStepBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivPairPasteStepOne;

  @NonNull
  public final ImageView ivPairPasteStepThree;

  @NonNull
  public final ImageView ivPairPasteStepTwo;

  @NonNull
  public final TextView tvHeartPairPaste;

  @NonNull
  public final TextView tvPairPasteStepOne;

  @NonNull
  public final TextView tvPairPasteStepThree;

  @NonNull
  public final TextView tvPairPasteStepTwo;

  /**
   * Private, so every instance comes from bind, after each view was found non-null.
   */
  private EcgUseGuideFirstStepBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ivPairPasteStepOne, @NonNull ImageView ivPairPasteStepThree,
      @NonNull ImageView ivPairPasteStepTwo, @NonNull TextView tvHeartPairPaste,
      @NonNull TextView tvPairPasteStepOne, @NonNull TextView tvPairPasteStepThree,
      @NonNull TextView tvPairPasteStepTwo) {
    this.rootView = rootView;
    this.ivPairPasteStepOne = ivPairPasteStepOne;
    this.ivPairPasteStepThree = ivPairPasteStepThree;
    this.ivPairPasteStepTwo = ivPairPasteStepTwo;
    this.tvHeartPairPaste = tvHeartPairPaste;
    this.tvPairPasteStepOne = tvPairPasteStepOne;
    this.tvPairPasteStepThree = tvPairPasteStepThree;
    this.tvPairPasteStepTwo = tvPairPasteStepTwo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EcgUseGuideFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EcgUseGuideFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent: the parent only supplies layout parameters, and
    // bind must receive the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.ecg_use_guide_first_step, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument inflate passes null with
    // false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcgUseGuideFirstStepBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block, skipping the return and falling through to the
    // throw with id still naming the missing view.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss: if both iv_pair_paste_step_two
      // and tv_pair_paste_step_one are absent, only iv_pair_paste_step_two is reported.
      id = R.id.iv_pair_paste_step_one;
      ImageView ivPairPasteStepOne = ViewBindings.findChildViewById(rootView, id);
      if (ivPairPasteStepOne == null) {
        break missingId;
      }

      id = R.id.iv_pair_paste_step_three;
      ImageView ivPairPasteStepThree = ViewBindings.findChildViewById(rootView, id);
      if (ivPairPasteStepThree == null) {
        break missingId;
      }

      id = R.id.iv_pair_paste_step_two;
      ImageView ivPairPasteStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivPairPasteStepTwo == null) {
        break missingId;
      }

      id = R.id.tv_heart_pair_paste;
      TextView tvHeartPairPaste = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartPairPaste == null) {
        break missingId;
      }

      id = R.id.tv_pair_paste_step_one;
      TextView tvPairPasteStepOne = ViewBindings.findChildViewById(rootView, id);
      if (tvPairPasteStepOne == null) {
        break missingId;
      }

      id = R.id.tv_pair_paste_step_three;
      TextView tvPairPasteStepThree = ViewBindings.findChildViewById(rootView, id);
      if (tvPairPasteStepThree == null) {
        break missingId;
      }

      id = R.id.tv_pair_paste_step_two;
      TextView tvPairPasteStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvPairPasteStepTwo == null) {
        break missingId;
      }

      // The passed root must be a ScrollView; any other root type throws ClassCastException here.
      return new EcgUseGuideFirstStepBinding((ScrollView) rootView, ivPairPasteStepOne,
          ivPairPasteStepThree, ivPairPasteStepTwo, tvHeartPairPaste, tvPairPasteStepOne,
          tvPairPasteStepThree, tvPairPasteStepTwo);
    }
    // Turns the numeric ID into its package:id/name form so the message names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
