/*
 * Binds the device bond success layout. inflate produces the root, and bind fetches the Lottie
 * animation view and the title text view from it, throwing if either is absent. The result holds
 * the ConstraintLayout root and both views as non-null fields.
 */
package com.oblanor.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oblanor.add.R;

public final class ActivityCommonDeviceBondSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animBondLottie;

  @NonNull
  public final TextView tvTitle;

  private ActivityCommonDeviceBondSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animBondLottie, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.animBondLottie = animBondLottie;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonDeviceBondSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonDeviceBondSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent's layout params but without attaching. Attachment, if asked for, is
    // done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_common_device_bond_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonDeviceBondSuccessBinding bind(@NonNull View rootView) {
    // Each required view is looked up among the direct children; the first missing id is reported.
    int id;
    missingId: {
      // anim_bond_lottie is checked before tv_title, so if both are missing the exception names
      // anim_bond_lottie.
      id = R.id.anim_bond_lottie;
      LottieAnimationView animBondLottie = ViewBindings.findChildViewById(rootView, id);
      if (animBondLottie == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityCommonDeviceBondSuccessBinding((ConstraintLayout) rootView, animBondLottie,
          tvTitle);
    }
    // Reached only through a break, with id holding the id that was not found; getResourceName
    // renders it as "package:id/name" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
