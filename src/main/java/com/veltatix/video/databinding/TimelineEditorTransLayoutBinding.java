/*
 * Gives typed access to the timeline_editor_trans_layout views: the root RelativeLayout, two
 * ImageViews and a nested RelativeLayout. inflate creates the tree and hands it to bind. bind
 * takes the root as the first view, then looks up the three children by id, in the order the
 * fields are declared. Any child that is missing ends binding with a NullPointerException naming
 * that id, and no partial binding is ever returned.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class TimelineEditorTransLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This refers to the same RelativeLayout as rootView; it is not a separate child.
   */
  @NonNull
  public final RelativeLayout editorThumbnailTransRootLayout;

  @NonNull
  public final ImageView editorThumbnailTransView;

  @NonNull
  public final ImageView editorThumbnailTransViewImage;

  @NonNull
  public final RelativeLayout editorThumbnailTransViewParent;

  private TimelineEditorTransLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout editorThumbnailTransRootLayout,
      @NonNull ImageView editorThumbnailTransView,
      @NonNull ImageView editorThumbnailTransViewImage,
      @NonNull RelativeLayout editorThumbnailTransViewParent) {
    this.rootView = rootView;
    this.editorThumbnailTransRootLayout = editorThumbnailTransRootLayout;
    this.editorThumbnailTransView = editorThumbnailTransView;
    this.editorThumbnailTransViewImage = editorThumbnailTransViewImage;
    this.editorThumbnailTransViewParent = editorThumbnailTransViewParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineEditorTransLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineEditorTransLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching happens afterwards, and only when the
    // caller asks for it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.timeline_editor_trans_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineEditorTransLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // The cast throws ClassCastException if the inflated root is not a RelativeLayout. This
      // happens before any child is searched for.
      RelativeLayout editorThumbnailTransRootLayout = (RelativeLayout) rootView;

      id = R.id.editor_thumbnail_trans_view;
      ImageView editorThumbnailTransView = ViewBindings.findChildViewById(rootView, id);
      if (editorThumbnailTransView == null) {
        break missingId;
      }

      id = R.id.editor_thumbnail_trans_view_image;
      ImageView editorThumbnailTransViewImage = ViewBindings.findChildViewById(rootView, id);
      if (editorThumbnailTransViewImage == null) {
        break missingId;
      }

      id = R.id.editor_thumbnail_trans_view_parent;
      // The generic return type is cast at this assignment. A view of another class that carries
      // this id throws ClassCastException here instead of breaking out.
      RelativeLayout editorThumbnailTransViewParent = ViewBindings.findChildViewById(rootView, id);
      if (editorThumbnailTransViewParent == null) {
        break missingId;
      }

      return new TimelineEditorTransLayoutBinding((RelativeLayout) rootView,
          editorThumbnailTransRootLayout, editorThumbnailTransView, editorThumbnailTransViewImage,
          editorThumbnailTransViewParent);
    }
    // The name comes from the id of the lookup that broke out, for example
    // editor_thumbnail_trans_view_parent when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
