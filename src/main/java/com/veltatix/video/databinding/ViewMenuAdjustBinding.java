/*
 * Wraps the view_menu_adjust layout in typed fields. inflate builds the view tree, and bind then
 * finds twelve required children by id and passes them, with the root, to the private constructor.
 * Both inflate paths end in bind, so a tree built here and a tree inflated elsewhere get the same
 * check. If any listed id is absent, no binding is returned; a NullPointerException naming the
 * first absent id is thrown instead.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.business.assets.view.AssetsTypeTabView;
import com.veltatix.video.myvideo.view.MYSeekBarTextView;

/**
 * Only bind creates instances, and it does so only after every lookup succeeded, so no field is
 * null once constructed.
 */
public final class ViewMenuAdjustBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts it to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flConfirm;

  @NonNull
  public final ImageView ivApplyAll;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final View resetLeftLine;

  @NonNull
  public final RelativeLayout rlTopView;

  @NonNull
  public final AssetsTypeTabView ttvTabType;

  @NonNull
  public final TextView tvApplyAll;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final MYSeekBarTextView viewSeekBar;

  @NonNull
  public final RecyclerView widthConfirmMenuRecycleView;

  /**
   * Private, so bind is the only way in. The arguments arrive in the same order bind found them.
   */
  private ViewMenuAdjustBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flConfirm,
      @NonNull ImageView ivApplyAll, @NonNull ImageView ivConfirm, @NonNull View resetLeftLine,
      @NonNull RelativeLayout rlTopView, @NonNull AssetsTypeTabView ttvTabType,
      @NonNull TextView tvApplyAll, @NonNull TextView tvContent, @NonNull TextView tvHint,
      @NonNull TextView tvReset, @NonNull MYSeekBarTextView viewSeekBar,
      @NonNull RecyclerView widthConfirmMenuRecycleView) {
    this.rootView = rootView;
    this.flConfirm = flConfirm;
    this.ivApplyAll = ivApplyAll;
    this.ivConfirm = ivConfirm;
    this.resetLeftLine = resetLeftLine;
    this.rlTopView = rlTopView;
    this.ttvTabType = ttvTabType;
    this.tvApplyAll = tvApplyAll;
    this.tvContent = tvContent;
    this.tvHint = tvHint;
    this.tvReset = tvReset;
    this.viewSeekBar = viewSeekBar;
    this.widthConfirmMenuRecycleView = widthConfirmMenuRecycleView;
  }

  /**
   * Returns the very view given to bind, typed as LinearLayout. Callers add this view to a parent
   * or window to show the menu.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets layout params only when a caller later adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in with attachToRoot false, so LayoutInflater can derive layout params from
    // it without attaching the view. Attaching, if wanted, happens just below.
    View root = inflater.inflate(R.layout.view_menu_adjust, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The fresh tree goes through the same lookups as an externally inflated one.
    return bind(root);
  }

  @NonNull
  public static ViewMenuAdjustBinding bind(@NonNull View rootView) {
    // On the first missing child view, the id last looked up is reported below.
    int id;
    // A null lookup breaks out of this block, skips the return, and lands on the throw with id
    // still holding the failed lookup.
    missingId: {
      // Lookups run in this fixed order. If iv_confirm and tv_hint were both absent, the search
      // stops at iv_confirm and only that name is reported.
      id = R.id.fl_confirm;
      FrameLayout flConfirm = ViewBindings.findChildViewById(rootView, id);
      if (flConfirm == null) {
        break missingId;
      }

      id = R.id.iv_apply_all;
      ImageView ivApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyAll == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.reset_left_line;
      View resetLeftLine = ViewBindings.findChildViewById(rootView, id);
      if (resetLeftLine == null) {
        break missingId;
      }

      id = R.id.rl_top_view;
      RelativeLayout rlTopView = ViewBindings.findChildViewById(rootView, id);
      if (rlTopView == null) {
        break missingId;
      }

      id = R.id.ttv_tab_type;
      AssetsTypeTabView ttvTabType = ViewBindings.findChildViewById(rootView, id);
      if (ttvTabType == null) {
        break missingId;
      }

      id = R.id.tv_apply_all;
      TextView tvApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyAll == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.view_seek_bar;
      MYSeekBarTextView viewSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (viewSeekBar == null) {
        break missingId;
      }

      id = R.id.width_confirm_menu_recycleView;
      RecyclerView widthConfirmMenuRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (widthConfirmMenuRecycleView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type would throw
      // ClassCastException here rather than the missing-view error.
      return new ViewMenuAdjustBinding((LinearLayout) rootView, flConfirm, ivApplyAll, ivConfirm,
          resetLeftLine, rlTopView, ttvTabType, tvApplyAll, tvContent, tvHint, tvReset, viewSeekBar,
          widthConfirmMenuRecycleView);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
