/*
 * Binds the activity_sport_watch_connect layout: a ConstraintLayout root with a Lottie animation
 * view, a CardView, a retry button, a watch preview image, a title bar and two pair text views.
 * inflate builds the view tree and passes it to bind, which looks up the seven children by id in
 * declaration order. bind builds the instance only when all seven are present; otherwise it throws
 * a NullPointerException that names the first absent id.
 */
package com.oblanor.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oblanor.add.R;
import com.videogo.widget.TitleBar;

public final class ActivitySportWatchConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animDevicePair;

  /**
   * Held as a separate reference from animDevicePair; bind requires both ids to be present in the
   * layout.
   */
  @NonNull
  public final CardView animDevicePairParent;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView ivWatchPreview;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvPairContent;

  @NonNull
  public final TextView tvPairStatus;

  private ActivitySportWatchConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animDevicePair, @NonNull CardView animDevicePairParent,
      @NonNull Button btnRetry, @NonNull ImageView ivWatchPreview, @NonNull TitleBar titleBar,
      @NonNull TextView tvPairContent, @NonNull TextView tvPairStatus) {
    this.rootView = rootView;
    this.animDevicePair = animDevicePair;
    this.animDevicePairParent = animDevicePairParent;
    this.btnRetry = btnRetry;
    this.ivWatchPreview = ivWatchPreview;
    this.titleBar = titleBar;
    this.tvPairContent = tvPairContent;
    this.tvPairStatus = tvPairStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportWatchConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must place getRoot into a
    // view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportWatchConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sport_watch_connect, parent, false);
    // A true attachToParent assumes a non-null parent, since the root is added with
    // parent.addView; the inflater was told not to attach, so the root is added exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportWatchConnectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first and breaks out on null, so the code after this block runs
    // only for a missing view and id identifies it; for example, with anim_device_pair present but
    // anim_device_pair_parent absent, the message names anim_device_pair_parent.
    missingId: {
      id = R.id.anim_device_pair;
      LottieAnimationView animDevicePair = ViewBindings.findChildViewById(rootView, id);
      if (animDevicePair == null) {
        break missingId;
      }

      id = R.id.anim_device_pair_parent;
      CardView animDevicePairParent = ViewBindings.findChildViewById(rootView, id);
      if (animDevicePairParent == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.iv_watch_preview;
      ImageView ivWatchPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchPreview == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_pair_content;
      TextView tvPairContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPairContent == null) {
        break missingId;
      }

      id = R.id.tv_pair_status;
      TextView tvPairStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPairStatus == null) {
        break missingId;
      }

      return new ActivitySportWatchConnectBinding((ConstraintLayout) rootView, animDevicePair,
          animDevicePairParent, btnRetry, ivWatchPreview, titleBar, tvPairContent, tvPairStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
