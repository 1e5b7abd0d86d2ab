/*
 * Binds the new_video_clip_layout tree, whose root is a ConstraintLayout, to six typed fields: two
 * Buttons, two ConstraintLayouts, a VideoClipTimelineView and an ImageView. inflate creates the
 * tree and passes its root to bind, which resolves the ids in order and either builds the binding
 * or throws at the first one it cannot find.
 */
package com.talvitro.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvitro.album.R;
import com.talvitro.album.view.VideoClipTimelineView;

public final class NewVideoClipLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button videoClipCancelBtn;

  @NonNull
  public final ConstraintLayout videoClipConfirmLayout;

  @NonNull
  public final Button videoClipFinishBtn;

  @NonNull
  public final VideoClipTimelineView videoClipTimeView;

  @NonNull
  public final ConstraintLayout videoPlayControl;

  @NonNull
  public final ImageView videoPlayIv;

  /**
   * Reached only through bind, with every argument already checked for null.
   */
  private NewVideoClipLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button videoClipCancelBtn, @NonNull ConstraintLayout videoClipConfirmLayout,
      @NonNull Button videoClipFinishBtn, @NonNull VideoClipTimelineView videoClipTimeView,
      @NonNull ConstraintLayout videoPlayControl, @NonNull ImageView videoPlayIv) {
    this.rootView = rootView;
    this.videoClipCancelBtn = videoClipCancelBtn;
    this.videoClipConfirmLayout = videoClipConfirmLayout;
    this.videoClipFinishBtn = videoClipFinishBtn;
    this.videoClipTimeView = videoClipTimeView;
    this.videoPlayControl = videoPlayControl;
    this.videoPlayIv = videoPlayIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewVideoClipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root stays detached and gets no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewVideoClipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that attaching happens only through addView below, and only when asked.
    View root = inflater.inflate(R.layout.new_video_clip_layout, parent, false);
    // parent is @Nullable, yet this call needs it non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewVideoClipLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Example: if video_clip_finish_btn is absent, the first two lookups succeed, id is left
    // holding that id when the break leaves this block, the exception names it, and the last three
    // lookups are skipped.
    missingId: {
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

      // The cast requires the root to be a ConstraintLayout; binding a subtree whose root has
      // another class fails here even after all lookups pass.
      return new NewVideoClipLayoutBinding((ConstraintLayout) rootView, videoClipCancelBtn,
          videoClipConfirmLayout, videoClipFinishBtn, videoClipTimeView, videoPlayControl,
          videoPlayIv);
    }
    // The resource name of the failed id makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
