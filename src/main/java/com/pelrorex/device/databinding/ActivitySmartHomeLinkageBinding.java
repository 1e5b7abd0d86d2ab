/*
 * Binds the views of R.layout.activity_smart_home_linkage, whose root is a ConstraintLayout, to
 * eighteen typed fields. They cover the auto, manual and switch groups, an offline notice, a line
 * view, a scene title and a TitleBar. Either inflate overload inflates the layout and passes its
 * root to bind. bind looks up each id in a fixed order and calls the private constructor only when
 * all eighteen are found; otherwise it throws with the name of the first missing id. No field
 * changes after construction, and none is null.
 */
package com.pelrorex.device.databinding;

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

import com.pelrorex.device.R;
import com.videogo.widget.EZLottieAnimationView;
import com.videogo.widget.TitleBar;

/**
 * One instance belongs to one view tree. A new tree from inflation needs a new binding from
 * inflate or bind.
 */
public final class ActivitySmartHomeLinkageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView autoIv;

  @NonNull
  public final TextView autoNotice;

  /**
   * Typed as ConstraintLayout. If the view at auto_scene_layout has another class, the assignment
   * in bind throws ClassCastException rather than taking the missing-view path.
   */
  @NonNull
  public final ConstraintLayout autoSceneLayout;

  @NonNull
  public final TextView autoTips;

  @NonNull
  public final TextView autoTitle;

  @NonNull
  public final TextView deviceOfflineNotice;

  /**
   * Plain View type, so any view class at line_view satisfies bind.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final ImageView manualIv;

  /**
   * The view at manual_lottie must be an EZLottieAnimationView or a subclass, or the lookup
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final EZLottieAnimationView manualLottie;

  @NonNull
  public final TextView manualNotice;

  @NonNull
  public final ConstraintLayout manualSceneLayout;

  @NonNull
  public final TextView manualTips;

  @NonNull
  public final TextView manualTitle;

  @NonNull
  public final TextView sceneTitle;

  @NonNull
  public final ImageView switchIv;

  @NonNull
  public final TextView switchNotice;

  @NonNull
  public final TextView switchTitle;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, with arguments in field order. Only bind calls it, after every lookup has returned
   * non-null.
   */
  private ActivitySmartHomeLinkageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView autoIv, @NonNull TextView autoNotice,
      @NonNull ConstraintLayout autoSceneLayout, @NonNull TextView autoTips,
      @NonNull TextView autoTitle, @NonNull TextView deviceOfflineNotice,
      @NonNull View lineView, @NonNull ImageView manualIv,
      @NonNull EZLottieAnimationView manualLottie, @NonNull TextView manualNotice,
      @NonNull ConstraintLayout manualSceneLayout, @NonNull TextView manualTips,
      @NonNull TextView manualTitle, @NonNull TextView sceneTitle, @NonNull ImageView switchIv,
      @NonNull TextView switchNotice, @NonNull TextView switchTitle, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.autoIv = autoIv;
    this.autoNotice = autoNotice;
    this.autoSceneLayout = autoSceneLayout;
    this.autoTips = autoTips;
    this.autoTitle = autoTitle;
    this.deviceOfflineNotice = deviceOfflineNotice;
    this.lineView = lineView;
    this.manualIv = manualIv;
    this.manualLottie = manualLottie;
    this.manualNotice = manualNotice;
    this.manualSceneLayout = manualSceneLayout;
    this.manualTips = manualTips;
    this.manualTitle = manualTitle;
    this.sceneTitle = sceneTitle;
    this.switchIv = switchIv;
    this.switchNotice = switchNotice;
    this.switchTitle = switchTitle;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false), which gives a detached root with no parent
   * layout params.
   */
  @NonNull
  public static ActivitySmartHomeLinkageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartHomeLinkageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is the ConstraintLayout root, not
    // parent. parent still supplies layout params when it is non-null.
    View root = inflater.inflate(R.layout.activity_smart_home_linkage, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartHomeLinkageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup leaves its own id in id before the break, so the exception names exactly
    // that view. Ids after it are not searched.
    missingId: {
      id = R.id.auto_iv;
      ImageView autoIv = ViewBindings.findChildViewById(rootView, id);
      if (autoIv == null) {
        break missingId;
      }

      id = R.id.auto_notice;
      TextView autoNotice = ViewBindings.findChildViewById(rootView, id);
      if (autoNotice == null) {
        break missingId;
      }

      id = R.id.auto_scene_layout;
      ConstraintLayout autoSceneLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoSceneLayout == null) {
        break missingId;
      }

      id = R.id.auto_tips;
      TextView autoTips = ViewBindings.findChildViewById(rootView, id);
      if (autoTips == null) {
        break missingId;
      }

      id = R.id.auto_title;
      TextView autoTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoTitle == null) {
        break missingId;
      }

      id = R.id.device_offline_notice;
      TextView deviceOfflineNotice = ViewBindings.findChildViewById(rootView, id);
      if (deviceOfflineNotice == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.manual_iv;
      ImageView manualIv = ViewBindings.findChildViewById(rootView, id);
      if (manualIv == null) {
        break missingId;
      }

      id = R.id.manual_lottie;
      // The generic lookup result is cast on this assignment, so a view of another class at
      // manual_lottie throws ClassCastException here.
      EZLottieAnimationView manualLottie = ViewBindings.findChildViewById(rootView, id);
      if (manualLottie == null) {
        break missingId;
      }

      id = R.id.manual_notice;
      TextView manualNotice = ViewBindings.findChildViewById(rootView, id);
      if (manualNotice == null) {
        break missingId;
      }

      id = R.id.manual_scene_layout;
      ConstraintLayout manualSceneLayout = ViewBindings.findChildViewById(rootView, id);
      if (manualSceneLayout == null) {
        break missingId;
      }

      id = R.id.manual_tips;
      TextView manualTips = ViewBindings.findChildViewById(rootView, id);
      if (manualTips == null) {
        break missingId;
      }

      id = R.id.manual_title;
      TextView manualTitle = ViewBindings.findChildViewById(rootView, id);
      if (manualTitle == null) {
        break missingId;
      }

      id = R.id.scene_title;
      TextView sceneTitle = ViewBindings.findChildViewById(rootView, id);
      if (sceneTitle == null) {
        break missingId;
      }

      id = R.id.switch_iv;
      ImageView switchIv = ViewBindings.findChildViewById(rootView, id);
      if (switchIv == null) {
        break missingId;
      }

      id = R.id.switch_notice;
      TextView switchNotice = ViewBindings.findChildViewById(rootView, id);
      if (switchNotice == null) {
        break missingId;
      }

      id = R.id.switch_title;
      TextView switchTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchTitle == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout, because the lookups above only
      // searched its descendants.
      return new ActivitySmartHomeLinkageBinding((ConstraintLayout) rootView, autoIv, autoNotice,
          autoSceneLayout, autoTips, autoTitle, deviceOfflineNotice, lineView, manualIv,
          manualLottie, manualNotice, manualSceneLayout, manualTips, manualTitle, sceneTitle,
          switchIv, switchNotice, switchTitle, titleBar);
    }
    // Example: a layout missing device_offline_notice passes the first five lookups and breaks
    // with id set to R.id.device_offline_notice. The message then ends with
    // id/device_offline_notice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
