/*
 * Holds typed references to the sixteen child views of the activity_ak_cut_same layout and to its
 * ConstraintLayout root. inflate builds the layout and passes the root to bind, and bind can also
 * be called on an existing tree. bind checks every id before constructing, so fields are never
 * null on a returned instance, and the first absent id is reported in a NullPointerException.
 * Several fields use MSLiveWindowExt and AkPlayControlView, so the layout must declare views of
 * those classes or their subclasses under the matching ids.
 */
package com.talvitro.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvitro.album.R;
import com.talvitro.cutsame.widget.AkPlayControlView;
import com.veltatix.bases.base.view.MSLiveWindowExt;

/**
 * The constructor is private, so bind is the only way to obtain an instance. The field list, the
 * constructor parameters and the lookups in bind must change together.
 */
public final class ActivityAkCutSameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView akBaseButton;

  @NonNull
  public final RelativeLayout akBaseContainer;

  /**
   * Bound by exact type. A view of another class under ak_base_live_window makes bind fail with
   * ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final MSLiveWindowExt akBaseLiveWindow;

  @NonNull
  public final TextView akDownloadStatus;

  @NonNull
  public final TextView akPreviewQualityTips;

  @NonNull
  public final AkPlayControlView cutEditorPlayView;

  @NonNull
  public final ImageView cutStorylineIv;

  @NonNull
  public final ConstraintLayout cutStorylineLayout;

  @NonNull
  public final TextView cutStorylineTv;

  @NonNull
  public final RecyclerView cutTemplateRv;

  @NonNull
  public final RecyclerView cutThemeTabRv;

  /**
   * title_back_iv, title_bar and title_tv are also looked up by ActivityAkCutCompileBinding, so
   * both layouts rely on the same shared ids.
   */
  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ImageView titleDownIv;

  @NonNull
  public final ImageView titleEditIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Arguments arrive in field order, and only from bind, once all sixteen lookups have produced a
   * view.
   */
  private ActivityAkCutSameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView akBaseButton, @NonNull RelativeLayout akBaseContainer,
      @NonNull MSLiveWindowExt akBaseLiveWindow, @NonNull TextView akDownloadStatus,
      @NonNull TextView akPreviewQualityTips, @NonNull AkPlayControlView cutEditorPlayView,
      @NonNull ImageView cutStorylineIv, @NonNull ConstraintLayout cutStorylineLayout,
      @NonNull TextView cutStorylineTv, @NonNull RecyclerView cutTemplateRv,
      @NonNull RecyclerView cutThemeTabRv, @NonNull ImageView titleBackIv,
      @NonNull ConstraintLayout titleBar, @NonNull ImageView titleDownIv,
      @NonNull ImageView titleEditIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.akBaseButton = akBaseButton;
    this.akBaseContainer = akBaseContainer;
    this.akBaseLiveWindow = akBaseLiveWindow;
    this.akDownloadStatus = akDownloadStatus;
    this.akPreviewQualityTips = akPreviewQualityTips;
    this.cutEditorPlayView = cutEditorPlayView;
    this.cutStorylineIv = cutStorylineIv;
    this.cutStorylineLayout = cutStorylineLayout;
    this.cutStorylineTv = cutStorylineTv;
    this.cutTemplateRv = cutTemplateRv;
    this.cutThemeTabRv = cutThemeTabRv;
    this.titleBackIv = titleBackIv;
    this.titleBar = titleBar;
    this.titleDownIv = titleDownIv;
    this.titleEditIv = titleEditIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and nothing is
   * attached.
   */
  @NonNull
  public static ActivityAkCutSameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAkCutSameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root itself. The parent only supplies
    // layout params for that root.
    View root = inflater.inflate(R.layout.activity_ak_cut_same, parent, false);
    // Attaching is done by hand. A null parent with attachToParent set to true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in alphabetical order of their names, with ak_base_button first and title_tv
   * last. When several views are absent, the error names the earliest one in that order.
   */
  @NonNull
  public static ActivityAkCutSameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.ak_base_button;
      // Returns null if no view under rootView carries this id. The result is cast to ImageView
      // when it is assigned.
      ImageView akBaseButton = ViewBindings.findChildViewById(rootView, id);
      if (akBaseButton == null) {
        break missingId;
      }

      id = R.id.ak_base_container;
      RelativeLayout akBaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (akBaseContainer == null) {
        break missingId;
      }

      id = R.id.ak_base_live_window;
      MSLiveWindowExt akBaseLiveWindow = ViewBindings.findChildViewById(rootView, id);
      if (akBaseLiveWindow == null) {
        break missingId;
      }

      id = R.id.ak_download_status;
      TextView akDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (akDownloadStatus == null) {
        break missingId;
      }

      id = R.id.ak_preview_quality_tips;
      TextView akPreviewQualityTips = ViewBindings.findChildViewById(rootView, id);
      if (akPreviewQualityTips == null) {
        break missingId;
      }

      id = R.id.cut_editor_play_view;
      AkPlayControlView cutEditorPlayView = ViewBindings.findChildViewById(rootView, id);
      if (cutEditorPlayView == null) {
        break missingId;
      }

      id = R.id.cut_storyline_iv;
      ImageView cutStorylineIv = ViewBindings.findChildViewById(rootView, id);
      if (cutStorylineIv == null) {
        break missingId;
      }

      id = R.id.cut_storyline_layout;
      ConstraintLayout cutStorylineLayout = ViewBindings.findChildViewById(rootView, id);
      if (cutStorylineLayout == null) {
        break missingId;
      }

      id = R.id.cut_storyline_tv;
      TextView cutStorylineTv = ViewBindings.findChildViewById(rootView, id);
      if (cutStorylineTv == null) {
        break missingId;
      }

      id = R.id.cut_template_rv;
      RecyclerView cutTemplateRv = ViewBindings.findChildViewById(rootView, id);
      if (cutTemplateRv == null) {
        break missingId;
      }

      id = R.id.cut_theme_tab_rv;
      RecyclerView cutThemeTabRv = ViewBindings.findChildViewById(rootView, id);
      if (cutThemeTabRv == null) {
        break missingId;
      }

      id = R.id.title_back_iv;
      ImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBackIv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_down_iv;
      ImageView titleDownIv = ViewBindings.findChildViewById(rootView, id);
      if (titleDownIv == null) {
        break missingId;
      }

      id = R.id.title_edit_iv;
      ImageView titleEditIv = ViewBindings.findChildViewById(rootView, id);
      if (titleEditIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when every lookup has found its view. Casting rootView throws
      // ClassCastException if the root is not a ConstraintLayout, even though all the children
      // were found.
      return new ActivityAkCutSameBinding((ConstraintLayout) rootView, akBaseButton,
          akBaseContainer, akBaseLiveWindow, akDownloadStatus, akPreviewQualityTips,
          cutEditorPlayView, cutStorylineIv, cutStorylineLayout, cutStorylineTv, cutTemplateRv,
          cutThemeTabRv, titleBackIv, titleBar, titleDownIv, titleEditIv, titleTv);
    }
    // id keeps the value assigned just before the failing lookup, for example R.id.cut_template_rv
    // if that is the first absent view. getResourceName turns it into the full resource name,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
