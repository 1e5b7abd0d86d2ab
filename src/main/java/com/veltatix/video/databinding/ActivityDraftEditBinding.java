/*
 * Gives typed access to the views of the activity_draft_edit layout, the editor screen with
 * timeline, track, preview, top and bottom containers and export controls. The two inflate
 * overloads create the tree from the layout resource and pass its root to bind. bind resolves
 * twenty-three views by id in a fixed order, stopping at the first one absent and throwing with
 * that id's resource name. The root has to be a ConstraintLayout because of the cast in bind.
 * Several ids, such as bt_compile_cancel and the compile progress views, are app-wide R.id
 * constants that also occur in other layouts, but bind only searches under the root it is given.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.base.view.NavigationBar;
import com.veltatix.video.business.assets.view.MYMultiBottomView;
import com.veltatix.video.myvideo.view.BottomContainer;
import com.veltatix.video.myvideo.view.MYEditorParentLayout;
import com.veltatix.video.myvideo.view.MYEditorTimeLine;
import com.veltatix.video.myvideo.view.MYEditorTimelineTrackView;
import com.veltatix.video.myvideo.view.MYMiddleOperationView;
import com.veltatix.video.myvideo.view.TopContainer;
import com.veltatix.video.myvideo.view.editview.CompileProgress;

/**
 * Holds final references to the root and every bound view, so a binding stays tied to the one tree
 * it was built from.
 */
