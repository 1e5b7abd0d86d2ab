/*
 * Binds the timeline span layout to typed fields: left and right handle images, a speed container
 * with its speed text, and a time text. inflate builds the tree from
 * R.layout.editor_timeline_span_view_layout and passes the root to bind. bind resolves the five
 * views by id, in the order of the fields, before the private constructor runs. Because of that
 * order, every public field in a finished instance refers to a found view, and getRoot returns the
 * enclosing RelativeLayout.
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

public final class EditorTimelineSpanViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView editorTimelineViewLeftHandle;

  @NonNull
  public final ImageView editorTimelineViewRightHandle;

  @NonNull
  public final LinearLayout layoutEditorTimelineSpeed;

  @NonNull
  public final TextView tvEditorTimelineSpeedText;

  @NonNull
  public final TextView tvEditorTimelineTimeText;

  private EditorTimelineSpanViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView editorTimelineViewLeftHandle,
      @NonNull ImageView editorTimelineViewRightHandle,
      @NonNull LinearLayout layoutEditorTimelineSpeed,
      @NonNull TextView tvEditorTimelineSpeedText, @NonNull TextView tvEditorTimelineTimeText) {
    this.rootView = rootView;
    this.editorTimelineViewLeftHandle = editorTimelineViewLeftHandle;
    this.editorTimelineViewRightHandle = editorTimelineViewRightHandle;
    this.layoutEditorTimelineSpeed = layoutEditorTimelineSpeed;
    this.tvEditorTimelineSpeedText = tvEditorTimelineSpeedText;
    this.tvEditorTimelineTimeText = tvEditorTimelineTimeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorTimelineSpanViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorTimelineSpanViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here makes the inflater return the inflated root instead of the parent. The optional
    // addView below then does the attaching, and bind still receives the right view.
    View root = inflater.inflate(R.layout.editor_timeline_span_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorTimelineSpanViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run left handle, right handle, speed container, speed text, time text. The first
      // one that fails decides which id the exception reports.
      id = R.id.editor_timeline_view_left_handle;
      ImageView editorTimelineViewLeftHandle = ViewBindings.findChildViewById(rootView, id);
      if (editorTimelineViewLeftHandle == null) {
        break missingId;
      }

      id = R.id.editor_timeline_view_right_handle;
      ImageView editorTimelineViewRightHandle = ViewBindings.findChildViewById(rootView, id);
      if (editorTimelineViewRightHandle == null) {
        break missingId;
      }

      id = R.id.layout_editor_timeline_speed;
      // The speed container and the speed text are looked up on their own. The text is matched by
      // its id anywhere beneath the root, not necessarily inside this container.
      LinearLayout layoutEditorTimelineSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditorTimelineSpeed == null) {
        break missingId;
      }

      id = R.id.tv_editor_timeline_speed_text;
      TextView tvEditorTimelineSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (tvEditorTimelineSpeedText == null) {
        break missingId;
      }

      id = R.id.tv_editor_timeline_time_text;
      TextView tvEditorTimelineTimeText = ViewBindings.findChildViewById(rootView, id);
      if (tvEditorTimelineTimeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new EditorTimelineSpanViewLayoutBinding((RelativeLayout) rootView,
          editorTimelineViewLeftHandle, editorTimelineViewRightHandle, layoutEditorTimelineSpeed,
          tvEditorTimelineSpeedText, tvEditorTimelineTimeText);
    }
    // For example, with both handles found and layout_editor_timeline_speed missing, id still
    // holds that id at the break, so the message names it and neither text view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
