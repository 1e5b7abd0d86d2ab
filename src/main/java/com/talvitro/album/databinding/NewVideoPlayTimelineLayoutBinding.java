/*
 * Wraps the view tree of the new_video_play_timeline_layout resource, rooted at a
 * ConstraintLayout, and holds final references to seven of its descendants. inflate builds the
 * tree and passes it to bind. bind finds each required id in turn and either returns a complete
 * binding or throws, naming the first id it could not find.
 */
package com.talvitro.album.databinding;

import android.view.LayoutInflater;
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
import com.talvitro.album.view.VideoTimelineBarView;

public final class NewVideoPlayTimelineLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout playControl;

  @NonNull
  public final ImageView playIv;

  /**
   * Declared as plain View, so any view class under touch_interceptor satisfies the lookup; the
   * same holds for videoOperateTimeLine.
   */
  @NonNull
  public final View touchInterceptor;

  @NonNull
  public final ConstraintLayout videoOperateTimeBg;

  /**
   * Uses the app's VideoTimelineBarView type; a view of another class under
   * video_operate_time_layout fails the implicit cast in bind with a ClassCastException.
   */
  @NonNull
  public final VideoTimelineBarView videoOperateTimeLayout;

  @NonNull
  public final View videoOperateTimeLine;

  @NonNull
  public final TextView videoPlaytimeTv;

  private NewVideoPlayTimelineLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout playControl, @NonNull ImageView playIv,
      @NonNull View touchInterceptor, @NonNull ConstraintLayout videoOperateTimeBg,
      @NonNull VideoTimelineBarView videoOperateTimeLayout,
      @NonNull View videoOperateTimeLine, @NonNull TextView videoPlaytimeTv) {
    this.rootView = rootView;
    this.playControl = playControl;
    this.playIv = playIv;
    this.touchInterceptor = touchInterceptor;
    this.videoOperateTimeBg = videoOperateTimeBg;
    this.videoOperateTimeLayout = videoOperateTimeLayout;
    this.videoOperateTimeLine = videoOperateTimeLine;
    this.videoPlaytimeTv = videoPlaytimeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewVideoPlayTimelineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewVideoPlayTimelineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment, when asked for, is done by addView
    // before bind runs, so a failed bind still leaves the root in parent.
    View root = inflater.inflate(R.layout.new_video_play_timeline_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewVideoPlayTimelineLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw below, and id keeps the last id
    // tried. For example, if play_control and play_iv exist but touch_interceptor does not, the
    // message names touch_interceptor and the four later lookups are skipped.
    missingId: {
      id = R.id.play_control;
      ConstraintLayout playControl = ViewBindings.findChildViewById(rootView, id);
      if (playControl == null) {
        break missingId;
      }

      id = R.id.play_iv;
      ImageView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.touch_interceptor;
      View touchInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (touchInterceptor == null) {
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

      id = R.id.video_playtime_tv;
      TextView videoPlaytimeTv = ViewBindings.findChildViewById(rootView, id);
      if (videoPlaytimeTv == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. The private constructor is only reached from
      // this line, with every argument already checked for null.
      return new NewVideoPlayTimelineLayoutBinding((ConstraintLayout) rootView, playControl, playIv,
          touchInterceptor, videoOperateTimeBg, videoOperateTimeLayout, videoOperateTimeLine,
          videoPlaytimeTv);
    }
    // Builds the error from the resource name of the id that failed rather than from its raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
