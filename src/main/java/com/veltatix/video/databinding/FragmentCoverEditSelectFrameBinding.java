/*
 * Wraps the fragment_cover_edit_select_frame layout, exposing a ConstraintLayout root, a
 * TimelineFrameSelectView and a plain View. The inflate overloads inflate the layout, attach it if
 * asked and pass it to bind. bind looks up frame_select_view and then v_line, and it builds the
 * instance only if both are found. Otherwise it throws a NullPointerException naming the first id
 * that is absent.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.player.view.TimelineFrameSelectView;

public final class FragmentCoverEditSelectFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TimelineFrameSelectView frameSelectView;

  @NonNull
  public final View vLine;

  private FragmentCoverEditSelectFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TimelineFrameSelectView frameSelectView, @NonNull View vLine) {
    this.rootView = rootView;
    this.frameSelectView = frameSelectView;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoverEditSelectFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoverEditSelectFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params for the root; attaching is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.fragment_cover_edit_select_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoverEditSelectFrameBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.frame_select_view;
      // The assignment casts to TimelineFrameSelectView, so a differently typed view under this id
      // throws ClassCastException instead of reaching the missing-view report.
      TimelineFrameSelectView frameSelectView = ViewBindings.findChildViewById(rootView, id);
      if (frameSelectView == null) {
        break missingId;
      }

      id = R.id.v_line;
      // Typed as View, this lookup accepts a view of any class with id v_line and fails only when
      // none exists.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new FragmentCoverEditSelectFrameBinding((ConstraintLayout) rootView, frameSelectView,
          vLine);
    }
    // With frame_select_view present and v_line absent, id holds R.id.v_line and the message reads
    // with package:id/v_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
