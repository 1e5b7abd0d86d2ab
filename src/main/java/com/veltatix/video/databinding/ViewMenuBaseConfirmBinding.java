/*
 * Wraps the view_menu_base_confirm layout in typed fields for eleven required children. inflate
 * builds the tree and hands it to bind, which finds each child by id in a fixed order. Once every
 * lookup succeeds, the private constructor stores the children and the root. If any id is absent,
 * the result is a NullPointerException naming the first missing one rather than a partly filled
 * binding.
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.business.assets.view.AssetsTypeTabView;
import com.veltatix.video.myvideo.view.MYSeekBarTextView;

/**
 * Instances come only from bind, after all eleven children were found, so every public field is
 * non-null.
 */
public final class ViewMenuBaseConfirmBinding implements ViewBinding {
  /**
   * Root view, cast to LinearLayout in bind, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flConfirm;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final View line;

  /**
   * Typed LinearLayout in this layout, so a cast to another container type would fail at runtime.
   */
  @NonNull
  public final LinearLayout rlTopView;

  @NonNull
  public final AssetsTypeTabView ttvTabType;

  @NonNull
  public final TextView tvApplyAll;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSeekbarDesc;

  @NonNull
  public final MYSeekBarTextView viewSeekBar;

  @NonNull
  public final RecyclerView widthConfirmMenuRecycleView;

  /**
   * Private; reached only from bind, with arguments in lookup order.
   */
  private ViewMenuBaseConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flConfirm, @NonNull ImageView ivConfirm, @NonNull View line,
      @NonNull LinearLayout rlTopView, @NonNull AssetsTypeTabView ttvTabType,
      @NonNull TextView tvApplyAll, @NonNull TextView tvContent, @NonNull TextView tvHint,
      @NonNull TextView tvSeekbarDesc, @NonNull MYSeekBarTextView viewSeekBar,
      @NonNull RecyclerView widthConfirmMenuRecycleView) {
    this.rootView = rootView;
    this.flConfirm = flConfirm;
    this.ivConfirm = ivConfirm;
    this.line = line;
    this.rlTopView = rlTopView;
    this.ttvTabType = ttvTabType;
    this.tvApplyAll = tvApplyAll;
    this.tvContent = tvContent;
    this.tvHint = tvHint;
    this.tvSeekbarDesc = tvSeekbarDesc;
    this.viewSeekBar = viewSeekBar;
    this.widthConfirmMenuRecycleView = widthConfirmMenuRecycleView;
  }

  /**
   * Returns the root passed to bind, not a copy or a new view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuBaseConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent-derived layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuBaseConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root's layout params from
    // parent while leaving the attach step to the check below.
    View root = inflater.inflate(R.layout.view_menu_base_confirm, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMenuBaseConfirmBinding bind(@NonNull View rootView) {
    // On the first missing child view, the id last looked up is reported below.
    int id;
    // Each failed lookup breaks to the throw below, and id still holds the failing lookup's value.
    missingId: {
      // Order matters for error reporting: with both line and tv_seekbar_desc absent, only line is
      // reported, because lookups stop at the first failure.
      id = R.id.fl_confirm;
      FrameLayout flConfirm = ViewBindings.findChildViewById(rootView, id);
      if (flConfirm == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rl_top_view;
      LinearLayout rlTopView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_seekbar_desc;
      TextView tvSeekbarDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbarDesc == null) {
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

      // Cast requires a LinearLayout root. A different root type throws ClassCastException instead
      // of the missing-view exception.
      return new ViewMenuBaseConfirmBinding((LinearLayout) rootView, flConfirm, ivConfirm, line,
          rlTopView, ttvTabType, tvApplyAll, tvContent, tvHint, tvSeekbarDesc, viewSeekBar,
          widthConfirmMenuRecycleView);
    }
    // Converts the numeric id into its full resource name so the exception shows which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
