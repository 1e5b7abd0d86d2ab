/*
 * Binds the fragment_video layout: a FrameLayout root that is also exposed as flRoot, holding a
 * player container, a live window and overlay views such as ColorPicker, OperationBox,
 * MaskZoomView and PipTransformView. The inflate overloads create the tree and pass it to bind.
 * bind finds seven children by id and takes flRoot from the root itself, stopping at the first
 * child that is missing. Each call yields a new, independent binding whose fields never change
 * after construction.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meicam.sdk.NvsLiveWindowExt;
import com.veltatix.video.R;
import com.veltatix.video.player.view.ColorPicker;
import com.veltatix.video.player.view.OperationBox;
import com.veltatix.video.player.view.PipTransformView;
import com.veltatix.video.player.view.mask.MaskZoomView;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ColorPicker colorPicker;

  @NonNull
  public final OperationBox drawRect;

  @NonNull
  public final FrameLayout flPlayerContainer;

  /**
   * Not looked up by id; it holds the same object as rootView.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final NvsLiveWindowExt liveWindow;

  @NonNull
  public final MaskZoomView maskZoomView;

  @NonNull
  public final PipTransformView pipTransformView;

  @NonNull
  public final TextView tvScaleTip;

  private FragmentVideoBinding(@NonNull FrameLayout rootView, @NonNull ColorPicker colorPicker,
      @NonNull OperationBox drawRect, @NonNull FrameLayout flPlayerContainer,
      @NonNull FrameLayout flRoot, @NonNull NvsLiveWindowExt liveWindow,
      @NonNull MaskZoomView maskZoomView, @NonNull PipTransformView pipTransformView,
      @NonNull TextView tvScaleTip) {
    this.rootView = rootView;
    this.colorPicker = colorPicker;
    this.drawRect = drawRect;
    this.flPlayerContainer = flPlayerContainer;
    this.flRoot = flRoot;
    this.liveWindow = liveWindow;
    this.maskZoomView = maskZoomView;
    this.pipTransformView = pipTransformView;
    this.tvScaleTip = tvScaleTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false and added to the parent afterwards, so a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one goes into the exception.
    int id;
    // The order is color_picker, draw_rect, fl_player_container, then the root cast for flRoot,
    // then liveWindow, mask_zoom_view, pip_transform_view and tv_scale_tip; the first null stops
    // the block with id on that entry.
    missingId: {
      id = R.id.color_picker;
      ColorPicker colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.draw_rect;
      OperationBox drawRect = ViewBindings.findChildViewById(rootView, id);
      if (drawRect == null) {
        break missingId;
      }

      id = R.id.fl_player_container;
      FrameLayout flPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPlayerContainer == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root cannot be found by its own id;
      // it is cast here instead, and a root that is not a FrameLayout throws ClassCastException
      // before the last four lookups run.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.liveWindow;
      // The live window is bound like any other child; if it is absent, the message names the
      // liveWindow id entry.
      NvsLiveWindowExt liveWindow = ViewBindings.findChildViewById(rootView, id);
      if (liveWindow == null) {
        break missingId;
      }

      id = R.id.mask_zoom_view;
      MaskZoomView maskZoomView = ViewBindings.findChildViewById(rootView, id);
      if (maskZoomView == null) {
        break missingId;
      }

      id = R.id.pip_transform_view;
      PipTransformView pipTransformView = ViewBindings.findChildViewById(rootView, id);
      if (pipTransformView == null) {
        break missingId;
      }

      id = R.id.tv_scale_tip;
      TextView tvScaleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleTip == null) {
        break missingId;
      }

      // rootView and flRoot receive the same object, so getRoot() and flRoot are interchangeable
      // on the result.
      return new FragmentVideoBinding((FrameLayout) rootView, colorPicker, drawRect,
          flPlayerContainer, flRoot, liveWindow, maskZoomView, pipTransformView, tvScaleTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
