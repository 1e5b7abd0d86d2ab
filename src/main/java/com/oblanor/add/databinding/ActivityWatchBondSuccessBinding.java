/*
 * Binds the activity_watch_bond_success layout: inflate creates the layout and hands its root to
 * bind, which must find the two ids anim_bond_lottie and tv_title before it builds an instance.
 * Any missing id ends in a NullPointerException that names it.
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

public final class ActivityWatchBondSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animBondLottie;

  @NonNull
  public final TextView tvTitle;

  private ActivityWatchBondSuccessBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityWatchBondSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchBondSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching is done by hand below so that bind
    // receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_watch_bond_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchBondSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.anim_bond_lottie;
      // anim_bond_lottie is checked before tv_title, so if both are missing, only anim_bond_lottie
      // is reported.
      LottieAnimationView animBondLottie = ViewBindings.findChildViewById(rootView, id);
      if (animBondLottie == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root class throws ClassCastException at
      // this cast.
      return new ActivityWatchBondSuccessBinding((ConstraintLayout) rootView, animBondLottie,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
