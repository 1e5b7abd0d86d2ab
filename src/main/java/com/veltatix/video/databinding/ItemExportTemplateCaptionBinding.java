/*
 * Inflates the item_export_template_caption layout and keeps final references to seven of its
 * child views and its RelativeLayout root. Both inflate overloads end in bind, which finds each
 * child by id before calling the private constructor, so an instance exists only once every
 * required view was found. A missing view ends binding with a NullPointerException naming its
 * resource.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ItemExportTemplateCaptionBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose return type narrows ViewBinding's View to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivIsLock;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivSelectCaption;

  @NonNull
  public final RelativeLayout llImageContainer;

  @NonNull
  public final TextView tvCaptionName;

  @NonNull
  public final TextView tvClipDuration;

  private ItemExportTemplateCaptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivImage, @NonNull ImageView ivIsLock, @NonNull ImageView ivLock,
      @NonNull ImageView ivSelectCaption, @NonNull RelativeLayout llImageContainer,
      @NonNull TextView tvCaptionName, @NonNull TextView tvClipDuration) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivIsLock = ivIsLock;
    this.ivLock = ivLock;
    this.ivSelectCaption = ivSelectCaption;
    this.llImageContainer = llImageContainer;
    this.tvCaptionName = tvCaptionName;
    this.tvClipDuration = tvClipDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExportTemplateCaptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExportTemplateCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the result the inflated layout rather than the parent, while parent
    // still supplies layout params; attaching is done by addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_export_template_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExportTemplateCaptionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The first null lookup breaks out past the return: if iv_is_lock is absent, ivImage is found,
    // id becomes R.id.iv_is_lock and that id is reported, even if later views are missing too.
    missingId: {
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

      id = R.id.iv_select_caption;
      ImageView ivSelectCaption = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectCaption == null) {
        break missingId;
      }

      id = R.id.ll_image_container;
      RelativeLayout llImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (llImageContainer == null) {
        break missingId;
      }

      id = R.id.tv_caption_name;
      TextView tvCaptionName = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptionName == null) {
        break missingId;
      }

      id = R.id.tv_clip_duration;
      TextView tvClipDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvClipDuration == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ItemExportTemplateCaptionBinding((RelativeLayout) rootView, ivImage, ivIsLock,
          ivLock, ivSelectCaption, llImageContainer, tvCaptionName, tvClipDuration);
    }
    // getResourceName gives the package:type/entry form, so in that example the message ends in
    // id/iv_is_lock rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
