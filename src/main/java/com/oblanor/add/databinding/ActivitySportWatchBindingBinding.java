/*
 * Binds the activity_sport_watch_binding layout, whose ConstraintLayout root holds an animation
 * view, confirm and retry buttons, an agreement checkbox with its description, two preview images,
 * three nested ConstraintLayout sections with their title and message texts, and a title bar.
 * inflate creates the view tree and hands it to bind, which resolves all sixteen child views by id
 * in a fixed order. bind constructs the instance only after every lookup succeeds, so callers can
 * use any public field without null checks. A layout that lacks one of these ids fails at once in
 * bind.
 */
package com.oblanor.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class ActivitySportWatchBindingBinding implements ViewBinding {
  /**
   * The inflated layout root stays private and is returned by getRoot as a ConstraintLayout, so
   * callers get the concrete type without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animDeviceBinding;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ImageView ivBindFailedPreview;

  @NonNull
  public final ImageView ivBindingPreview;

  /**
   * The three sections are held as plain ConstraintLayout references; bind assigns each lookup
   * result to that type, so the layout must declare them as ConstraintLayout or the assignment
   * throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layoutBindFailed;

  @NonNull
  public final ConstraintLayout layoutBindSucceed;

  @NonNull
  public final ConstraintLayout layoutBinding;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAgreeDesc;

  @NonNull
  public final TextView tvBindFailedMessage;

  @NonNull
  public final TextView tvBindFailedTitle;

  @NonNull
  public final TextView tvBindSucceedTitle;

  @NonNull
  public final TextView tvBingingMessage;

  @NonNull
  public final TextView tvBingingTitle;

  private ActivitySportWatchBindingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animDeviceBinding, @NonNull Button btnConfirm,
      @NonNull Button btnRetry, @NonNull CheckBox cbAgree, @NonNull ImageView ivBindFailedPreview,
      @NonNull ImageView ivBindingPreview, @NonNull ConstraintLayout layoutBindFailed,
      @NonNull ConstraintLayout layoutBindSucceed, @NonNull ConstraintLayout layoutBinding,
      @NonNull TitleBar titleBar, @NonNull TextView tvAgreeDesc,
      @NonNull TextView tvBindFailedMessage, @NonNull TextView tvBindFailedTitle,
      @NonNull TextView tvBindSucceedTitle, @NonNull TextView tvBingingMessage,
      @NonNull TextView tvBingingTitle) {
    this.rootView = rootView;
    this.animDeviceBinding = animDeviceBinding;
    this.btnConfirm = btnConfirm;
    this.btnRetry = btnRetry;
    this.cbAgree = cbAgree;
    this.ivBindFailedPreview = ivBindFailedPreview;
    this.ivBindingPreview = ivBindingPreview;
    this.layoutBindFailed = layoutBindFailed;
    this.layoutBindSucceed = layoutBindSucceed;
    this.layoutBinding = layoutBinding;
    this.titleBar = titleBar;
    this.tvAgreeDesc = tvAgreeDesc;
    this.tvBindFailedMessage = tvBindFailedMessage;
    this.tvBindFailedTitle = tvBindFailedTitle;
    this.tvBindSucceedTitle = tvBindSucceedTitle;
    this.tvBingingMessage = tvBingingMessage;
    this.tvBingingTitle = tvBingingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportWatchBindingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportWatchBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true the root is added
    // with addView afterward, and bind runs on the root either way.
    View root = inflater.inflate(R.layout.activity_sport_watch_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportWatchBindingBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup and read after the labeled block, so it must be declared
    // outside the block; breaking out skips the constructor and leaves id pointing at the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.anim_device_binding;
      LottieAnimationView animDeviceBinding = ViewBindings.findChildViewById(rootView, id);
      if (animDeviceBinding == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.iv_bind_failed_preview;
      ImageView ivBindFailedPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivBindFailedPreview == null) {
        break missingId;
      }

      id = R.id.iv_binding_preview;
      ImageView ivBindingPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivBindingPreview == null) {
        break missingId;
      }

      id = R.id.layout_bind_failed;
      ConstraintLayout layoutBindFailed = ViewBindings.findChildViewById(rootView, id);
      if (layoutBindFailed == null) {
        break missingId;
      }

      id = R.id.layout_bind_succeed;
      ConstraintLayout layoutBindSucceed = ViewBindings.findChildViewById(rootView, id);
      if (layoutBindSucceed == null) {
        break missingId;
      }

      id = R.id.layout_binding;
      ConstraintLayout layoutBinding = ViewBindings.findChildViewById(rootView, id);
      if (layoutBinding == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_agree_desc;
      TextView tvAgreeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeDesc == null) {
        break missingId;
      }

      id = R.id.tv_bind_failed_message;
      TextView tvBindFailedMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvBindFailedMessage == null) {
        break missingId;
      }

      id = R.id.tv_bind_failed_title;
      TextView tvBindFailedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBindFailedTitle == null) {
        break missingId;
      }

      id = R.id.tv_bind_succeed_title;
      TextView tvBindSucceedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBindSucceedTitle == null) {
        break missingId;
      }

      id = R.id.tv_binging_message;
      TextView tvBingingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvBingingMessage == null) {
        break missingId;
      }

      id = R.id.tv_binging_title;
      TextView tvBingingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBingingTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the cast requires rootView itself
      // to be a ConstraintLayout, otherwise a ClassCastException is thrown here instead of the
      // missing-view error.
      return new ActivitySportWatchBindingBinding((ConstraintLayout) rootView, animDeviceBinding,
          btnConfirm, btnRetry, cbAgree, ivBindFailedPreview, ivBindingPreview, layoutBindFailed,
          layoutBindSucceed, layoutBinding, titleBar, tvAgreeDesc, tvBindFailedMessage,
          tvBindFailedTitle, tvBindSucceedTitle, tvBingingMessage, tvBingingTitle);
    }
    // Turns the failing id into its full resource name for the message; for example, if
    // anim_device_binding and btn_confirm are found but btn_retry is not, id equals R.id.btn_retry
    // and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
