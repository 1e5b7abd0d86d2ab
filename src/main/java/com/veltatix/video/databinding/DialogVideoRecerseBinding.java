/*
 * Binds the layout R.layout.dialog_video_recerse to typed fields: a CompileProgress view and two
 * text views for cancel and progress. inflate builds the tree and hands its root to bind. bind
 * looks up the three children by id in a fixed order and builds the holder only when all of them
 * are present. getRoot returns the LinearLayout that anchors them.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.base.view.CompileProgress;

public final class DialogVideoRecerseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CompileProgress cutCompileProgress;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvProgress;

  private DialogVideoRecerseBinding(@NonNull LinearLayout rootView,
      @NonNull CompileProgress cutCompileProgress, @NonNull TextView tvCancel,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.cutCompileProgress = cutCompileProgress;
    this.tvCancel = tvCancel;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoRecerseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoRecerseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root and not the parent. bind
    // needs that root, and addView attaches it afterwards when requested.
    View root = inflater.inflate(R.layout.dialog_video_recerse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoRecerseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cut_compile_progress;
      // findChildViewById searches beneath rootView, not rootView itself. A view with this id must
      // therefore be a descendant.
      CompileProgress cutCompileProgress = ViewBindings.findChildViewById(rootView, id);
      if (cutCompileProgress == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogVideoRecerseBinding((LinearLayout) rootView, cutCompileProgress, tvCancel,
          tvProgress);
    }
    // For example, if cut_compile_progress is found but tv_cancel is not, the message names
    // tv_cancel and tv_progress is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
