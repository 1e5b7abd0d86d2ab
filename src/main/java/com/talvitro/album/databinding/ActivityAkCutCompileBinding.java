/*
 * Holds typed references to the eighteen child views of the activity_ak_cut_compile layout, plus
 * its ConstraintLayout root. Callers either use inflate, which builds the layout from resources
 * and hands the new root to bind, or call bind directly on a view tree they already have. bind
 * looks up every id, and it calls the private constructor only when all of them are found, so a
 * returned instance never holds a null field. The first missing id ends binding with a
 * NullPointerException that names it. A root that is not a ConstraintLayout fails the cast at the
 * end of bind.
 */
package com.talvitro.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvitro.album.R;
import com.veltatix.video.base.view.CompileProgress;

/**
 * The constructor is private, so bind is the only way to get an instance. When the layout gains or
 * loses a view, the field list, the constructor parameters and the lookups in bind must change
 * together.
 */
public final class ActivityAkCutCompileBinding implements ViewBinding {
  /**
   * This is the view passed to bind and returned by getRoot. It is not one of the looked-up
   * children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button akCompileCancel;

  @NonNull
  public final Button akCompileComplete;

  @NonNull
  public final Button akCompileFailBtn;

  @NonNull
  public final ImageView akCompileFailIv;

  @NonNull
  public final ConstraintLayout akCompileFailLayout;

  @NonNull
  public final TextView akCompileFailTips;

  @NonNull
  public final TextView akCompileFailTv;

  @NonNull
  public final ConstraintLayout akCompileLayout;

  @NonNull
  public final LinearLayout akCompileParentLayout;

  /**
   * The view under ak_compile_progress must be a CompileProgress or a subclass, because bind casts
   * the generic result of findChildViewById to this type when it assigns it.
   */
  @NonNull
  public final CompileProgress akCompileProgress;

  @NonNull
  public final TextView akCompileProgressText;

  @NonNull
  public final TextView akCompileSavedTip;

  @NonNull
  public final ImageView akCompileSource;

  @NonNull
  public final TextView akCompileTip;

  @NonNull
  public final ImageView akCompileWaitAnim;

  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView titleTv;

