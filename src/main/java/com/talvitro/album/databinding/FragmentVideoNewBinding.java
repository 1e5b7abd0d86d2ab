/*
 * Holds typed references to the views of the fragment_video_new layout. inflate creates the layout
 * and passes its root to bind, which checks for each required id in turn. Unlike the
 * fragment_video binding, every lookup is flat and no nested bindings are made: the custom control
 * layouts are stored directly as their own view classes. A missing view makes bind throw a
 * NullPointerException naming the first absent id. References are final once bind returns.
 */
package com.talvitro.album.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvitro.album.R;
import com.talvitro.album.controller.VideoClipLayout;
import com.talvitro.album.controller.VideoEditLayout;
import com.talvitro.album.controller.VideoOperateLayout;
import com.talvitro.album.controller.VideoPlayTimelineLayout;

public final class FragmentVideoNewBinding implements ViewBinding {
  /**
   * Top ConstraintLayout of fragment_video_new, returned by getRoot. The cast in bind fails with
   * ClassCastException for any other root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ImageView titleInfoIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView titleVoiceIv;

  /**
   * Typed as the custom view class itself. No nested binding is created for it, so this object
   * exposes only that view.
   */
  @NonNull
  public final VideoClipLayout videoClipLayout;

  @NonNull
  public final ConstraintLayout videoControlFrameLayout;

  @NonNull
  public final TextView videoDownloadTips;

  @NonNull
  public final VideoEditLayout videoEditLayout;

  @NonNull
  public final TextView videoMore;

  @NonNull
  public final VideoOperateLayout videoOperateLayout;

  @NonNull
  public final VideoPlayTimelineLayout videoPlayTimelineLayout;

  /**
   * A TextureView here, while the fragment_video binding types its video_view as RenderView. Each
   * binding is tied to its own layout, and neither depends on the other.
   */
  @NonNull
  public final TextureView videoView;

  @NonNull
  public final View videoViewMask;

  @NonNull
  public final ImageView videoWaitAnim;

  @NonNull
  public final TextView videoWaitTv;

  /**
   * Private, so instances come only from bind or inflate, which pass in views already checked to
   * be non-null.
   */
  private FragmentVideoNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView titleBackIv, @NonNull ConstraintLayout titleBar,
      @NonNull ImageView titleInfoIv, @NonNull TextView titleTv, @NonNull ImageView titleVoiceIv,
      @NonNull VideoClipLayout videoClipLayout,
      @NonNull ConstraintLayout videoControlFrameLayout,
      @NonNull TextView videoDownloadTips, @NonNull VideoEditLayout videoEditLayout,
      @NonNull TextView videoMore, @NonNull VideoOperateLayout videoOperateLayout,
      @NonNull VideoPlayTimelineLayout videoPlayTimelineLayout,
      @NonNull TextureView videoView, @NonNull View videoViewMask, @NonNull ImageView videoWaitAnim,
      @NonNull TextView videoWaitTv) {
    this.rootView = rootView;
    this.titleBackIv = titleBackIv;
    this.titleBar = titleBar;
    this.titleInfoIv = titleInfoIv;
    this.titleTv = titleTv;
    this.titleVoiceIv = titleVoiceIv;
    this.videoClipLayout = videoClipLayout;
    this.videoControlFrameLayout = videoControlFrameLayout;
    this.videoDownloadTips = videoDownloadTips;
    this.videoEditLayout = videoEditLayout;
    this.videoMore = videoMore;
    this.videoOperateLayout = videoOperateLayout;
    this.videoPlayTimelineLayout = videoPlayTimelineLayout;
    this.videoView = videoView;
    this.videoViewMask = videoViewMask;
    this.videoWaitAnim = videoWaitAnim;
    this.videoWaitTv = videoWaitTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater, so the inflated root, not the parent, is
    // what gets bound. When attachment is asked for, it is done below.
    View root = inflater.inflate(R.layout.fragment_video_new, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoNewBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Each of the sixteen lookups sets id before searching. A null result breaks out of this block
    // with id naming the view that was not found.
    missingId: {
      id = R.id.title_back_iv;
      // Lookups stop at the first gap, so when several views are absent only the earliest in this
      // order is reported.
      ImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBackIv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_info_iv;
      ImageView titleInfoIv = ViewBindings.findChildViewById(rootView, id);
      if (titleInfoIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.title_voice_iv;
      ImageView titleVoiceIv = ViewBindings.findChildViewById(rootView, id);
      if (titleVoiceIv == null) {
        break missingId;
      }

      id = R.id.video_clip_layout;
      VideoClipLayout videoClipLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoClipLayout == null) {
        break missingId;
      }

      id = R.id.video_control_frame_layout;
      ConstraintLayout videoControlFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoControlFrameLayout == null) {
        break missingId;
      }

      id = R.id.video_download_tips;
      TextView videoDownloadTips = ViewBindings.findChildViewById(rootView, id);
      if (videoDownloadTips == null) {
        break missingId;
      }

      id = R.id.video_edit_layout;
      VideoEditLayout videoEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoEditLayout == null) {
        break missingId;
      }

      id = R.id.video_more;
      TextView videoMore = ViewBindings.findChildViewById(rootView, id);
      if (videoMore == null) {
        break missingId;
      }

      id = R.id.video_operate_layout;
      VideoOperateLayout videoOperateLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoOperateLayout == null) {
        break missingId;
      }

      id = R.id.video_play_timeline_layout;
      VideoPlayTimelineLayout videoPlayTimelineLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayTimelineLayout == null) {
        break missingId;
      }

      id = R.id.video_view;
      TextureView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.video_view_mask;
      View videoViewMask = ViewBindings.findChildViewById(rootView, id);
      if (videoViewMask == null) {
        break missingId;
      }

      id = R.id.video_wait_anim;
      ImageView videoWaitAnim = ViewBindings.findChildViewById(rootView, id);
      if (videoWaitAnim == null) {
        break missingId;
      }

      id = R.id.video_wait_tv;
      TextView videoWaitTv = ViewBindings.findChildViewById(rootView, id);
      if (videoWaitTv == null) {
        break missingId;
      }

      // Reached only when all sixteen views were found; the cast assumes the root is a
      // ConstraintLayout.
      return new FragmentVideoNewBinding((ConstraintLayout) rootView, titleBackIv, titleBar,
          titleInfoIv, titleTv, titleVoiceIv, videoClipLayout, videoControlFrameLayout,
          videoDownloadTips, videoEditLayout, videoMore, videoOperateLayout, videoPlayTimelineLayout,
          videoView, videoViewMask, videoWaitAnim, videoWaitTv);
    }
    // Converts the numeric id into a package:type/entry name, so the message names the missing
    // view, for example one ending in id/video_wait_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
