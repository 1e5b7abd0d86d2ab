/*
 * Binds the health watch connect layout, exposing eight required children: an animation view, a
 * retry button, a preview image, the title bar and four text views. inflate creates the tree from
 * the layout resource and passes its root to bind. bind checks each id in turn and builds the
 * binding only when all eight are present; otherwise it throws a NullPointerException carrying the
 * resource name of the first missing id. Because the constructor is private and reached only
 * through bind, each public field is non-null for the binding's lifetime.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oblanor.add.R;
import com.videogo.widget.TitleBar;

public final class ActivityHealthWatchConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animBinding;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView ivWatchPreview;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvHintAccountUser;

  @NonNull
  public final TextView tvHintPhoneBtBinding;

  @NonNull
  public final TextView tvPairContent;

  @NonNull
  public final TextView tvPairStatus;

  /**
   * Called only from bind, with views that have already passed their null checks.
   */
  private ActivityHealthWatchConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animBinding, @NonNull Button btnRetry,
      @NonNull ImageView ivWatchPreview, @NonNull TitleBar titleBar,
      @NonNull TextView tvHintAccountUser, @NonNull TextView tvHintPhoneBtBinding,
      @NonNull TextView tvPairContent, @NonNull TextView tvPairStatus) {
    this.rootView = rootView;
    this.animBinding = animBinding;
    this.btnRetry = btnRetry;
    this.ivWatchPreview = ivWatchPreview;
    this.titleBar = titleBar;
    this.tvHintAccountUser = tvHintAccountUser;
    this.tvHintPhoneBtBinding = tvHintPhoneBtBinding;
    this.tvPairContent = tvPairContent;
    this.tvPairStatus = tvPairStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthWatchConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthWatchConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root rather than the parent, which bind needs
    // as its starting point. Attachment then happens separately, and attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_health_watch_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthWatchConnectBinding bind(@NonNull View rootView) {
    // Each required view is looked up among the direct children; the first missing id is reported.
    int id;
    missingId: {
      // Lookups follow field order, and the first null breaks out. With btn_retry and
      // tv_pair_status both absent, only btn_retry is reported.
      id = R.id.anim_binding;
      LottieAnimationView animBinding = ViewBindings.findChildViewById(rootView, id);
      if (animBinding == null) {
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

      id = R.id.tv_hint_account_user;
      TextView tvHintAccountUser = ViewBindings.findChildViewById(rootView, id);
      if (tvHintAccountUser == null) {
        break missingId;
      }

      id = R.id.tv_hint_phone_bt_binding;
      TextView tvHintPhoneBtBinding = ViewBindings.findChildViewById(rootView, id);
      if (tvHintPhoneBtBinding == null) {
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

      // All eight views were found. The root is cast to ConstraintLayout, which throws
      // ClassCastException if bind was passed a root of another type.
      return new ActivityHealthWatchConnectBinding((ConstraintLayout) rootView, animBinding, btnRetry,
          ivWatchPreview, titleBar, tvHintAccountUser, tvHintPhoneBtBinding, tvPairContent,
          tvPairStatus);
    }
    // id holds the last id tried, the one that failed, and getResourceName gives its
    // "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
