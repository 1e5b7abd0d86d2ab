/*
 * Keeps typed references to the fifteen required views of layout_multi_bottom_view, including the
 * project's MViewPager and SlidingTabLayout types. inflate adds the layout's views to a caller's
 * parent and binds that parent, which then serves as the root returned by getRoot. bind checks the
 * views one by one in a fixed order and stops at the first ID that resolves to nothing, turning it
 * into a NullPointerException that carries the ID's resource name. Only when all fifteen are found
 * does it call the private constructor, so every public field is non-null on any instance.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.base.view.MViewPager;
import com.veltatix.video.third.tablayout.SlidingTabLayout;

import java.util.Objects;

public final class LayoutMultiBottomViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etCaptionInput;

  @NonNull
  public final FrameLayout flBottomConfirm;

  @NonNull
  public final FrameLayout flViewpagerContainer;

  @NonNull
  public final ImageView ivBottomConfirm;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llTopMenu;

  @NonNull
  public final View menuDivide;

  @NonNull
  public final RelativeLayout rlMenuContainer;

  /**
   * Declared as the project's SlidingTabLayout, so the view behind tab_layout must be that type
   * for bind to succeed.
   */
  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final TextView tvApplyToAll;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNetErrorHint;

  @NonNull
  public final View vBottomLine;

  /**
   * Typed as MViewPager, so the view under the viewPager ID must be an MViewPager or a subclass of
   * it.
   */
  @NonNull
  public final MViewPager viewPager;

  /**
   * Only bind calls this constructor, after all fifteen lookups have returned non-null views,
   * passing them in the same order as the arguments here.
   */
  private LayoutMultiBottomViewBinding(@NonNull View rootView, @NonNull EditText etCaptionInput,
      @NonNull FrameLayout flBottomConfirm, @NonNull FrameLayout flViewpagerContainer,
      @NonNull ImageView ivBottomConfirm, @NonNull ImageView ivConfirm, @NonNull ImageView ivDelete,
      @NonNull LinearLayout llTopMenu, @NonNull View menuDivide,
      @NonNull RelativeLayout rlMenuContainer, @NonNull SlidingTabLayout tabLayout,
      @NonNull TextView tvApplyToAll, @NonNull TextView tvContent, @NonNull TextView tvNetErrorHint,
      @NonNull View vBottomLine, @NonNull MViewPager viewPager) {
    this.rootView = rootView;
    this.etCaptionInput = etCaptionInput;
    this.flBottomConfirm = flBottomConfirm;
    this.flViewpagerContainer = flViewpagerContainer;
    this.ivBottomConfirm = ivBottomConfirm;
    this.ivConfirm = ivConfirm;
    this.ivDelete = ivDelete;
    this.llTopMenu = llTopMenu;
    this.menuDivide = menuDivide;
    this.rlMenuContainer = rlMenuContainer;
    this.tabLayout = tabLayout;
    this.tvApplyToAll = tvApplyToAll;
    this.tvContent = tvContent;
    this.tvNetErrorHint = tvNetErrorHint;
    this.vBottomLine = vBottomLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMultiBottomViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its ID into id before searching, so breaking out of this block leaves id
    // pointing at the view that was absent. The checks run top to bottom and stop at the first
    // failure: if et_caption_input and fl_bottom_confirm are found but fl_viewpager_container is
    // not, the error names fl_viewpager_container and the twelve later IDs are never looked up.
    missingId: {
      id = R.id.et_caption_input;
      EditText etCaptionInput = ViewBindings.findChildViewById(rootView, id);
      if (etCaptionInput == null) {
        break missingId;
      }

      id = R.id.fl_bottom_confirm;
      FrameLayout flBottomConfirm = ViewBindings.findChildViewById(rootView, id);
      if (flBottomConfirm == null) {
        break missingId;
      }

      id = R.id.fl_viewpager_container;
      FrameLayout flViewpagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flViewpagerContainer == null) {
        break missingId;
      }

      id = R.id.iv_bottom_confirm;
      ImageView ivBottomConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomConfirm == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_top_menu;
      LinearLayout llTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (llTopMenu == null) {
        break missingId;
      }

      id = R.id.menu_divide;
      View menuDivide = ViewBindings.findChildViewById(rootView, id);
      if (menuDivide == null) {
        break missingId;
      }

      id = R.id.rl_menu_container;
      RelativeLayout rlMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlMenuContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // findChildViewById is generic, so assigning its result to SlidingTabLayout casts it here; a
      // view of another type under tab_layout causes a ClassCastException rather than the
      // missing-ID error.
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_apply_to_all;
      TextView tvApplyToAll = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyToAll == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_net_error_hint;
      TextView tvNetErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNetErrorHint == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      MViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new LayoutMultiBottomViewBinding(rootView, etCaptionInput, flBottomConfirm,
          flViewpagerContainer, ivBottomConfirm, ivConfirm, ivDelete, llTopMenu, menuDivide,
          rlMenuContainer, tabLayout, tvApplyToAll, tvContent, tvNetErrorHint, vBottomLine,
          viewPager);
    }
    // getResourceName returns the full package:id/name form, so the message names the layout ID
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutMultiBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Passing parent makes the inflater attach the layout's views to it, and bind then searches
    // the whole parent, so views already in parent with matching IDs can be picked up as well.
    inflater.inflate(R.layout.layout_multi_bottom_view, parent);
    return bind(parent);
  }
}
