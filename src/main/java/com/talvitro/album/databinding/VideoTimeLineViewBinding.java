/*
 * Binds the video_time_line_view resource, rooted at a ConstraintLayout, to an object holding its
 * RecyclerView. inflate builds the tree, and bind checks that the time_line_rv child is present
 * before constructing the binding.
 */
package com.talvitro.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvitro.album.R;

public final class VideoTimeLineViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView timeLineRv;

  private VideoTimeLineViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView timeLineRv) {
    this.rootView = rootView;
    this.timeLineRv = timeLineRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTimeLineViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTimeLineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so root is always the layout's own
    // ConstraintLayout, which the cast in bind relies on.
    View root = inflater.inflate(R.layout.video_time_line_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTimeLineViewBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the labeled block has one way out: if time_line_rv is missing, id
    // holds it and the exception names it.
    missingId: {
      id = R.id.time_line_rv;
      RecyclerView timeLineRv = ViewBindings.findChildViewById(rootView, id);
      if (timeLineRv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new VideoTimeLineViewBinding((ConstraintLayout) rootView, timeLineRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
