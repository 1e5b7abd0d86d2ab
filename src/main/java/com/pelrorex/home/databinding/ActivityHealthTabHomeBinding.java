/*
 * Gives typed access to the views of the activity_health_tab_home layout: an app bar with a
 * collapsing toolbar, a tab strip paired with a ViewPager2, an app protect tips area with a close
 * icon and a setting text, and a family management tab entry with a message dot. inflate turns the
 * layout resource into a view tree and calls bind, which finds each child by id in a fixed order
 * and builds the binding through the private constructor. Because the constructor runs only after
 * every lookup succeeded, all fields are non-null; the first missing id aborts binding with an
 * exception naming it.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelrorex.home.R;

public final class ActivityHealthTabHomeBinding implements ViewBinding {
  /**
   * The layout's top view, exposed through getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are declared alphabetically by name, each one the camel-case form of its id, e.g.
   * cl_app_protect becomes clAppProtect.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clAppProtect;

  @NonNull
  public final ConstraintLayout clTabLayoutFamilyManagement;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ConstraintLayout homeTop;

  @NonNull
  public final ImageView imgTabLayoutFamilyManagement;

  @NonNull
  public final ImageView ivCloseAppProtectTips;

  @NonNull
  public final TabLayout tabHealth;

  @NonNull
  public final TextView tvAppProtectSetting;

  @NonNull
  public final TextView tvAppProtectTips;

  @NonNull
  public final TextView tvHomeTitle;

  @NonNull
  public final ViewPager2 viewPagerHealth;

  /**
   * Plain View fields expose only View methods, since nothing narrower is asked of these ids.
   */
  @NonNull
  public final View viewTabLayoutFamilyManagementMessageDot;

  @NonNull
  public final View viewTran;

  @NonNull
  public final View viewWitheBg;

  /**
   * Reachable only from bind, which never passes null; the argument order must match the call at
   * the end of bind.
   */
  private ActivityHealthTabHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout clAppProtect,
      @NonNull ConstraintLayout clTabLayoutFamilyManagement,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ConstraintLayout homeTop,
      @NonNull ImageView imgTabLayoutFamilyManagement, @NonNull ImageView ivCloseAppProtectTips,
      @NonNull TabLayout tabHealth, @NonNull TextView tvAppProtectSetting,
      @NonNull TextView tvAppProtectTips, @NonNull TextView tvHomeTitle,
      @NonNull ViewPager2 viewPagerHealth, @NonNull View viewTabLayoutFamilyManagementMessageDot,
      @NonNull View viewTran, @NonNull View viewWitheBg) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clAppProtect = clAppProtect;
    this.clTabLayoutFamilyManagement = clTabLayoutFamilyManagement;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.homeTop = homeTop;
    this.imgTabLayoutFamilyManagement = imgTabLayoutFamilyManagement;
    this.ivCloseAppProtectTips = ivCloseAppProtectTips;
    this.tabHealth = tabHealth;
    this.tvAppProtectSetting = tvAppProtectSetting;
    this.tvAppProtectTips = tvAppProtectTips;
    this.tvHomeTitle = tvHomeTitle;
    this.viewPagerHealth = viewPagerHealth;
    this.viewTabLayoutFamilyManagementMessageDot = viewTabLayoutFamilyManagementMessageDot;
    this.viewTran = viewTran;
    this.viewWitheBg = viewWitheBg;
  }

  /**
   * Returns the view given to bind, ready for setContentView or a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent; the caller attaches getRoot.
   */
  @NonNull
  public static ActivityHealthTabHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ActivityHealthTabHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the parent only supplies layout params; the explicit
    // addView below then adds the root at most once.
    View root = inflater.inflate(R.layout.activity_health_tab_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthTabHomeBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found.
    int id;
    // A break from this labeled block means a missing view; finishing it normally always ends in
    // the return.
    missingId: {
      // Order matters only for reporting: with several ids absent, only the first in this
      // sequence, starting at app_bar_layout, is named.
      id = R.id.app_bar_layout;
      // findChildViewById returns null when no view under rootView has the id; a view of the wrong
      // type fails with ClassCastException at this assignment instead.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cl_app_protect;
      ConstraintLayout clAppProtect = ViewBindings.findChildViewById(rootView, id);
      if (clAppProtect == null) {
        break missingId;
      }

      id = R.id.cl_tab_layout_family_management;
      ConstraintLayout clTabLayoutFamilyManagement = ViewBindings.findChildViewById(rootView, id);
      if (clTabLayoutFamilyManagement == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.homeTop;
      ConstraintLayout homeTop = ViewBindings.findChildViewById(rootView, id);
      if (homeTop == null) {
        break missingId;
      }

      id = R.id.img_tab_layout_family_management;
      ImageView imgTabLayoutFamilyManagement = ViewBindings.findChildViewById(rootView, id);
      if (imgTabLayoutFamilyManagement == null) {
        break missingId;
      }

      id = R.id.iv_close_app_protect_tips;
      ImageView ivCloseAppProtectTips = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseAppProtectTips == null) {
        break missingId;
      }

      id = R.id.tab_health;
      TabLayout tabHealth = ViewBindings.findChildViewById(rootView, id);
      if (tabHealth == null) {
        break missingId;
      }

      id = R.id.tv_app_protect_setting;
      TextView tvAppProtectSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAppProtectSetting == null) {
        break missingId;
      }

      id = R.id.tv_app_protect_tips;
      TextView tvAppProtectTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAppProtectTips == null) {
        break missingId;
      }

      id = R.id.tv_home_title;
      TextView tvHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTitle == null) {
        break missingId;
      }

      id = R.id.view_pager_health;
      ViewPager2 viewPagerHealth = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerHealth == null) {
        break missingId;
      }

      id = R.id.view_tab_layout_family_management_message_dot;
      View viewTabLayoutFamilyManagementMessageDot = ViewBindings.findChildViewById(rootView, id);
      if (viewTabLayoutFamilyManagementMessageDot == null) {
        break missingId;
      }

      id = R.id.view_tran;
      View viewTran = ViewBindings.findChildViewById(rootView, id);
      if (viewTran == null) {
        break missingId;
      }

      id = R.id.view_withe_bg;
      View viewWitheBg = ViewBindings.findChildViewById(rootView, id);
      if (viewWitheBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after every
      // lookup succeeded.
      return new ActivityHealthTabHomeBinding((ConstraintLayout) rootView, appBarLayout,
          clAppProtect, clTabLayoutFamilyManagement, collapsingToolbarLayout, homeTop,
          imgTabLayoutFamilyManagement, ivCloseAppProtectTips, tabHealth, tvAppProtectSetting,
          tvAppProtectTips, tvHomeTitle, viewPagerHealth, viewTabLayoutFamilyManagementMessageDot,
          viewTran, viewWitheBg);
    }
    // getResourceName yields the package:type/entry name of the missing id, which reads better in
    // the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
