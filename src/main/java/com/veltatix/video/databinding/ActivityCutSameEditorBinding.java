/*
 * Wraps the views of the activity_cut_same_editor layout in one object, so callers reach them
 * through typed fields instead of separate id lookups. Both inflate overloads build the view tree
 * and then pass its root to bind. bind looks up thirteen views by id under that root and either
 * returns a binding holding all of them or throws, naming the first id it could not find. The root
 * must be a FrameLayout, because bind casts it to that type.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.veltatix.video.R;
import com.veltatix.video.base.view.CustomViewPager;
import com.veltatix.video.base.view.PlayControlView;
import com.veltatix.video.myvideo.view.editview.CompileProgress;

/**
 * Once built, a binding never changes: every field is final and set once by the constructor.
 */
public final class ActivityCutSameEditorBinding implements ViewBinding {
  /**
   * Kept private and typed as FrameLayout to match the cast in bind; callers reach it only through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btCompileCancel;

  @NonNull
  public final TextView cutEditDetail;

  @NonNull
  public final ImageView cutEditorClose;

  @NonNull
  public final LinearLayout cutEditorFragmentContainer;

  @NonNull
  public final TextView cutEditorImport;

  @NonNull
  public final PlayControlView cutEditorPlayView;

  @NonNull
  public final TabLayout cutEditorTab;

  @NonNull
  public final CustomViewPager cutEditorViewPager;

  @NonNull
  public final CompileProgress editCompileProgress;

  @NonNull
  public final RelativeLayout realTitlebar;

  @NonNull
  public final RelativeLayout rlCompileProgress;

  @NonNull
  public final TextView tvCompileInfo;

  @NonNull
  public final TextView tvCompileProgress;

  /**
   * Private, so bind is the only way to build an instance, and bind calls this only after every
   * lookup returned non-null, which is what makes the NonNull annotations hold.
   */
  private ActivityCutSameEditorBinding(@NonNull FrameLayout rootView, @NonNull Button btCompileCancel,
      @NonNull TextView cutEditDetail, @NonNull ImageView cutEditorClose,
      @NonNull LinearLayout cutEditorFragmentContainer, @NonNull TextView cutEditorImport,
      @NonNull PlayControlView cutEditorPlayView, @NonNull TabLayout cutEditorTab,
      @NonNull CustomViewPager cutEditorViewPager, @NonNull CompileProgress editCompileProgress,
      @NonNull RelativeLayout realTitlebar, @NonNull RelativeLayout rlCompileProgress,
      @NonNull TextView tvCompileInfo, @NonNull TextView tvCompileProgress) {
    this.rootView = rootView;
    this.btCompileCancel = btCompileCancel;
    this.cutEditDetail = cutEditDetail;
    this.cutEditorClose = cutEditorClose;
    this.cutEditorFragmentContainer = cutEditorFragmentContainer;
    this.cutEditorImport = cutEditorImport;
    this.cutEditorPlayView = cutEditorPlayView;
    this.cutEditorTab = cutEditorTab;
    this.cutEditorViewPager = cutEditorViewPager;
    this.editCompileProgress = editCompileProgress;
    this.realTitlebar = realTitlebar;
    this.rlCompileProgress = rlCompileProgress;
    this.tvCompileInfo = tvCompileInfo;
    this.tvCompileProgress = tvCompileProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup from which to build LayoutParams for the root's
   * layout_ attributes, so the root gets none until something adds it.
   */
  @NonNull
  public static ActivityCutSameEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCutSameEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only so the inflater can create LayoutParams of the parent's
    // type; attaching is left false here and done explicitly below.
    View root = inflater.inflate(R.layout.activity_cut_same_editor, parent, false);
    // Passing true requires a non-null parent, since the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does not inflate anything; it takes an already inflated tree whose root is a FrameLayout.
   */
  @NonNull
  public static ActivityCutSameEditorBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the return and falling through
    // to the throw with id still set to the view that was missing.
    missingId: {
      id = R.id.bt_compile_cancel;
      // findChildViewById is generic in its return type, so a view that has this id but is not a
      // Button fails with ClassCastException here rather than taking the missing-view path.
      Button btCompileCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCompileCancel == null) {
        break missingId;
      }

      id = R.id.cut_edit_detail;
      TextView cutEditDetail = ViewBindings.findChildViewById(rootView, id);
      if (cutEditDetail == null) {
        break missingId;
      }

      id = R.id.cut_editor_close;
      ImageView cutEditorClose = ViewBindings.findChildViewById(rootView, id);
      if (cutEditorClose == null) {
        break missingId;
      }

      id = R.id.cut_editor_fragment_container;
      LinearLayout cutEditorFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cutEditorFragmentContainer == null) {
        break missingId;
      }

      id = R.id.cut_editor_import;
      TextView cutEditorImport = ViewBindings.findChildViewById(rootView, id);
      if (cutEditorImport == null) {
        break missingId;
      }

      id = R.id.cut_editor_play_view;
      PlayControlView cutEditorPlayView = ViewBindings.findChildViewById(rootView, id);
      if (cutEditorPlayView == null) {
        break missingId;
      }

      id = R.id.cut_editor_tab;
      TabLayout cutEditorTab = ViewBindings.findChildViewById(rootView, id);
      if (cutEditorTab == null) {
        break missingId;
      }

      id = R.id.cut_editor_view_pager;
      CustomViewPager cutEditorViewPager = ViewBindings.findChildViewById(rootView, id);
      if (cutEditorViewPager == null) {
        break missingId;
      }

      id = R.id.edit_compile_progress;
      CompileProgress editCompileProgress = ViewBindings.findChildViewById(rootView, id);
      if (editCompileProgress == null) {
        break missingId;
      }

      id = R.id.real_titlebar;
      RelativeLayout realTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (realTitlebar == null) {
        break missingId;
      }

      id = R.id.rl_compile_progress;
      RelativeLayout rlCompileProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlCompileProgress == null) {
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

      // A root that is not a FrameLayout throws ClassCastException here, even when all thirteen
      // children were found.
      return new ActivityCutSameEditorBinding((FrameLayout) rootView, btCompileCancel,
          cutEditDetail, cutEditorClose, cutEditorFragmentContainer, cutEditorImport,
          cutEditorPlayView, cutEditorTab, cutEditorViewPager, editCompileProgress, realTitlebar,
          rlCompileProgress, tvCompileInfo, tvCompileProgress);
    }
    // For example, if every view up to cut_edit_detail exists but that one does not, id still
    // holds R.id.cut_edit_detail and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
