/*
 * Wraps the view tree of the new_video_operate_layout resource, whose root is a LinearLayout, in
 * an object that holds typed, final references to seventeen of its descendants. Callers either let
 * inflate build the tree or hand an existing tree to bind. Both paths end in bind, which looks up
 * every required id in a fixed order and only then calls the private constructor. If any lookup
 * comes back empty, bind throws instead of returning a partly filled object, so an existing
 * instance always has every field set.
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
import com.talvitro.album.view.VideoDownloadStatusView;

public final class NewVideoOperateLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, the single method the ViewBinding interface declares.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are final and filled only by the constructor, which bind calls only after
   * each lookup has passed its null check, so callers can read them without null checks.
   */
  @NonNull
  public final ImageView collectIv;

  @NonNull
  public final ConstraintLayout collectLayout;

  @NonNull
  public final TextView collectTv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ConstraintLayout deleteLayout;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final ConstraintLayout downloadLayout;

  /**
   * Typed as the app's own VideoDownloadStatusView. If the view found under download_status_view
   * is some other class, the implicit cast in bind fails with a ClassCastException rather than
   * yielding null.
   */
  @NonNull
  public final VideoDownloadStatusView downloadStatusView;

  @NonNull
  public final ConstraintLayout editLayout;

  @NonNull
  public final ImageView editorIv;

  @NonNull
  public final TextView editorTv;

  @NonNull
  public final ImageView exportIv;

  @NonNull
  public final ConstraintLayout exportLayout;

  @NonNull
  public final TextView exportTv;

  @NonNull
  public final ImageView screenshotIv;

  @NonNull
  public final ConstraintLayout screenshotLayout;

  @NonNull
  public final TextView screenshotTv;

  /**
   * Private, so bind is the single way to create an instance; the arguments are stored unchecked
   * because bind has already rejected nulls.
   */
  private NewVideoOperateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView collectIv, @NonNull ConstraintLayout collectLayout,
      @NonNull TextView collectTv, @NonNull ImageView deleteIv,
      @NonNull ConstraintLayout deleteLayout, @NonNull TextView deleteTv,
      @NonNull ConstraintLayout downloadLayout,
      @NonNull VideoDownloadStatusView downloadStatusView,
      @NonNull ConstraintLayout editLayout, @NonNull ImageView editorIv,
      @NonNull TextView editorTv, @NonNull ImageView exportIv,
      @NonNull ConstraintLayout exportLayout, @NonNull TextView exportTv,
      @NonNull ImageView screenshotIv, @NonNull ConstraintLayout screenshotLayout,
      @NonNull TextView screenshotTv) {
    this.rootView = rootView;
    this.collectIv = collectIv;
    this.collectLayout = collectLayout;
    this.collectTv = collectTv;
    this.deleteIv = deleteIv;
    this.deleteLayout = deleteLayout;
    this.deleteTv = deleteTv;
    this.downloadLayout = downloadLayout;
    this.downloadStatusView = downloadStatusView;
    this.editLayout = editLayout;
    this.editorIv = editorIv;
    this.editorTv = editorTv;
    this.exportIv = exportIv;
    this.exportLayout = exportLayout;
    this.exportTv = exportTv;
    this.screenshotIv = screenshotIv;
    this.screenshotLayout = screenshotLayout;
    this.screenshotTv = screenshotTv;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to LinearLayout, so callers get the
   * root's concrete type without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a detached tree with no parent, so the root gets no layout params from a container
   * and the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static NewVideoOperateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewVideoOperateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent. Passing parent still lets it build layout params for that root, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.new_video_operate_layout, parent, false);
    // Attaching happens before bind, so if bind then throws for a missing id, the root has already
    // been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a LinearLayout containing the required ids, not only one made
   * by inflate; each id is looked up among the root's descendants.
   */
  @NonNull
  public static NewVideoOperateLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; because it is assigned before each search, after a
    // break it names the view that was missing.
    int id;
    // The labeled block gives every failed check one exit: a break jumps past the return to the
    // error code after the block, so the first missing id ends the search. Example: if collect_iv
    // is found but collect_layout is not, the break skips the remaining fifteen lookups and id
    // still holds R.id.collect_layout.
    missingId: {
      id = R.id.collect_iv;
      ImageView collectIv = ViewBindings.findChildViewById(rootView, id);
      if (collectIv == null) {
        break missingId;
      }

      id = R.id.collect_layout;
      ConstraintLayout collectLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectLayout == null) {
        break missingId;
      }

      id = R.id.collect_tv;
      TextView collectTv = ViewBindings.findChildViewById(rootView, id);
      if (collectTv == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      ConstraintLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.download_layout;
      ConstraintLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.download_status_view;
      VideoDownloadStatusView downloadStatusView = ViewBindings.findChildViewById(rootView, id);
      if (downloadStatusView == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      ConstraintLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.editor_iv;
      ImageView editorIv = ViewBindings.findChildViewById(rootView, id);
      if (editorIv == null) {
        break missingId;
      }

      id = R.id.editor_tv;
      TextView editorTv = ViewBindings.findChildViewById(rootView, id);
      if (editorTv == null) {
        break missingId;
      }

      id = R.id.export_iv;
      ImageView exportIv = ViewBindings.findChildViewById(rootView, id);
      if (exportIv == null) {
        break missingId;
      }

      id = R.id.export_layout;
      ConstraintLayout exportLayout = ViewBindings.findChildViewById(rootView, id);
      if (exportLayout == null) {
        break missingId;
      }

      id = R.id.export_tv;
      TextView exportTv = ViewBindings.findChildViewById(rootView, id);
      if (exportTv == null) {
        break missingId;
      }

      id = R.id.screenshot_iv;
      ImageView screenshotIv = ViewBindings.findChildViewById(rootView, id);
      if (screenshotIv == null) {
        break missingId;
      }

      id = R.id.screenshot_layout;
      ConstraintLayout screenshotLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenshotLayout == null) {
        break missingId;
      }

      id = R.id.screenshot_tv;
      TextView screenshotTv = ViewBindings.findChildViewById(rootView, id);
      if (screenshotTv == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast assumes the root is a LinearLayout;
      // another root type gives a ClassCastException here, not the missing-view error.
      return new NewVideoOperateLayoutBinding((LinearLayout) rootView, collectIv, collectLayout,
          collectTv, deleteIv, deleteLayout, deleteTv, downloadLayout, downloadStatusView,
          editLayout, editorIv, editorTv, exportIv, exportLayout, exportTv, screenshotIv,
          screenshotLayout, screenshotTv);
    }
    // Runs only after a break, when id holds the first id that was not found; getResourceName
    // turns it into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing required view with a NullPointerException, so no binding with a null field
    // is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
