/*
 * Binds the activity_custom_animate_sticker layout to a ConstraintLayout root and eleven child
 * views, one final field per view. inflate creates the view tree and passes its root to bind. bind
 * finds the views in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names that id. A caller that already holds an inflated root can call
 * bind directly and skip inflation.
 */
package com.veltatix.video.databinding;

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

import com.veltatix.video.R;
import com.veltatix.video.base.view.CustomTitleBar;
import com.veltatix.video.myvideo.view.CustomStickerDrawRect;

public final class ActivityCustomAnimateStickerBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout only after every child lookup has
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomStickerDrawRect customDrawRect;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivFreedom;

  @NonNull
  public final ImageView ivSquare;

  @NonNull
  public final ImageView ivStickerImage;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final TextView tvCircle;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvFreedom;

  @NonNull
  public final TextView tvSquare;

  @NonNull
  public final View vBottomLine;

  /**
   * Reached only from bind, after all eleven lookups returned non-null views, so it stores them
   * without checking.
   */
  private ActivityCustomAnimateStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomStickerDrawRect customDrawRect, @NonNull ImageView ivCircle,
      @NonNull ImageView ivFreedom, @NonNull ImageView ivSquare, @NonNull ImageView ivStickerImage,
      @NonNull CustomTitleBar titleBar, @NonNull TextView tvCircle, @NonNull TextView tvConfirm,
      @NonNull TextView tvFreedom, @NonNull TextView tvSquare, @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.customDrawRect = customDrawRect;
    this.ivCircle = ivCircle;
    this.ivFreedom = ivFreedom;
    this.ivSquare = ivSquare;
    this.ivStickerImage = ivStickerImage;
    this.titleBar = titleBar;
    this.tvCircle = tvCircle;
    this.tvConfirm = tvConfirm;
    this.tvFreedom = tvFreedom;
    this.tvSquare = tvSquare;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the root has no container layout params.
   */
  @NonNull
  public static ActivityCustomAnimateStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomAnimateStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the returned view is the layout root, which bind needs.
    // The parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_custom_animate_sticker, parent, false);
    // A null parent combined with attachToParent true fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomAnimateStickerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A break from any check below jumps past the return to the throw, leaving id as the view that
    // was missing. For example, with customDrawRect and iv_circle present but iv_freedom absent,
    // the error names iv_freedom and the eight later views are never searched.
    missingId: {
      id = R.id.customDrawRect;
      // The found view is cast to CustomStickerDrawRect on assignment. A view of another class
      // with this id throws ClassCastException instead of the missing-view error.
      CustomStickerDrawRect customDrawRect = ViewBindings.findChildViewById(rootView, id);
      if (customDrawRect == null) {
        break missingId;
      }

      id = R.id.iv_circle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.iv_freedom;
      ImageView ivFreedom = ViewBindings.findChildViewById(rootView, id);
      if (ivFreedom == null) {
        break missingId;
      }

      id = R.id.iv_square;
      ImageView ivSquare = ViewBindings.findChildViewById(rootView, id);
      if (ivSquare == null) {
        break missingId;
      }

      id = R.id.iv_sticker_image;
      ImageView ivStickerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivStickerImage == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_circle;
      TextView tvCircle = ViewBindings.findChildViewById(rootView, id);
      if (tvCircle == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_freedom;
      TextView tvFreedom = ViewBindings.findChildViewById(rootView, id);
      if (tvFreedom == null) {
        break missingId;
      }

      id = R.id.tv_square;
      TextView tvSquare = ViewBindings.findChildViewById(rootView, id);
      if (tvSquare == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // This cast runs last, so a root of the wrong class is reported only when all child views
      // exist.
      return new ActivityCustomAnimateStickerBinding((ConstraintLayout) rootView, customDrawRect,
          ivCircle, ivFreedom, ivSquare, ivStickerImage, titleBar, tvCircle, tvConfirm, tvFreedom,
          tvSquare, vBottomLine);
    }
    // The numeric id is resolved to its resource name so the message identifies the view in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
