/*
 * Binds the fourteen views of the timeline_editor_view_layout resource for the timeline editor.
 * Unlike a self-contained layout, its content is inflated straight into a caller-supplied parent,
 * and that parent is then used as the binding's root. bind looks up every child by id under that
 * root, in a fixed order, and builds the binding only when all fourteen are found. The first
 * absent view produces a NullPointerException naming its resource id. Callers therefore need an
 * existing container before binding, and getRoot returns that container rather than a view created
 * from this layout.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.myvideo.ui.trackview.DragThumbnailView;
import com.veltatix.video.myvideo.ui.trackview.EffectLineView;
import com.veltatix.video.myvideo.ui.trackview.MultiThumbnailView;
import com.veltatix.video.myvideo.ui.trackview.SpanView;
import com.veltatix.video.myvideo.ui.trackview.TimeDotScaleView;

public final class TimelineEditorViewLayoutBinding implements ViewBinding {
  /**
   * This holds whichever view was passed to bind. Through inflate, that is the caller's parent,
   * not a view this layout created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView editorAddClipImg;

  @NonNull
  public final FrameLayout editorMainTrackParent;

  @NonNull
  public final MultiThumbnailView editorMultiThumbnailSequenceView;

  @NonNull
  public final FrameLayout flAddCoverContainer;

  @NonNull
  public final DragThumbnailView flDragThumbnail;

  @NonNull
  public final LinearLayout flOriginalContainer;

  @NonNull
  public final ImageView ivAddCover;

  @NonNull
  public final ImageView ivToggleOriginalVoice;

  @NonNull
  public final SpanView llSpanView;

  @NonNull
  public final LinearLayout llToggleOriginalVoice;

  @NonNull
  public final TextView tvToggleOriginalVoice;

  @NonNull
  public final EffectLineView vEffectLine;

  @NonNull
  public final View vMarginEnd;

  @NonNull
  public final TimeDotScaleView vTimeDot;

  private TimelineEditorViewLayoutBinding(@NonNull View rootView,
      @NonNull ImageView editorAddClipImg, @NonNull FrameLayout editorMainTrackParent,
      @NonNull MultiThumbnailView editorMultiThumbnailSequenceView,
      @NonNull FrameLayout flAddCoverContainer, @NonNull DragThumbnailView flDragThumbnail,
      @NonNull LinearLayout flOriginalContainer, @NonNull ImageView ivAddCover,
      @NonNull ImageView ivToggleOriginalVoice, @NonNull SpanView llSpanView,
      @NonNull LinearLayout llToggleOriginalVoice, @NonNull TextView tvToggleOriginalVoice,
      @NonNull EffectLineView vEffectLine, @NonNull View vMarginEnd,
      @NonNull TimeDotScaleView vTimeDot) {
    this.rootView = rootView;
    this.editorAddClipImg = editorAddClipImg;
    this.editorMainTrackParent = editorMainTrackParent;
    this.editorMultiThumbnailSequenceView = editorMultiThumbnailSequenceView;
    this.flAddCoverContainer = flAddCoverContainer;
    this.flDragThumbnail = flDragThumbnail;
    this.flOriginalContainer = flOriginalContainer;
    this.ivAddCover = ivAddCover;
    this.ivToggleOriginalVoice = ivToggleOriginalVoice;
    this.llSpanView = llSpanView;
    this.llToggleOriginalVoice = llToggleOriginalVoice;
    this.tvToggleOriginalVoice = tvToggleOriginalVoice;
    this.vEffectLine = vEffectLine;
    this.vMarginEnd = vMarginEnd;
    this.vTimeDot = vTimeDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parent-less overload and no attach flag, because the two-argument
   * LayoutInflater.inflate always adds the content to its non-null root.
   */
  @NonNull
  public static TimelineEditorViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time. This explicit check makes a null parent
    // fail with the message parent instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent. A view with the same id that parent already
    // held before them would be found first by the lookups in bind.
    inflater.inflate(R.layout.timeline_editor_view_layout, parent);
    // bind receives parent rather than the inflated view, so parent becomes the binding's root.
    return bind(parent);
  }

  @NonNull
  public static TimelineEditorViewLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // The fourteen lookups run in field order. If several views are absent, only the first one
      // reached is named in the error; for example, editor_add_clip_img is reported whenever it is
      // missing.
      id = R.id.editor_add_clip_img;
      ImageView editorAddClipImg = ViewBindings.findChildViewById(rootView, id);
      if (editorAddClipImg == null) {
        break missingId;
      }

      id = R.id.editor_main_track_parent;
      FrameLayout editorMainTrackParent = ViewBindings.findChildViewById(rootView, id);
      if (editorMainTrackParent == null) {
        break missingId;
      }

      id = R.id.editor_multi_thumbnail_sequence_view;
      MultiThumbnailView editorMultiThumbnailSequenceView = ViewBindings.findChildViewById(rootView, id);
      if (editorMultiThumbnailSequenceView == null) {
        break missingId;
      }

      id = R.id.fl_add_cover_container;
      FrameLayout flAddCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAddCoverContainer == null) {
        break missingId;
      }

      id = R.id.fl_drag_thumbnail;
      DragThumbnailView flDragThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (flDragThumbnail == null) {
        break missingId;
      }

      id = R.id.fl_original_container;
      LinearLayout flOriginalContainer = ViewBindings.findChildViewById(rootView, id);
      if (flOriginalContainer == null) {
        break missingId;
      }

      id = R.id.iv_add_cover;
      ImageView ivAddCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCover == null) {
        break missingId;
      }

      id = R.id.iv_toggle_original_voice;
      ImageView ivToggleOriginalVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleOriginalVoice == null) {
        break missingId;
      }

      id = R.id.ll_span_view;
      SpanView llSpanView = ViewBindings.findChildViewById(rootView, id);
      if (llSpanView == null) {
        break missingId;
      }

      id = R.id.ll_toggle_original_voice;
      LinearLayout llToggleOriginalVoice = ViewBindings.findChildViewById(rootView, id);
      if (llToggleOriginalVoice == null) {
        break missingId;
      }

      id = R.id.tv_toggle_original_voice;
      TextView tvToggleOriginalVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleOriginalVoice == null) {
        break missingId;
      }

      id = R.id.v_effect_line;
      EffectLineView vEffectLine = ViewBindings.findChildViewById(rootView, id);
      if (vEffectLine == null) {
        break missingId;
      }

      id = R.id.v_margin_end;
      View vMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (vMarginEnd == null) {
        break missingId;
      }

      id = R.id.v_time_dot;
      TimeDotScaleView vTimeDot = ViewBindings.findChildViewById(rootView, id);
      if (vTimeDot == null) {
        break missingId;
      }

      // rootView is passed uncast, so any View type is accepted as the root, and no
      // ClassCastException can come from the root here.
      return new TimelineEditorViewLayoutBinding(rootView, editorAddClipImg, editorMainTrackParent,
          editorMultiThumbnailSequenceView, flAddCoverContainer, flDragThumbnail, flOriginalContainer,
          ivAddCover, ivToggleOriginalVoice, llSpanView, llToggleOriginalVoice, tvToggleOriginalVoice,
          vEffectLine, vMarginEnd, vTimeDot);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name in rootView's
    // resources. That exception would replace the message built below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