  /**
   * Called only from bind, after every lookup has returned a view, with arguments in the same
   * order as the fields.
   */
  private ActivityAkCutCompileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button akCompileCancel, @NonNull Button akCompileComplete,
      @NonNull Button akCompileFailBtn, @NonNull ImageView akCompileFailIv,
      @NonNull ConstraintLayout akCompileFailLayout, @NonNull TextView akCompileFailTips,
      @NonNull TextView akCompileFailTv, @NonNull ConstraintLayout akCompileLayout,
      @NonNull LinearLayout akCompileParentLayout, @NonNull CompileProgress akCompileProgress,
      @NonNull TextView akCompileProgressText, @NonNull TextView akCompileSavedTip,
      @NonNull ImageView akCompileSource, @NonNull TextView akCompileTip,
      @NonNull ImageView akCompileWaitAnim, @NonNull ImageView titleBackIv,
      @NonNull ConstraintLayout titleBar, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.akCompileCancel = akCompileCancel;
    this.akCompileComplete = akCompileComplete;
    this.akCompileFailBtn = akCompileFailBtn;
    this.akCompileFailIv = akCompileFailIv;
    this.akCompileFailLayout = akCompileFailLayout;
    this.akCompileFailTips = akCompileFailTips;
    this.akCompileFailTv = akCompileFailTv;
    this.akCompileLayout = akCompileLayout;
    this.akCompileParentLayout = akCompileParentLayout;
    this.akCompileProgress = akCompileProgress;
    this.akCompileProgressText = akCompileProgressText;
    this.akCompileSavedTip = akCompileSavedTip;
    this.akCompileSource = akCompileSource;
    this.akCompileTip = akCompileTip;
    this.akCompileWaitAnim = akCompileWaitAnim;
    this.titleBackIv = titleBackIv;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
  }

  /**
   * Returns the same object bind received, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent, so LayoutInflater has no parent to make layout params from,
   * and the root's layout_ attributes go unused.
   */
  @NonNull
  public static ActivityAkCutCompileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAkCutCompileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. The parent is still passed so that the root gets layout params that suit it.
    View root = inflater.inflate(R.layout.activity_ak_cut_compile, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null whenever attachToParent
    // is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of the id names, from ak_compile_cancel to title_tv. When
   * several views are absent, the error names the one that comes first in that order.
   */
  @NonNull
  public static ActivityAkCutCompileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.ak_compile_cancel;
      // findChildViewById returns null when no view under rootView has this id. Its generic result
      // takes the type of the local variable, here Button.
      Button akCompileCancel = ViewBindings.findChildViewById(rootView, id);
      if (akCompileCancel == null) {
        break missingId;
      }

      id = R.id.ak_compile_complete;
      Button akCompileComplete = ViewBindings.findChildViewById(rootView, id);
      if (akCompileComplete == null) {
        break missingId;
      }

      id = R.id.ak_compile_fail_btn;
      Button akCompileFailBtn = ViewBindings.findChildViewById(rootView, id);
      if (akCompileFailBtn == null) {
        break missingId;
      }

      id = R.id.ak_compile_fail_iv;
      ImageView akCompileFailIv = ViewBindings.findChildViewById(rootView, id);
      if (akCompileFailIv == null) {
        break missingId;
      }

      id = R.id.ak_compile_fail_layout;
      ConstraintLayout akCompileFailLayout = ViewBindings.findChildViewById(rootView, id);
      if (akCompileFailLayout == null) {
        break missingId;
      }

      id = R.id.ak_compile_fail_tips;
      TextView akCompileFailTips = ViewBindings.findChildViewById(rootView, id);
      if (akCompileFailTips == null) {
        break missingId;
      }

      id = R.id.ak_compile_fail_tv;
      TextView akCompileFailTv = ViewBindings.findChildViewById(rootView, id);
      if (akCompileFailTv == null) {
        break missingId;
      }

      id = R.id.ak_compile_layout;
      ConstraintLayout akCompileLayout = ViewBindings.findChildViewById(rootView, id);
      if (akCompileLayout == null) {
        break missingId;
      }

      id = R.id.ak_compile_parent_layout;
      LinearLayout akCompileParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (akCompileParentLayout == null) {
        break missingId;
      }

      id = R.id.ak_compile_progress;
      CompileProgress akCompileProgress = ViewBindings.findChildViewById(rootView, id);
      if (akCompileProgress == null) {
        break missingId;
      }

      id = R.id.ak_compile_progress_text;
      TextView akCompileProgressText = ViewBindings.findChildViewById(rootView, id);
      if (akCompileProgressText == null) {
        break missingId;
      }

      id = R.id.ak_compile_saved_tip;
      TextView akCompileSavedTip = ViewBindings.findChildViewById(rootView, id);
      if (akCompileSavedTip == null) {
        break missingId;
      }

      id = R.id.ak_compile_source;
      ImageView akCompileSource = ViewBindings.findChildViewById(rootView, id);
      if (akCompileSource == null) {
        break missingId;
      }

      id = R.id.ak_compile_tip;
      TextView akCompileTip = ViewBindings.findChildViewById(rootView, id);
      if (akCompileTip == null) {
        break missingId;
      }

      id = R.id.ak_compile_wait_anim;
      ImageView akCompileWaitAnim = ViewBindings.findChildViewById(rootView, id);
      if (akCompileWaitAnim == null) {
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

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new ActivityAkCutCompileBinding((ConstraintLayout) rootView, akCompileCancel,
          akCompileComplete, akCompileFailBtn, akCompileFailIv, akCompileFailLayout,
          akCompileFailTips, akCompileFailTv, akCompileLayout, akCompileParentLayout,
          akCompileProgress, akCompileProgressText, akCompileSavedTip, akCompileSource,
          akCompileTip, akCompileWaitAnim, titleBackIv, titleBar, titleTv);
    }
    // id still holds the value set just before the failing lookup. For example, if
    // ak_compile_cancel is found but ak_compile_complete is not, getResourceName returns the full
    // name of R.id.ak_compile_complete, which ends the message. The local variable shares its name
    // with the block label, which Java allows because labels and variables live in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
