/*
 * Holds typed references to the activity_material_preview layout: a back image, a start/stop
 * image, a plain image view, a seek bar, three text views for current time, duration and
 * selection, and a FrameLayout field named videoView, all under a RelativeLayout root. inflate
 * builds the tree and calls bind, which resolves each id once. bind fails with an exception naming
 * the first view it cannot find. After construction, every field is final and non-null.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ActivityMaterialPreviewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to RelativeLayout, so the layout's top element
   * must be that type or a ClassCastException occurs.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivStartStop;

  @NonNull
  public final SeekBar sbSeekBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSelected;

  @NonNull
  public final FrameLayout videoView;

  private ActivityMaterialPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView ivBack, @NonNull ImageView ivStartStop,
      @NonNull SeekBar sbSeekBar, @NonNull TextView tvCurrentTime, @NonNull TextView tvDuration,
      @NonNull TextView tvSelected, @NonNull FrameLayout videoView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivBack = ivBack;
    this.ivStartStop = ivStartStop;
    this.sbSeekBar = sbSeekBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDuration = tvDuration;
    this.tvSelected = tvSelected;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false sets parent-appropriate layout params. The explicit addView
    // then attaches the view, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_material_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialPreviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported.
    int id;
    // The eight lookups run in the order listed. Each reassigns id before it searches, so at a
    // break id names exactly the view that was not found, and none of the later lookups runs.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_start_stop;
      ImageView ivStartStop = ViewBindings.findChildViewById(rootView, id);
      if (ivStartStop == null) {
        break missingId;
      }

      id = R.id.sb_seek_bar;
      SeekBar sbSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sbSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_selected;
      TextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      id = R.id.video_view;
      // findChildViewById returns its result as whatever view type the variable declares. The view
      // with the video_view id must therefore be a FrameLayout, or this assignment throws
      // ClassCastException.
      FrameLayout videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityMaterialPreviewBinding((RelativeLayout) rootView, imageView, ivBack,
          ivStartStop, sbSeekBar, tvCurrentTime, tvDuration, tvSelected, videoView);
    }
    // Runs only after a break. The message carries the resource name of the missing id in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
