/*
 * Binds the new_video_edit_layout tree to sixteen typed, final fields under a ConstraintLayout
 * root. inflate creates the tree and calls bind; bind resolves the sixteen ids in a fixed order
 * and builds the binding only when all are present, otherwise it throws naming the first missing
 * one. The instance holds no other state and changes nothing after construction.
 */
package com.talvitro.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvitro.album.R;

public final class NewVideoEditLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Four name groups share one pattern: clip, mirror, reset and rotate each have a
   * ConstraintLayout ending in Group, an ImageView ending in Iv and a TextView ending in Tv; the
   * rest are a cancel Button, a save Button, a confirm ConstraintLayout and the LinearLayout
   * videoEditLayout.
   */
  @NonNull
  public final ConstraintLayout videoClipGroup;

  @NonNull
  public final ImageView videoClipIv;

  @NonNull
  public final TextView videoClipTv;

  @NonNull
  public final Button videoEditCancelBtn;

  @NonNull
  public final ConstraintLayout videoEditConfirmLayout;

  @NonNull
  public final LinearLayout videoEditLayout;

  @NonNull
  public final Button videoEditSaveBtn;

  @NonNull
  public final ConstraintLayout videoMirrorGroup;

  @NonNull
  public final ImageView videoMirrorIv;

  @NonNull
  public final TextView videoMirrorTv;

  @NonNull
  public final ConstraintLayout videoResetGroup;

  @NonNull
  public final ImageView videoResetIv;

  @NonNull
  public final TextView videoResetTv;

  @NonNull
  public final ConstraintLayout videoRotateGroup;

  @NonNull
  public final ImageView videoRotateIv;

  @NonNull
  public final TextView videoRotateTv;

  /**
   * Private; bind is the only caller and passes each view in the same order as its lookups.
   */
  private NewVideoEditLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout videoClipGroup, @NonNull ImageView videoClipIv,
      @NonNull TextView videoClipTv, @NonNull Button videoEditCancelBtn,
      @NonNull ConstraintLayout videoEditConfirmLayout, @NonNull LinearLayout videoEditLayout,
      @NonNull Button videoEditSaveBtn, @NonNull ConstraintLayout videoMirrorGroup,
      @NonNull ImageView videoMirrorIv, @NonNull TextView videoMirrorTv,
      @NonNull ConstraintLayout videoResetGroup, @NonNull ImageView videoResetIv,
      @NonNull TextView videoResetTv, @NonNull ConstraintLayout videoRotateGroup,
      @NonNull ImageView videoRotateIv, @NonNull TextView videoRotateTv) {
    this.rootView = rootView;
    this.videoClipGroup = videoClipGroup;
    this.videoClipIv = videoClipIv;
    this.videoClipTv = videoClipTv;
    this.videoEditCancelBtn = videoEditCancelBtn;
    this.videoEditConfirmLayout = videoEditConfirmLayout;
    this.videoEditLayout = videoEditLayout;
    this.videoEditSaveBtn = videoEditSaveBtn;
    this.videoMirrorGroup = videoMirrorGroup;
    this.videoMirrorIv = videoMirrorIv;
    this.videoMirrorTv = videoMirrorTv;
    this.videoResetGroup = videoResetGroup;
    this.videoResetIv = videoResetIv;
    this.videoResetTv = videoResetTv;
    this.videoRotateGroup = videoRotateGroup;
    this.videoRotateIv = videoRotateIv;
    this.videoRotateTv = videoRotateTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewVideoEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent and no attach; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewVideoEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params; attaching waits for the check below, so the
    // view is added at most once.
    View root = inflater.inflate(R.layout.new_video_edit_layout, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException from addView, so
    // callers pass both a parent and true, or neither.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that holds all sixteen ids below it, including a tree inflated elsewhere, as
   * long as the root is a ConstraintLayout.
   */
  @NonNull
  public static NewVideoEditLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Leaving by break means some lookup returned null; the return inside is the only other exit.
    missingId: {
      id = R.id.video_clip_group;
      // findChildViewById looks for the id among rootView's children and their subtrees, and the
      // result takes its type from this assignment.
      ConstraintLayout videoClipGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoClipGroup == null) {
        break missingId;
      }

      id = R.id.video_clip_iv;
      ImageView videoClipIv = ViewBindings.findChildViewById(rootView, id);
      if (videoClipIv == null) {
        break missingId;
      }

      id = R.id.video_clip_tv;
      TextView videoClipTv = ViewBindings.findChildViewById(rootView, id);
      if (videoClipTv == null) {
        break missingId;
      }

      id = R.id.video_edit_cancel_btn;
      Button videoEditCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoEditCancelBtn == null) {
        break missingId;
      }

      id = R.id.video_edit_confirm_layout;
      ConstraintLayout videoEditConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoEditConfirmLayout == null) {
        break missingId;
      }

      id = R.id.video_edit_layout;
      // The LinearLayout lookup follows the same rule: a view with this id but of another class
      // throws ClassCastException here rather than the missing-view error.
      LinearLayout videoEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoEditLayout == null) {
        break missingId;
      }

      id = R.id.video_edit_save_btn;
      Button videoEditSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoEditSaveBtn == null) {
        break missingId;
      }

      id = R.id.video_mirror_group;
      ConstraintLayout videoMirrorGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoMirrorGroup == null) {
        break missingId;
      }

      id = R.id.video_mirror_iv;
      ImageView videoMirrorIv = ViewBindings.findChildViewById(rootView, id);
      if (videoMirrorIv == null) {
        break missingId;
      }

      id = R.id.video_mirror_tv;
      TextView videoMirrorTv = ViewBindings.findChildViewById(rootView, id);
      if (videoMirrorTv == null) {
        break missingId;
      }

      // Example of the order: with the clip group, the confirm views and the mirror group present
      // but video_reset_group absent, ten lookups succeed, id holds video_reset_group, and the
      // five reset and rotate lookups after it never run.
      id = R.id.video_reset_group;
      ConstraintLayout videoResetGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoResetGroup == null) {
        break missingId;
      }

      id = R.id.video_reset_iv;
      ImageView videoResetIv = ViewBindings.findChildViewById(rootView, id);
      if (videoResetIv == null) {
        break missingId;
      }

      id = R.id.video_reset_tv;
      TextView videoResetTv = ViewBindings.findChildViewById(rootView, id);
      if (videoResetTv == null) {
        break missingId;
      }

      id = R.id.video_rotate_group;
      ConstraintLayout videoRotateGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoRotateGroup == null) {
        break missingId;
      }

      id = R.id.video_rotate_iv;
      ImageView videoRotateIv = ViewBindings.findChildViewById(rootView, id);
      if (videoRotateIv == null) {
        break missingId;
      }

      id = R.id.video_rotate_tv;
      TextView videoRotateTv = ViewBindings.findChildViewById(rootView, id);
      if (videoRotateTv == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; many share a type, so swapping
      // two ImageViews or two TextViews would still compile.
      return new NewVideoEditLayoutBinding((ConstraintLayout) rootView, videoClipGroup, videoClipIv,
          videoClipTv, videoEditCancelBtn, videoEditConfirmLayout, videoEditLayout, videoEditSaveBtn,
          videoMirrorGroup, videoMirrorIv, videoMirrorTv, videoResetGroup, videoResetIv,
          videoResetTv, videoRotateGroup, videoRotateIv, videoRotateTv);
    }
    // getResourceName gives the failed id's full package:type/entry name, so the exception reports
    // which required view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
