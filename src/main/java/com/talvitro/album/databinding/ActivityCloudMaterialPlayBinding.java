/*
 * Ties the activity_cloud_material_play layout to typed references for its eleven named children
 * plus the ConstraintLayout root, so callers reach views through fields instead of repeated id
 * lookups. Either inflate overload parses the layout and hands the root to bind. bind resolves
 * each child by id in a fixed order and either builds the holder or throws, naming the first id it
 * could not find. All fields are final and set once in the private constructor, so a binding
 * reflects only the view tree it was bound to, and a new tree needs a new bind call.
 */
package com.talvitro.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvitro.album.R;
import com.talvitro.cutsame.widget.AkPlayControlView;
import com.cydalin.stream.view.VideoView;

public final class ActivityCloudMaterialPlayBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorRetryTv;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final View maskBottomView;

  @NonNull
  public final View maskTopView;

  @NonNull
  public final AkPlayControlView playControl;

  @NonNull
  public final Space playControlAnchor;

  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ImageView titleMoreIv;

  @NonNull
  public final VideoView videoView;

  /**
   * Private so instances come only from bind, which passes a view for every argument only after
   * finding each one in the tree.
   */
  private ActivityCloudMaterialPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorRetryTv, @NonNull LinearLayout errorView,
      @NonNull ProgressBar loadingPb, @NonNull View maskBottomView, @NonNull View maskTopView,
      @NonNull AkPlayControlView playControl, @NonNull Space playControlAnchor,
      @NonNull ImageView titleBackIv, @NonNull ConstraintLayout titleBar,
      @NonNull ImageView titleMoreIv, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.errorRetryTv = errorRetryTv;
    this.errorView = errorView;
    this.loadingPb = loadingPb;
    this.maskBottomView = maskBottomView;
    this.maskTopView = maskTopView;
    this.playControl = playControl;
    this.playControlAnchor = playControlAnchor;
    this.titleBackIv = titleBackIv;
    this.titleBar = titleBar;
    this.titleMoreIv = titleMoreIv;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudMaterialPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a container and is not attached, so
    // the caller must place getRoot itself, for example as activity content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudMaterialPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build LayoutParams suited to that parent
    // while leaving attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_cloud_material_play, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudMaterialPlayBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its id.
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block leaves id
    // set to the view that was not found and control falls through to the throw; only a full pass
    // reaches the return.
    missingId: {
      id = R.id.error_retry_tv;
      TextView errorRetryTv = ViewBindings.findChildViewById(rootView, id);
      if (errorRetryTv == null) {
        break missingId;
      }

      id = R.id.error_view;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loading_pb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.mask_bottom_view;
      View maskBottomView = ViewBindings.findChildViewById(rootView, id);
      if (maskBottomView == null) {
        break missingId;
      }

      id = R.id.mask_top_view;
      View maskTopView = ViewBindings.findChildViewById(rootView, id);
      if (maskTopView == null) {
        break missingId;
      }

      id = R.id.play_control;
      AkPlayControlView playControl = ViewBindings.findChildViewById(rootView, id);
      if (playControl == null) {
        break missingId;
      }

      id = R.id.play_control_anchor;
      Space playControlAnchor = ViewBindings.findChildViewById(rootView, id);
      if (playControlAnchor == null) {
        break missingId;
      }

      id = R.id.title_back_iv;
      ImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBackIv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_more_iv;
      ImageView titleMoreIv = ViewBindings.findChildViewById(rootView, id);
      if (titleMoreIv == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type raises
      // ClassCastException rather than the missing-view error.
      return new ActivityCloudMaterialPlayBinding((ConstraintLayout) rootView, errorRetryTv,
          errorView, loadingPb, maskBottomView, maskTopView, playControl, playControlAnchor,
          titleBackIv, titleBar, titleMoreIv, videoView);
    }
    // getResourceName turns the int id into its package:type/entry form, so a missing title_bar
    // yields a message ending in id/title_bar instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
