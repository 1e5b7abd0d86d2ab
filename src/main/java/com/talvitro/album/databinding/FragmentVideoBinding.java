/*
 * Holds typed references to the id-bearing views of the fragment_video layout, so callers can
 * reach them without repeated lookups. Instances come only from bind, or from inflate, which
 * inflates the layout and hands its root to bind. bind looks up each required view under the root
 * by id and wraps two of the child views in their own nested bindings. It throws a
 * NullPointerException naming the first id it cannot find. All references are final and fixed once
 * bind succeeds, and getRoot returns the top ConstraintLayout.
 */
package com.talvitro.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvitro.album.R;
import com.talvitro.album.view.VideoClipTimelineView;
import com.talvitro.album.view.VideoTimelineBarView;
import com.oblatix.videoeditor.base.view.RenderView;

public final class FragmentVideoBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the view it receives to ConstraintLayout, so a root of
   * any other type fails with ClassCastException before this field is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view: bind wraps the view found at media_operate_layout, so
   * that view's own children are reachable through this object.
   */
  @NonNull
  public final MediaOperateControlLayoutBinding mediaOperateLayout;

  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView titleVoiceIv;

  @NonNull
  public final Button videoClipCancelBtn;

  @NonNull
  public final ConstraintLayout videoClipConfirmLayout;

  @NonNull
  public final Button videoClipFinishBtn;

  @NonNull
  public final VideoClipTimelineView videoClipTimeView;

  @NonNull
  public final TextView videoDownloadTips;

  @NonNull
  public final Button videoEditCancelBtn;

  @NonNull
  public final ConstraintLayout videoEditConfirmLayout;

  /**
   * Also a nested binding, built from the view at video_edit_layout, but only after that view has
   * been found non-null.
   */
  @NonNull
  public final VideoEditControlLayoutBinding videoEditLayout;

  @NonNull
  public final Button videoEditSaveBtn;

  @NonNull
  public final ConstraintLayout videoOperateTimeBg;

  @NonNull
  public final VideoTimelineBarView videoOperateTimeLayout;

  @NonNull
  public final View videoOperateTimeLine;

  @NonNull
  public final ConstraintLayout videoPlayControl;

  @NonNull
  public final ImageView videoPlayIv;

  @NonNull
  public final ConstraintLayout videoPlayTimeLayout;

  @NonNull
  public final TextView videoRealTimeTv;

  @NonNull
  public final TextView videoTimeSegTv;

  @NonNull
  public final TextView videoTotalTimeTv;

  @NonNull
  public final RenderView videoView;

  /**
   * Private, so an instance can only come from bind or inflate, which pass in views already
   * checked to be non-null.
   */
  private FragmentVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaOperateControlLayoutBinding mediaOperateLayout,
      @NonNull ImageView titleBackIv, @NonNull ConstraintLayout titleBar,
      @NonNull TextView titleTv, @NonNull ImageView titleVoiceIv,
      @NonNull Button videoClipCancelBtn, @NonNull ConstraintLayout videoClipConfirmLayout,
      @NonNull Button videoClipFinishBtn, @NonNull VideoClipTimelineView videoClipTimeView,
      @NonNull TextView videoDownloadTips, @NonNull Button videoEditCancelBtn,
      @NonNull ConstraintLayout videoEditConfirmLayout,
      @NonNull VideoEditControlLayoutBinding videoEditLayout, @NonNull Button videoEditSaveBtn,
      @NonNull ConstraintLayout videoOperateTimeBg,
      @NonNull VideoTimelineBarView videoOperateTimeLayout, @NonNull View videoOperateTimeLine,
      @NonNull ConstraintLayout videoPlayControl, @NonNull ImageView videoPlayIv,
      @NonNull ConstraintLayout videoPlayTimeLayout, @NonNull TextView videoRealTimeTv,
      @NonNull TextView videoTimeSegTv, @NonNull TextView videoTotalTimeTv,
      @NonNull RenderView videoView) {
    this.rootView = rootView;
    this.mediaOperateLayout = mediaOperateLayout;
    this.titleBackIv = titleBackIv;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
    this.titleVoiceIv = titleVoiceIv;
    this.videoClipCancelBtn = videoClipCancelBtn;
    this.videoClipConfirmLayout = videoClipConfirmLayout;
    this.videoClipFinishBtn = videoClipFinishBtn;
    this.videoClipTimeView = videoClipTimeView;
    this.videoDownloadTips = videoDownloadTips;
    this.videoEditCancelBtn = videoEditCancelBtn;
    this.videoEditConfirmLayout = videoEditConfirmLayout;
    this.videoEditLayout = videoEditLayout;
    this.videoEditSaveBtn = videoEditSaveBtn;
    this.videoOperateTimeBg = videoOperateTimeBg;
    this.videoOperateTimeLayout = videoOperateTimeLayout;
    this.videoOperateTimeLine = videoOperateTimeLine;
    this.videoPlayControl = videoPlayControl;
    this.videoPlayIv = videoPlayIv;
    this.videoPlayTimeLayout = videoPlayTimeLayout;
    this.videoRealTimeTv = videoRealTimeTv;
    this.videoTimeSegTv = videoTimeSegTv;
    this.videoTotalTimeTv = videoTotalTimeTv;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was bound, with no new lookup.
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // unattached; the caller adds it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed for attaching, even when a parent is given. The parent only supplies
    // layout parameters here, and attachment happens below with addView. This way the view
    // returned is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but asking to attach with a null parent makes this call throw
      // NullPointerException.
      parent.addView(root);
    }
    // bind resolves every child from the freshly inflated root, so a layout file lacking any
    // required id fails here rather than later.
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the code after it. Only a complete
    // set of views reaches the return inside, so reaching the lines after the block always means a
    // lookup failed.
    missingId: {
      id = R.id.media_operate_layout;
      View mediaOperateLayout = ViewBindings.findChildViewById(rootView, id);
      // This null check is inverted compared with the others, and all remaining lookups sit inside
      // this branch. A missing media_operate_layout therefore falls off the end of the block with
      // id still set to that id, and is reported the same way.
      if (mediaOperateLayout != null) {
        // The view is wrapped in its own binding before continuing, so the remaining lookups run
        // only once this nested bind has returned.
        MediaOperateControlLayoutBinding binding_mediaOperateLayout = MediaOperateControlLayoutBinding.bind(mediaOperateLayout);
        id = R.id.title_back_iv;
        ImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
        if (titleBackIv == null) {
          // Lookups go in a fixed order and stop at the first gap. If title_back_iv and title_tv
          // are both missing, only title_back_iv is named in the exception.
          break missingId;
        }

        id = R.id.title_bar;
        ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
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

        id = R.id.video_clip_cancel_btn;
        Button videoClipCancelBtn = ViewBindings.findChildViewById(rootView, id);
        if (videoClipCancelBtn == null) {
          break missingId;
        }

        id = R.id.video_clip_confirm_layout;
        ConstraintLayout videoClipConfirmLayout = ViewBindings.findChildViewById(rootView, id);
        if (videoClipConfirmLayout == null) {
          break missingId;
        }

        id = R.id.video_clip_finish_btn;
        Button videoClipFinishBtn = ViewBindings.findChildViewById(rootView, id);
        if (videoClipFinishBtn == null) {
          break missingId;
        }

        id = R.id.video_clip_time_view;
        VideoClipTimelineView videoClipTimeView = ViewBindings.findChildViewById(rootView, id);
        if (videoClipTimeView == null) {
          break missingId;
        }

        id = R.id.video_download_tips;
        TextView videoDownloadTips = ViewBindings.findChildViewById(rootView, id);
        if (videoDownloadTips == null) {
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
        // Looked up as a plain View because only its nested binding is stored. The bind call waits
        // for the null check, so a missing view is reported under this id.
        View videoEditLayout = ViewBindings.findChildViewById(rootView, id);
        if (videoEditLayout == null) {
          break missingId;
        }
        VideoEditControlLayoutBinding binding_videoEditLayout = VideoEditControlLayoutBinding.bind(videoEditLayout);

        id = R.id.video_edit_save_btn;
        Button videoEditSaveBtn = ViewBindings.findChildViewById(rootView, id);
        if (videoEditSaveBtn == null) {
          break missingId;
        }

        id = R.id.video_operate_time_bg;
        ConstraintLayout videoOperateTimeBg = ViewBindings.findChildViewById(rootView, id);
        if (videoOperateTimeBg == null) {
          break missingId;
        }

        id = R.id.video_operate_time_layout;
        VideoTimelineBarView videoOperateTimeLayout = ViewBindings.findChildViewById(rootView, id);
        if (videoOperateTimeLayout == null) {
          break missingId;
        }

        id = R.id.video_operate_time_line;
        View videoOperateTimeLine = ViewBindings.findChildViewById(rootView, id);
        if (videoOperateTimeLine == null) {
          break missingId;
        }

        id = R.id.video_play_control;
        ConstraintLayout videoPlayControl = ViewBindings.findChildViewById(rootView, id);
        if (videoPlayControl == null) {
          break missingId;
        }

        id = R.id.video_play_iv;
        ImageView videoPlayIv = ViewBindings.findChildViewById(rootView, id);
        if (videoPlayIv == null) {
          break missingId;
        }

        id = R.id.video_play_time_layout;
        ConstraintLayout videoPlayTimeLayout = ViewBindings.findChildViewById(rootView, id);
        if (videoPlayTimeLayout == null) {
          break missingId;
        }

        id = R.id.video_real_time_tv;
        TextView videoRealTimeTv = ViewBindings.findChildViewById(rootView, id);
        if (videoRealTimeTv == null) {
          break missingId;
        }

        id = R.id.video_time_seg_tv;
        TextView videoTimeSegTv = ViewBindings.findChildViewById(rootView, id);
        if (videoTimeSegTv == null) {
          break missingId;
        }

        id = R.id.video_total_time_tv;
        TextView videoTotalTimeTv = ViewBindings.findChildViewById(rootView, id);
        if (videoTotalTimeTv == null) {
          break missingId;
        }

        id = R.id.video_view;
        // findChildViewById returns a value typed by the assignment, so a view of another class
        // under this id would fail with ClassCastException here rather than returning null.
        RenderView videoView = ViewBindings.findChildViewById(rootView, id);
        if (videoView == null) {
          break missingId;
        }

        // Reached only after every lookup has succeeded; the cast assumes the root is a
        // ConstraintLayout.
        return new FragmentVideoBinding((ConstraintLayout) rootView, binding_mediaOperateLayout,
            titleBackIv, titleBar, titleTv, titleVoiceIv, videoClipCancelBtn,
            videoClipConfirmLayout, videoClipFinishBtn, videoClipTimeView, videoDownloadTips,
            videoEditCancelBtn, videoEditConfirmLayout, binding_videoEditLayout, videoEditSaveBtn,
            videoOperateTimeBg, videoOperateTimeLayout, videoOperateTimeLine, videoPlayControl,
            videoPlayIv, videoPlayTimeLayout, videoRealTimeTv, videoTimeSegTv, videoTotalTimeTv,
            videoView);
      }
    }
    // getResourceName turns the numeric id into a readable name in package:type/entry form, for
    // example one ending in id/title_tv when title_tv was the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
