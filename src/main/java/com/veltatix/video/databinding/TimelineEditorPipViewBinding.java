/*
 * Wraps the timeline_editor_pip_view layout and exposes its one required child, a
 * MultiThumbnailSequenceView found by id under the root. inflate builds the tree and calls bind.
 * bind creates the binding only when that child is present and otherwise throws a
 * NullPointerException that names the missing id.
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

public final class TimelineEditorPipViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MultiThumbnailSequenceView pipMultiThumbnailSequenceView;

  private TimelineEditorPipViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MultiThumbnailSequenceView pipMultiThumbnailSequenceView) {
    this.rootView = rootView;
    this.pipMultiThumbnailSequenceView = pipMultiThumbnailSequenceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineEditorPipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineEditorPipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent used only for layout parameters. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.timeline_editor_pip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineEditorPipViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.pip_multi_thumbnail_sequence_view;
      MultiThumbnailSequenceView pipMultiThumbnailSequenceView = ViewBindings.findChildViewById(rootView, id);
      if (pipMultiThumbnailSequenceView == null) {
        break missingId;
      }

      // The cast runs only after the child lookup has succeeded. A root that is not a
      // RelativeLayout therefore throws ClassCastException at this point.
      return new TimelineEditorPipViewBinding((RelativeLayout) rootView,
          pipMultiThumbnailSequenceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
