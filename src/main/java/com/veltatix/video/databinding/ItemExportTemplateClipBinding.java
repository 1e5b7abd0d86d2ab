/*
 * Inflates the item_export_template_clip layout and keeps final references to nineteen of its
 * child views and its ConstraintLayout root. The inflate overloads hand the new tree to bind,
 * which looks up each child by id in a fixed sequence and passes them to the private constructor
 * only when all were found. The first missing view stops binding with a NullPointerException
 * carrying that view's resource name, and a root of another type fails the cast with
 * ClassCastException. Nothing is shared between instances; each binding belongs to the one tree it
 * was built from.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ItemExportTemplateClipBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameGroup;

  @NonNull
  public final FrameLayout frameIsLock;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivGroup;

  @NonNull
  public final ImageView ivGroupDown;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivIsLock;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivMontLayer;

  @NonNull
  public final RelativeLayout rlFootageContainer;

  @NonNull
  public final TextView tvClipDuration;

  @NonNull
  public final TextView tvClipName;

  @NonNull
  public final TextView tvFootageType;

  @NonNull
  public final TextView tvGroups;

  @NonNull
  public final TextView tvTitleTrimIn;

  @NonNull
  public final TextView tvTitleTrimOut;

  @NonNull
  public final TextView tvToggleVoice;

  @NonNull
  public final TextView tvTrimIn;

  @NonNull
  public final TextView tvTrimOut;

  /**
   * Many parameters share a type (seven ImageViews and nine TextViews), so a swapped argument in
   * bind would still compile and bind the wrong view; this order must match the call in bind.
   */
  private ItemExportTemplateClipBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameGroup, @NonNull FrameLayout frameIsLock, @NonNull ImageView ivBg,
      @NonNull ImageView ivGroup, @NonNull ImageView ivGroupDown, @NonNull ImageView ivImage,
      @NonNull ImageView ivIsLock, @NonNull ImageView ivLock, @NonNull ImageView ivMontLayer,
      @NonNull RelativeLayout rlFootageContainer, @NonNull TextView tvClipDuration,
      @NonNull TextView tvClipName, @NonNull TextView tvFootageType, @NonNull TextView tvGroups,
      @NonNull TextView tvTitleTrimIn, @NonNull TextView tvTitleTrimOut,
      @NonNull TextView tvToggleVoice, @NonNull TextView tvTrimIn, @NonNull TextView tvTrimOut) {
    this.rootView = rootView;
    this.frameGroup = frameGroup;
    this.frameIsLock = frameIsLock;
    this.ivBg = ivBg;
    this.ivGroup = ivGroup;
    this.ivGroupDown = ivGroupDown;
    this.ivImage = ivImage;
    this.ivIsLock = ivIsLock;
    this.ivLock = ivLock;
    this.ivMontLayer = ivMontLayer;
    this.rlFootageContainer = rlFootageContainer;
    this.tvClipDuration = tvClipDuration;
    this.tvClipName = tvClipName;
    this.tvFootageType = tvFootageType;
    this.tvGroups = tvGroups;
    this.tvTitleTrimIn = tvTitleTrimIn;
    this.tvTitleTrimOut = tvTitleTrimOut;
    this.tvToggleVoice = tvToggleVoice;
    this.tvTrimIn = tvTrimIn;
    this.tvTrimOut = tvTrimOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExportTemplateClipBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the root gets no container layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExportTemplateClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the inflated root rather than the parent;
    // attaching happens in addView below, which throws NullPointerException if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.item_export_template_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExportTemplateClipBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup overwrites id before searching, so when a view is absent the block is left with
    // id naming exactly that view: if iv_bg is missing, frame_group and frame_is_lock are found,
    // the break leaves id equal to R.id.iv_bg, and no later lookup runs.
    missingId: {
      id = R.id.frame_group;
      FrameLayout frameGroup = ViewBindings.findChildViewById(rootView, id);
      if (frameGroup == null) {
        break missingId;
      }

      id = R.id.frame_is_lock;
      FrameLayout frameIsLock = ViewBindings.findChildViewById(rootView, id);
      if (frameIsLock == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_group;
      ImageView ivGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivGroup == null) {
        break missingId;
      }

      id = R.id.iv_group_down;
      ImageView ivGroupDown = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupDown == null) {
        break missingId;
      }

      // R.id.iv_image is the same constant the caption item binding uses; the search stays inside
      // this rootView, so matching ids in other rows are not picked up.
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_is_lock;
      ImageView ivIsLock = ViewBindings.findChildViewById(rootView, id);
      if (ivIsLock == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_mont_layer;
      ImageView ivMontLayer = ViewBindings.findChildViewById(rootView, id);
      if (ivMontLayer == null) {
        break missingId;
      }

      id = R.id.rl_footage_container;
      RelativeLayout rlFootageContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFootageContainer == null) {
        break missingId;
      }

      id = R.id.tv_clip_duration;
      TextView tvClipDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvClipDuration == null) {
        break missingId;
      }

      id = R.id.tv_clip_name;
      TextView tvClipName = ViewBindings.findChildViewById(rootView, id);
      if (tvClipName == null) {
        break missingId;
      }

      id = R.id.tv_footage_type;
      TextView tvFootageType = ViewBindings.findChildViewById(rootView, id);
      if (tvFootageType == null) {
        break missingId;
      }

      id = R.id.tv_groups;
      TextView tvGroups = ViewBindings.findChildViewById(rootView, id);
      if (tvGroups == null) {
        break missingId;
      }

      // Ids are checked in alphabetical order of their names, so with several views missing the
      // one earliest in that order is the one reported.
      id = R.id.tv_title_trim_in;
      TextView tvTitleTrimIn = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTrimIn == null) {
        break missingId;
      }

      id = R.id.tv_title_trim_out;
      TextView tvTitleTrimOut = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTrimOut == null) {
        break missingId;
      }

      id = R.id.tv_toggle_voice;
      TextView tvToggleVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleVoice == null) {
        break missingId;
      }

      id = R.id.tv_trim_in;
      TextView tvTrimIn = ViewBindings.findChildViewById(rootView, id);
      if (tvTrimIn == null) {
        break missingId;
      }

      id = R.id.tv_trim_out;
      TextView tvTrimOut = ViewBindings.findChildViewById(rootView, id);
      if (tvTrimOut == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null; the cast requires the layout
      // root to be a ConstraintLayout.
      return new ItemExportTemplateClipBinding((ConstraintLayout) rootView, frameGroup,
          frameIsLock, ivBg, ivGroup, ivGroupDown, ivImage, ivIsLock, ivLock, ivMontLayer,
          rlFootageContainer, tvClipDuration, tvClipName, tvFootageType, tvGroups, tvTitleTrimIn,
          tvTitleTrimOut, tvToggleVoice, tvTrimIn, tvTrimOut);
    }
    // getResourceName maps the int id to its package:type/entry name, so the message shows for
    // example id/iv_bg instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
