/*
 * Wraps the view tree of the video_edit_control_layout resource, whose root is a LinearLayout, and
 * keeps final references to twelve descendants: four each of ImageView, ConstraintLayout and
 * TextView. Both inflate overloads end in bind, which checks every required id before the private
 * constructor runs. A returned instance therefore never holds a null field, and a missing view
 * raises an exception naming its id.
 */
package com.talvitro.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvitro.album.R;

public final class VideoEditControlLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot with its LinearLayout type intact, where ViewBinding itself only promises
   * a View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once by the constructor; nothing in this class changes
   * them later, and bind ensures none is null.
   */
  @NonNull
  public final ImageView videoClipIv;

  @NonNull
  public final ConstraintLayout videoClipLayout;

  @NonNull
  public final TextView videoClipTv;

  @NonNull
  public final ImageView videoMirrorIv;

  @NonNull
  public final ConstraintLayout videoMirrorLayout;

  @NonNull
  public final TextView videoMirrorTv;

  @NonNull
  public final ImageView videoResetIv;

  @NonNull
  public final ConstraintLayout videoResetLayout;

  @NonNull
  public final TextView videoResetTv;

  @NonNull
  public final ImageView videoRotateIv;

  @NonNull
  public final ConstraintLayout videoRotateLayout;

  @NonNull
  public final TextView videoRotateTv;

  /**
   * Only bind calls this, so the arguments are stored without checks.
   */
  private VideoEditControlLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView videoClipIv, @NonNull ConstraintLayout videoClipLayout,
      @NonNull TextView videoClipTv, @NonNull ImageView videoMirrorIv,
      @NonNull ConstraintLayout videoMirrorLayout, @NonNull TextView videoMirrorTv,
      @NonNull ImageView videoResetIv, @NonNull ConstraintLayout videoResetLayout,
      @NonNull TextView videoResetTv, @NonNull ImageView videoRotateIv,
      @NonNull ConstraintLayout videoRotateLayout, @NonNull TextView videoRotateTv) {
    this.rootView = rootView;
    this.videoClipIv = videoClipIv;
    this.videoClipLayout = videoClipLayout;
    this.videoClipTv = videoClipTv;
    this.videoMirrorIv = videoMirrorIv;
    this.videoMirrorLayout = videoMirrorLayout;
    this.videoMirrorTv = videoMirrorTv;
    this.videoResetIv = videoResetIv;
    this.videoResetLayout = videoResetLayout;
    this.videoResetTv = videoResetTv;
    this.videoRotateIv = videoRotateIv;
    this.videoRotateLayout = videoRotateLayout;
    this.videoRotateTv = videoRotateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller is responsible for adding getRoot() to
   * a container.
   */
  @NonNull
  public static VideoEditControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEditControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed for attachment whatever the caller asked, so the inflater returns the
    // layout's own root, which bind needs, instead of parent. Passing parent still lets it build
    // suitable layout params.
    View root = inflater.inflate(R.layout.video_edit_control_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout and that contains all twelve ids; the
   * lookups run in the same order as the fields are declared.
   */
  @NonNull
  public static VideoEditControlLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all twelve failure checks a single exit: a break lands on the error
    // code with id still set to the id that was not found. Example: if all six clip and mirror
    // views exist but video_reset_iv does not, the seventh lookup breaks and the exception names
    // video_reset_iv.
    missingId: {
      id = R.id.video_clip_iv;
      ImageView videoClipIv = ViewBindings.findChildViewById(rootView, id);
      if (videoClipIv == null) {
        break missingId;
      }

      id = R.id.video_clip_layout;
      ConstraintLayout videoClipLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoClipLayout == null) {
        break missingId;
      }

      id = R.id.video_clip_tv;
      TextView videoClipTv = ViewBindings.findChildViewById(rootView, id);
      if (videoClipTv == null) {
        break missingId;
      }

      id = R.id.video_mirror_iv;
      ImageView videoMirrorIv = ViewBindings.findChildViewById(rootView, id);
      if (videoMirrorIv == null) {
        break missingId;
      }

      id = R.id.video_mirror_layout;
      ConstraintLayout videoMirrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoMirrorLayout == null) {
        break missingId;
      }

      id = R.id.video_mirror_tv;
      TextView videoMirrorTv = ViewBindings.findChildViewById(rootView, id);
      if (videoMirrorTv == null) {
        break missingId;
      }

      id = R.id.video_reset_iv;
      ImageView videoResetIv = ViewBindings.findChildViewById(rootView, id);
      if (videoResetIv == null) {
        break missingId;
      }

      id = R.id.video_reset_layout;
      ConstraintLayout videoResetLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoResetLayout == null) {
        break missingId;
      }

      id = R.id.video_reset_tv;
      TextView videoResetTv = ViewBindings.findChildViewById(rootView, id);
      if (videoResetTv == null) {
        break missingId;
      }

      id = R.id.video_rotate_iv;
      ImageView videoRotateIv = ViewBindings.findChildViewById(rootView, id);
      if (videoRotateIv == null) {
        break missingId;
      }

      id = R.id.video_rotate_layout;
      ConstraintLayout videoRotateLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoRotateLayout == null) {
        break missingId;
      }

      id = R.id.video_rotate_tv;
      TextView videoRotateTv = ViewBindings.findChildViewById(rootView, id);
      if (videoRotateTv == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; a root that is not a LinearLayout fails
      // this cast with a ClassCastException.
      return new VideoEditControlLayoutBinding((LinearLayout) rootView, videoClipIv, videoClipLayout,
          videoClipTv, videoMirrorIv, videoMirrorLayout, videoMirrorTv, videoResetIv,
          videoResetLayout, videoResetTv, videoRotateIv, videoRotateLayout, videoRotateTv);
    }
    // Reached only through a break, so id is the first failing id; getResourceName gives its
    // readable package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
