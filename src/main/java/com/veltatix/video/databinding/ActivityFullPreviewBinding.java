/*
 * Holds typed references to the views of the activity_full_preview layout: a frame container, a
 * close and a play image, a seek bar and two text views, all under a FrameLayout root. inflate
 * builds the layout and passes it to bind, or a caller can call bind directly on a view that is
 * already inflated. bind looks up each child once, so later code reads the fields instead of
 * searching the tree again. If any child is missing, bind throws and no instance is created.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ActivityFullPreviewBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. bind casts the view it receives to FrameLayout, so a
   * root of any other type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvPlayDuration;

  @NonNull
  public final TextView tvPlayTime;

  private ActivityFullPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flFragmentContainer, @NonNull ImageView ivClose,
      @NonNull ImageView ivPlay, @NonNull SeekBar seekBar, @NonNull TextView tvPlayDuration,
      @NonNull TextView tvPlayTime) {
    this.rootView = rootView;
    this.flFragmentContainer = flFragmentContainer;
    this.ivClose = ivClose;
    this.ivPlay = ivPlay;
    this.seekBar = seekBar;
    this.tvPlayDuration = tvPlayDuration;
    this.tvPlayTime = tvPlayTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params for the root.
    // addView then attaches it, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_full_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullPreviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id. The method
    // returns from inside the block only when all six views are found. The label and the later
    // String share a name, which Java allows because labels have their own namespace.
    missingId: {
      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_play_duration;
      TextView tvPlayDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayDuration == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      return new ActivityFullPreviewBinding((FrameLayout) rootView, flFragmentContainer, ivClose,
          ivPlay, seekBar, tvPlayDuration, tvPlayTime);
    }
    // getResourceName returns a name of the form package:id/entry, so a missing iv_close is
    // reported as the layout's package followed by :id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