public final class ActivityDraftEditBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCompileCancel;

  @NonNull
  public final MYMultiBottomView editAddSticker;

  @NonNull
  public final CompileProgress editCompileProgress;

  @NonNull
  public final NavigationBar editNavigationBar;

  @NonNull
  public final MYMiddleOperationView editOperationView;

  @NonNull
  public final RelativeLayout editPreviewView;

  @NonNull
  public final MYEditorTimeLine editTimeline;

  @NonNull
  public final MYEditorParentLayout editorParentView;

  @NonNull
  public final MYEditorTimelineTrackView editorTrackView;

  @NonNull
  public final BottomContainer flBottomContainer;

  @NonNull
  public final FrameLayout flSmartKeyer;

  @NonNull
  public final TopContainer flTopContainer;

  @NonNull
  public final ImageView ivBackPressed;

  @NonNull
  public final ImageView ivCancelSmartKeyer;

  @NonNull
  public final ImageView ivLogin;

  @NonNull
  public final RelativeLayout rlCompileProgress;

  @NonNull
  public final LinearLayout topOperationBarLayout;

  @NonNull
  public final TextView tvCompileInfo;

  @NonNull
  public final TextView tvCompileProgress;

  @NonNull
  public final TextView tvExportTemplate;

  @NonNull
  public final TextView tvExportVideo;

  @NonNull
  public final TextView tvSmartKeyerHint;

  /**
   * Declared as a plain View, so any view class carrying the warning_line id is accepted, unlike
   * the other fields, which require their exact declared type.
   */
  @NonNull
  public final View warningLine;

  /**
   * Only bind calls this constructor, and only after all twenty-three lookups have succeeded, so
   * no field can be null.
   */
  private ActivityDraftEditBinding(@NonNull ConstraintLayout rootView, @NonNull Button btCompileCancel,
      @NonNull MYMultiBottomView editAddSticker, @NonNull CompileProgress editCompileProgress,
      @NonNull NavigationBar editNavigationBar, @NonNull MYMiddleOperationView editOperationView,
      @NonNull RelativeLayout editPreviewView, @NonNull MYEditorTimeLine editTimeline,
      @NonNull MYEditorParentLayout editorParentView,
      @NonNull MYEditorTimelineTrackView editorTrackView, @NonNull BottomContainer flBottomContainer,
      @NonNull FrameLayout flSmartKeyer, @NonNull TopContainer flTopContainer,
      @NonNull ImageView ivBackPressed, @NonNull ImageView ivCancelSmartKeyer,
      @NonNull ImageView ivLogin, @NonNull RelativeLayout rlCompileProgress,
      @NonNull LinearLayout topOperationBarLayout, @NonNull TextView tvCompileInfo,
      @NonNull TextView tvCompileProgress, @NonNull TextView tvExportTemplate,
      @NonNull TextView tvExportVideo, @NonNull TextView tvSmartKeyerHint,
      @NonNull View warningLine) {
    this.rootView = rootView;
    this.btCompileCancel = btCompileCancel;
    this.editAddSticker = editAddSticker;
    this.editCompileProgress = editCompileProgress;
    this.editNavigationBar = editNavigationBar;
    this.editOperationView = editOperationView;
    this.editPreviewView = editPreviewView;
    this.editTimeline = editTimeline;
    this.editorParentView = editorParentView;
    this.editorTrackView = editorTrackView;
    this.flBottomContainer = flBottomContainer;
    this.flSmartKeyer = flSmartKeyer;
    this.flTopContainer = flTopContainer;
    this.ivBackPressed = ivBackPressed;
    this.ivCancelSmartKeyer = ivCancelSmartKeyer;
    this.ivLogin = ivLogin;
    this.rlCompileProgress = rlCompileProgress;
    this.topOperationBarLayout = topOperationBarLayout;
    this.tvCompileInfo = tvCompileInfo;
    this.tvCompileProgress = tvCompileProgress;
    this.tvExportTemplate = tvExportTemplate;
    this.tvExportVideo = tvExportVideo;
    this.tvSmartKeyerHint = tvSmartKeyerHint;
    this.warningLine = warningLine;
  }

  /**
   * Returns the same root that was handed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the returned root
   * somewhere, for example with setContentView.
   */
  @NonNull
  public static ActivityDraftEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDraftEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false, even when a parent is given, lets the inflater build
    // LayoutParams suited to that parent while the method keeps control of when the view is added.
    View root = inflater.inflate(R.layout.activity_draft_edit, parent, false);
    // A true flag with a null parent cannot work, because the root is added to parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Shares the same lookup and failure path used when a caller binds a tree it inflated itself.
    return bind(root);
  }

  /**
   * Performs no inflation; the tree must already exist and its root must be a ConstraintLayout.
   */
  @NonNull
  public static ActivityDraftEditBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported.
    int id;
    // Every null check below breaks out of this block, so control reaches the return only when all
    // lookups succeed; otherwise it falls to the throw with id naming the first failure.
    missingId: {
      id = R.id.bt_compile_cancel;
      // The generic return type means the result is cast to Button at this assignment, so a view
      // with this id but another class throws ClassCastException instead of reaching the
      // missing-view report.
      Button btCompileCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCompileCancel == null) {
        break missingId;
      }

      id = R.id.edit_add_sticker;
      // The same cast rule holds for the project view types from here on: the view found must be a
      // MYMultiBottomView or a subclass of it.
      MYMultiBottomView editAddSticker = ViewBindings.findChildViewById(rootView, id);
      if (editAddSticker == null) {
        break missingId;
      }

      id = R.id.edit_compile_progress;
      CompileProgress editCompileProgress = ViewBindings.findChildViewById(rootView, id);
      if (editCompileProgress == null) {
        break missingId;
      }

      id = R.id.edit_navigation_bar;
      NavigationBar editNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (editNavigationBar == null) {
        break missingId;
      }

      id = R.id.edit_operation_view;
      MYMiddleOperationView editOperationView = ViewBindings.findChildViewById(rootView, id);
      if (editOperationView == null) {
        break missingId;
      }

      id = R.id.edit_preview_view;
      RelativeLayout editPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (editPreviewView == null) {
        break missingId;
      }

      id = R.id.edit_timeline;
      MYEditorTimeLine editTimeline = ViewBindings.findChildViewById(rootView, id);
      if (editTimeline == null) {
        break missingId;
      }

      id = R.id.editor_parent_view;
      MYEditorParentLayout editorParentView = ViewBindings.findChildViewById(rootView, id);
      if (editorParentView == null) {
        break missingId;
      }

      id = R.id.editor_track_view;
      MYEditorTimelineTrackView editorTrackView = ViewBindings.findChildViewById(rootView, id);
      if (editorTrackView == null) {
        break missingId;
      }

      id = R.id.fl_bottom_container;
      BottomContainer flBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBottomContainer == null) {
        break missingId;
      }

      id = R.id.fl_smart_keyer;
      // Declared as FrameLayout, so a subclass of FrameLayout also satisfies this lookup.
      FrameLayout flSmartKeyer = ViewBindings.findChildViewById(rootView, id);
      if (flSmartKeyer == null) {
        break missingId;
      }

      id = R.id.fl_top_container;
      TopContainer flTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTopContainer == null) {
        break missingId;
      }

      id = R.id.iv_back_pressed;
      ImageView ivBackPressed = ViewBindings.findChildViewById(rootView, id);
      if (ivBackPressed == null) {
        break missingId;
      }

      id = R.id.iv_cancel_smart_keyer;
      ImageView ivCancelSmartKeyer = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelSmartKeyer == null) {
        break missingId;
      }

      id = R.id.iv_login;
      ImageView ivLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivLogin == null) {
        break missingId;
      }

      id = R.id.rl_compile_progress;
      RelativeLayout rlCompileProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlCompileProgress == null) {
        break missingId;
      }

      id = R.id.top_operation_bar_layout;
      LinearLayout topOperationBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topOperationBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_compile_info;
      TextView tvCompileInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCompileInfo == null) {
        break missingId;
      }

      id = R.id.tv_compile_progress;
      TextView tvCompileProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvCompileProgress == null) {
        break missingId;
      }

      id = R.id.tv_export_template;
      TextView tvExportTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvExportTemplate == null) {
        break missingId;
      }

      id = R.id.tv_export_video;
      TextView tvExportVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvExportVideo == null) {
        break missingId;
      }

      id = R.id.tv_smart_keyer_hint;
      TextView tvSmartKeyerHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartKeyerHint == null) {
        break missingId;
      }

      id = R.id.warning_line;
      // Because the target type is View, this lookup fails only when no view has the id at all.
      View warningLine = ViewBindings.findChildViewById(rootView, id);
      if (warningLine == null) {
        break missingId;
      }

      // The root cast is checked only after all children are found, so a tree with the wrong root
      // class but every child present throws ClassCastException here.
      return new ActivityDraftEditBinding((ConstraintLayout) rootView, btCompileCancel,
          editAddSticker, editCompileProgress, editNavigationBar, editOperationView,
          editPreviewView, editTimeline, editorParentView, editorTrackView, flBottomContainer,
          flSmartKeyer, flTopContainer, ivBackPressed, ivCancelSmartKeyer, ivLogin,
          rlCompileProgress, topOperationBarLayout, tvCompileInfo, tvCompileProgress,
          tvExportTemplate, tvExportVideo, tvSmartKeyerHint, warningLine);
    }
    // For example, if bt_compile_cancel through tv_export_template are all present but
    // tv_export_video is not, id is R.id.tv_export_video at this point; the check for
    // tv_smart_keyer_hint is never reached, and the message reports the full resource name of
    // tv_export_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
