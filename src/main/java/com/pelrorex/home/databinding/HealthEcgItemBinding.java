/*
 * Binds an ECG item card under a ConstraintLayout root, made of a title, two icons, label, result,
 * time and no-data texts, and an animation view. The inflate overloads create the tree from the
 * item layout and pass its root to bind. bind checks the children in a fixed order and either
 * constructs the binding or throws a NullPointerException naming the first absent id. Every field
 * is final and set once in the private constructor, so a binding always reflects the tree it was
 * built from.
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
import com.videogo.widget.EZLottieAnimationView;

public final class HealthEcgItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ecgItemCard;

  @NonNull
  public final TextView ecgItemTitle;

  @NonNull
  public final ImageView ecgIv;

  @NonNull
  public final TextView ecgLabel;

  @NonNull
  public final EZLottieAnimationView ecgMeasureLottie;

  @NonNull
  public final TextView ecgNoData;

  @NonNull
  public final ImageView ecgNormalIv;

  @NonNull
  public final TextView ecgResult;

  @NonNull
  public final TextView ecgTime;

  private HealthEcgItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ecgItemCard, @NonNull TextView ecgItemTitle,
      @NonNull ImageView ecgIv, @NonNull TextView ecgLabel,
      @NonNull EZLottieAnimationView ecgMeasureLottie, @NonNull TextView ecgNoData,
      @NonNull ImageView ecgNormalIv, @NonNull TextView ecgResult, @NonNull TextView ecgTime) {
    this.rootView = rootView;
    this.ecgItemCard = ecgItemCard;
    this.ecgItemTitle = ecgItemTitle;
    this.ecgIv = ecgIv;
    this.ecgLabel = ecgLabel;
    this.ecgMeasureLottie = ecgMeasureLottie;
    this.ecgNoData = ecgNoData;
    this.ecgNormalIv = ecgNormalIv;
    this.ecgResult = ecgResult;
    this.ecgTime = ecgTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthEcgItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Because there is no parent, the root's layout_* attributes produce no layout params. A
    // container that later takes it through addView(View) gives it default ones.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthEcgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means inflate returns the new root rather than
    // parent, which bind needs. With attachToParent true, a null parent throws on addView.
    View root = inflater.inflate(R.layout.health_ecg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthEcgItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The card is the root cast to ConstraintLayout, because findChildViewById searches only
      // below the root and would never match it. A root of another type throws ClassCastException
      // here.
      ConstraintLayout ecgItemCard = (ConstraintLayout) rootView;

      id = R.id.ecg_item_title;
      TextView ecgItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (ecgItemTitle == null) {
        break missingId;
      }

      id = R.id.ecg_iv;
      ImageView ecgIv = ViewBindings.findChildViewById(rootView, id);
      if (ecgIv == null) {
        break missingId;
      }

      id = R.id.ecg_label;
      TextView ecgLabel = ViewBindings.findChildViewById(rootView, id);
      if (ecgLabel == null) {
        break missingId;
      }

      id = R.id.ecg_measure_lottie;
      // The lookup's generic type comes from this assignment. A view with this id that is not an
      // EZLottieAnimationView therefore fails with ClassCastException instead of yielding null.
      EZLottieAnimationView ecgMeasureLottie = ViewBindings.findChildViewById(rootView, id);
      if (ecgMeasureLottie == null) {
        break missingId;
      }

      id = R.id.ecg_no_data;
      TextView ecgNoData = ViewBindings.findChildViewById(rootView, id);
      if (ecgNoData == null) {
        break missingId;
      }

      id = R.id.ecg_normal_iv;
      ImageView ecgNormalIv = ViewBindings.findChildViewById(rootView, id);
      if (ecgNormalIv == null) {
        break missingId;
      }

      id = R.id.ecg_result;
      TextView ecgResult = ViewBindings.findChildViewById(rootView, id);
      if (ecgResult == null) {
        break missingId;
      }

      id = R.id.ecg_time;
      TextView ecgTime = ViewBindings.findChildViewById(rootView, id);
      if (ecgTime == null) {
        break missingId;
      }

      return new HealthEcgItemBinding((ConstraintLayout) rootView, ecgItemCard, ecgItemTitle,
          ecgIv, ecgLabel, ecgMeasureLottie, ecgNoData, ecgNormalIv, ecgResult, ecgTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
