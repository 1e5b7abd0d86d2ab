/*
 * Gives typed, non-null handles to the views of the ecg_use_guide_second_step layout, a ScrollView
 * holding two images and one text view. Both inflate overloads hand the new root to bind, which
 * finds every required view or throws before constructing the binding.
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

public final class EcgUseGuideSecondStepBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivHeartPairWearMan;

  @NonNull
  public final ImageView ivHeartPairWearWoman;

  @NonNull
  public final TextView tvHeartPairWear;

  private EcgUseGuideSecondStepBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ivHeartPairWearMan, @NonNull ImageView ivHeartPairWearWoman,
      @NonNull TextView tvHeartPairWear) {
    this.rootView = rootView;
    this.ivHeartPairWearMan = ivHeartPairWearMan;
    this.ivHeartPairWearWoman = ivHeartPairWearWoman;
    this.tvHeartPairWear = tvHeartPairWear;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EcgUseGuideSecondStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EcgUseGuideSecondStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attaching happens below so that
    // bind gets the root and not the parent.
    View root = inflater.inflate(R.layout.ecg_use_guide_second_step, parent, false);
    // Passing true with a null parent fails at addView; the one-argument overload passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcgUseGuideSecondStepBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups stop at the first miss: with iv_heart_pair_wear_woman absent, id is left on that
      // ID, tv_heart_pair_wear is never searched, and the message ends in
      // id/iv_heart_pair_wear_woman.
      id = R.id.iv_heart_pair_wear_man;
      ImageView ivHeartPairWearMan = ViewBindings.findChildViewById(rootView, id);
      if (ivHeartPairWearMan == null) {
        break missingId;
      }

      id = R.id.iv_heart_pair_wear_woman;
      ImageView ivHeartPairWearWoman = ViewBindings.findChildViewById(rootView, id);
      if (ivHeartPairWearWoman == null) {
        break missingId;
      }

      id = R.id.tv_heart_pair_wear;
      TextView tvHeartPairWear = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartPairWear == null) {
        break missingId;
      }

      // Requires a ScrollView root; another root type throws ClassCastException here.
      return new EcgUseGuideSecondStepBinding((ScrollView) rootView, ivHeartPairWearMan,
          ivHeartPairWearWoman, tvHeartPairWear);
    }
    // getResourceName gives the package:id/name text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
