/*
 * Gives typed access to the views of the activity_template_preview layout, whose root is a
 * RelativeLayout. inflate creates the tree and forwards it to bind, which fetches twelve
 * descendants by id in a fixed order. The root itself is exposed twice: as the private root
 * returned by getRoot() and as the public rlRootView field. Lookups stop at the first id that is
 * absent, and bind then throws NullPointerException carrying that id's resource name. Every field
 * of a returned binding is therefore non-null.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

/**
 * 模板的预览界面
 *
 */
public final class ActivityTemplatePreviewBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot(); the same object as rlRootView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivStopHint;

  @NonNull
  public final ConstraintLayout llTemplateBottomBar;

  /**
   * Not searched for in bind but cast from rootView, so it always refers to the same view as
   * getRoot().
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final LinearLayout templatePreviewErrorView;

  @NonNull
  public final TextView tvBarClips;

  @NonNull
  public final TextView tvBarDuration;

  @NonNull
  public final TextView tvClip;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTemplatePreviewRetry;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ImageView videoImageView;

  @NonNull
  public final VideoView videoView;

  /**
   * Reached only from bind, after all twelve lookups have succeeded.
   */
  private ActivityTemplatePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivStopHint,
      @NonNull ConstraintLayout llTemplateBottomBar, @NonNull RelativeLayout rlRootView,
      @NonNull LinearLayout templatePreviewErrorView, @NonNull TextView tvBarClips,
      @NonNull TextView tvBarDuration, @NonNull TextView tvClip, @NonNull TextView tvDescription,
      @NonNull TextView tvTemplatePreviewRetry, @NonNull TextView tvUserName,
      @NonNull ImageView videoImageView, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivStopHint = ivStopHint;
    this.llTemplateBottomBar = llTemplateBottomBar;
    this.rlRootView = rlRootView;
    this.templatePreviewErrorView = templatePreviewErrorView;
    this.tvBarClips = tvBarClips;
    this.tvBarDuration = tvBarDuration;
    this.tvClip = tvClip;
    this.tvDescription = tvDescription;
    this.tvTemplatePreviewRetry = tvTemplatePreviewRetry;
    this.tvUserName = tvUserName;
    this.videoImageView = videoImageView;
    this.videoView = videoView;
  }

  /**
   * The narrowed RelativeLayout return type lets callers use the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent, which leaves the root detached and without container layout
   * params.
   */
  @NonNull
  public static ActivityTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.activity_template_preview, parent, false);
    // With attachToParent true the parent must be non-null, because addView is invoked on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplatePreviewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so it names the failing view once control leaves the
    // block early.
    int id;
    // Each break leaves this block and lands on the exception code after it.
    missingId: {
      id = R.id.iv_back;
      // Only the descendants of rootView are searched, and null means no descendant has this id.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_stop_hint;
      ImageView ivStopHint = ViewBindings.findChildViewById(rootView, id);
      if (ivStopHint == null) {
        break missingId;
      }

      id = R.id.ll_template_bottom_bar;
      ConstraintLayout llTemplateBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llTemplateBottomBar == null) {
        break missingId;
      }

      // The root is taken by cast instead of lookup because findChildViewById never matches
      // rootView itself. This step cannot report a missing id; if rootView is not a RelativeLayout
      // it throws ClassCastException here, before the remaining lookups run.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      id = R.id.template_preview_error_view;
      LinearLayout templatePreviewErrorView = ViewBindings.findChildViewById(rootView, id);
      if (templatePreviewErrorView == null) {
        break missingId;
      }

      id = R.id.tv_bar_clips;
      TextView tvBarClips = ViewBindings.findChildViewById(rootView, id);
      if (tvBarClips == null) {
        break missingId;
      }

      id = R.id.tv_bar_duration;
      TextView tvBarDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvBarDuration == null) {
        break missingId;
      }

      id = R.id.tv_clip;
      TextView tvClip = ViewBindings.findChildViewById(rootView, id);
      if (tvClip == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_template_preview_retry;
      TextView tvTemplatePreviewRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplatePreviewRetry == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.video_image_view;
      ImageView videoImageView = ViewBindings.findChildViewById(rootView, id);
      if (videoImageView == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // rootView goes in both as the root and, through rlRootView, as a named field; both refer to
      // the same RelativeLayout.
      return new ActivityTemplatePreviewBinding((RelativeLayout) rootView, ivBack, ivStopHint,
          llTemplateBottomBar, rlRootView, templatePreviewErrorView, tvBarClips, tvBarDuration,
          tvClip, tvDescription, tvTemplatePreviewRetry, tvUserName, videoImageView, videoView);
    }
    // Converts the last assigned id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
