/*
 * Wraps the timeline_frame_select_view layout and exposes its MultiThumbnailSequenceView child.
 * inflate creates the detached tree, attaches it only when asked, and calls bind. bind finds the
 * child by id and throws a NullPointerException naming the id when the child is absent.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.engine.view.MultiThumbnailSequenceView;

public final class TimelineFrameSelectViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MultiThumbnailSequenceView tailorViewSequence;

  private TimelineFrameSelectViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MultiThumbnailSequenceView tailorViewSequence) {
    this.rootView = rootView;
    this.tailorViewSequence = tailorViewSequence;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineFrameSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineFrameSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the view detached while parent supplies layout parameters. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.timeline_frame_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineFrameSelectViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.tailor_view_sequence;
      MultiThumbnailSequenceView tailorViewSequence = ViewBindings.findChildViewById(rootView, id);
      if (tailorViewSequence == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the child lookup
      // has already succeeded.
      return new TimelineFrameSelectViewBinding((RelativeLayout) rootView, tailorViewSequence);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
