/*
 * Binds the view tree of the media_operate_control_layout resource to fourteen typed, final
 * fields, so callers reach each child view directly instead of searching by id. Both inflate
 * overloads end in the three-argument one, which inflates the layout and hands the root to bind.
 * bind looks up every required id in a fixed order and builds an instance only when all are found;
 * at the first missing id it throws instead. Nothing is reassigned after construction, so a
 * binding stays tied to the one tree it was built from.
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

public final class MediaOperateControlLayoutBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields fall into name groups: collect, delete, screenshot and edit (editor for its image
   * and text) each hold an ImageView, a ConstraintLayout and a TextView, while download holds a
   * VideoDownloadStatusView and a ConstraintLayout but no TextView.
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
  public final VideoDownloadStatusView downloadIv;

  @NonNull
  public final ConstraintLayout downloadLayout;

  @NonNull
  public final ConstraintLayout editLayout;

  @NonNull
  public final ImageView editorIv;

  @NonNull
  public final TextView editorTv;

  @NonNull
  public final ImageView screenshotIv;

  @NonNull
  public final ConstraintLayout screenshotLayout;

  @NonNull
  public final TextView screenshotTv;

  private MediaOperateControlLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView collectIv, @NonNull ConstraintLayout collectLayout,
      @NonNull TextView collectTv, @NonNull ImageView deleteIv,
      @NonNull ConstraintLayout deleteLayout, @NonNull TextView deleteTv,
      @NonNull VideoDownloadStatusView downloadIv, @NonNull ConstraintLayout downloadLayout,
      @NonNull ConstraintLayout editLayout, @NonNull ImageView editorIv, @NonNull TextView editorTv,
      @NonNull ImageView screenshotIv, @NonNull ConstraintLayout screenshotLayout,
      @NonNull TextView screenshotTv) {
    this.rootView = rootView;
    this.collectIv = collectIv;
    this.collectLayout = collectLayout;
    this.collectTv = collectTv;
    this.deleteIv = deleteIv;
    this.deleteLayout = deleteLayout;
    this.deleteTv = deleteTv;
    this.downloadIv = downloadIv;
    this.downloadLayout = downloadLayout;
    this.editLayout = editLayout;
    this.editorIv = editorIv;
    this.editorTv = editorTv;
    this.screenshotIv = screenshotIv;
    this.screenshotLayout = screenshotLayout;
    this.screenshotTv = screenshotTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree; the caller adds getRoot() to a parent itself if needed.
   */
  @NonNull
  public static MediaOperateControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaOperateControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from it without attaching;
    // the addView below does the attaching.
    View root = inflater.inflate(R.layout.media_operate_control_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all fourteen ids, but the root itself must be a
   * LinearLayout, or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static MediaOperateControlLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A successful pass returns from inside the block; any break skips that return and falls
    // through to the error path below, with id still holding the lookup that failed.
    missingId: {
      id = R.id.collect_iv;
      // Each result takes its type from the assignment, so a view found under this id but of
      // another class throws ClassCastException rather than the missing-view error.
      ImageView collectIv = ViewBindings.findChildViewById(rootView, id);
      if (collectIv == null) {
        break missingId;
      }

      id = R.id.collect_layout;
      // Lookups stop at the first miss: if collect_iv is found but collect_layout is not, the
      // exception names collect_layout and the twelve ids after it are never checked.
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

      id = R.id.download_iv;
      VideoDownloadStatusView downloadIv = ViewBindings.findChildViewById(rootView, id);
      if (downloadIv == null) {
        break missingId;
      }

      id = R.id.download_layout;
      ConstraintLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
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

      return new MediaOperateControlLayoutBinding((LinearLayout) rootView, collectIv,
          collectLayout, collectTv, deleteIv, deleteLayout, deleteTv, downloadIv, downloadLayout,
          editLayout, editorIv, editorTv, screenshotIv, screenshotLayout, screenshotTv);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
