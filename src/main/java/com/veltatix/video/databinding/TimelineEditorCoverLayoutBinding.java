/*
 * Holds typed references to the views of the timeline_editor_cover_layout resource, so callers can
 * reach them without doing their own lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up each required child by id in a fixed order and creates the
 * instance only when every child is found. The first child that is absent stops binding with a
 * NullPointerException that names its resource.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class TimelineEditorCoverLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of searching
   * for a child.
   */
  @NonNull
  public final RelativeLayout editorThumbnailTransRootLayout;

  @NonNull
  public final ImageView innerView;

  @NonNull
  public final LinearLayout layoutCoverTimelineSpeed;

  @NonNull
  public final ImageView rectView;

  @NonNull
  public final TextView tvCoverTimelineSpeedText;

  private TimelineEditorCoverLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout editorThumbnailTransRootLayout, @NonNull ImageView innerView,
      @NonNull LinearLayout layoutCoverTimelineSpeed, @NonNull ImageView rectView,
      @NonNull TextView tvCoverTimelineSpeedText) {
    this.rootView = rootView;
    this.editorThumbnailTransRootLayout = editorThumbnailTransRootLayout;
    this.innerView = innerView;
    this.layoutCoverTimelineSpeed = layoutCoverTimelineSpeed;
    this.rectView = rectView;
    this.tvCoverTimelineSpeedText = tvCoverTimelineSpeedText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineEditorCoverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineEditorCoverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters while the
    // view stays detached; attaching is then done by hand below. If attachToParent is true and
    // parent is null, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.timeline_editor_cover_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineEditorCoverLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // The root doubles as this view. The cast throws ClassCastException before any child lookup
      // if the layout's root is not a RelativeLayout.
      RelativeLayout editorThumbnailTransRootLayout = (RelativeLayout) rootView;

      id = R.id.inner_view;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none of them has the id.
      ImageView innerView = ViewBindings.findChildViewById(rootView, id);
      if (innerView == null) {
        break missingId;
      }

      id = R.id.layout_cover_timeline_speed;
      LinearLayout layoutCoverTimelineSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoverTimelineSpeed == null) {
        break missingId;
      }

      id = R.id.rect_view;
      ImageView rectView = ViewBindings.findChildViewById(rootView, id);
      if (rectView == null) {
        break missingId;
      }

      id = R.id.tv_cover_timeline_speed_text;
      TextView tvCoverTimelineSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverTimelineSpeedText == null) {
        break missingId;
      }

      return new TimelineEditorCoverLayoutBinding((RelativeLayout) rootView,
          editorThumbnailTransRootLayout, innerView, layoutCoverTimelineSpeed, rectView,
          tvCoverTimelineSpeedText);
    }
    // id still holds the last value assigned to it, which is the id whose lookup failed, so the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
