/*
 * Binds the fragment_video_veltatix layout into nine typed final fields: the root plus eight views
 * used for playback and on-screen editing overlays. Both inflate overloads end in bind, which
 * resolves seven children by id, casts the root once for flRoot and once more for rootView, and
 * throws on the first missing child. No state is shared between instances; each call builds a new
 * binding for the tree it is given. A caller that already has an inflated tree can call bind
 * directly and skip inflation.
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

/**
 * Same view set as FragmentVideoBinding, but bound to fragment_video_veltatix. flRoot is the root
 * view, so flRoot and getRoot() are one object.
 */
public final class FragmentVideoVeltatixBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot for the life of the binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ColorPicker colorPicker;

  @NonNull
  public final OperationBox drawRect;

  @NonNull
  public final FrameLayout flPlayerContainer;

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

  private FragmentVideoVeltatixBinding(@NonNull FrameLayout rootView, @NonNull ColorPicker colorPicker,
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
  public static FragmentVideoVeltatixBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no layout params from a container; the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoVeltatixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; it gets the root through addView below when
    // attachToParent is true, so a null parent with true throws there.
    View root = inflater.inflate(R.layout.fragment_video_veltatix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoVeltatixBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one goes into the exception.
    int id;
    // If draw_rect and tv_scale_tip are both absent, the block stops at draw_rect, so the message
    // names only draw_rect and the later lookups never run.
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

      // flRoot is taken by cast between the fl_player_container and liveWindow lookups; a root
      // that is not a FrameLayout fails here with ClassCastException and no id message, unlike a
      // missing child.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.liveWindow;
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
      // Each lookup overwrites id before searching, so the value left at a break always names the
      // view just searched for.
      PipTransformView pipTransformView = ViewBindings.findChildViewById(rootView, id);
      if (pipTransformView == null) {
        break missingId;
      }

      id = R.id.tv_scale_tip;
      TextView tvScaleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleTip == null) {
        break missingId;
      }

      // The same cast as for flRoot is repeated for rootView, so both fields reference one
      // FrameLayout.
      return new FragmentVideoVeltatixBinding((FrameLayout) rootView, colorPicker, drawRect,
          flPlayerContainer, flRoot, liveWindow, maskZoomView, pipTransformView, tvScaleTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name, for example one ending in
    // id/tv_scale_tip when that view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
