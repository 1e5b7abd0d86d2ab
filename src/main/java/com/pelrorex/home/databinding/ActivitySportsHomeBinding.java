/*
 * Holds typed references to the views of the activity_sports_home layout, so callers reach them
 * without repeated lookups. inflate builds the view tree from that layout resource and hands its
 * top view to bind. bind finds each required child by ID, wraps the home_header child in a nested
 * HealthHeaderBinding, and passes everything to the private constructor. If any child is missing,
 * binding stops with a NullPointerException that names the resource, so a returned instance has
 * every field set. getRoot exposes the top-level ConstraintLayout.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class ActivitySportsHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the inflated top view to
   * ConstraintLayout, so the layout's root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAppProtect;

  @NonNull
  public final TextView healthHomeTitle;

  @NonNull
  public final ImageView healthMultiUserIcon;

  @NonNull
  public final LinearLayout homeContent;

  /**
   * Unlike the other fields, this is a nested binding rather than a view. bind creates it from the
   * home_header child, and that child's own views are reached through it.
   */
  @NonNull
  public final HealthHeaderBinding homeHeader;

  @NonNull
  public final ConstraintLayout homeTop;

  @NonNull
  public final ImageView imgFamilyManagement;

  @NonNull
  public final ImageView ivCloseAppProtectTips;

  @NonNull
  public final LinearLayout lyHomeTopTitle;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView scrollLayout;

  @NonNull
  public final TextView tvAppProtectSetting;

  @NonNull
  public final TextView tvAppProtectTips;

  /**
   * Declared as plain View, so the lookup puts no subclass requirement on this child.
   */
  @NonNull
  public final View viewFamilyManagementMessageDot;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor only stores them.
   */
  private ActivitySportsHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAppProtect, @NonNull TextView healthHomeTitle,
      @NonNull ImageView healthMultiUserIcon, @NonNull LinearLayout homeContent,
      @NonNull HealthHeaderBinding homeHeader, @NonNull ConstraintLayout homeTop,
      @NonNull ImageView imgFamilyManagement, @NonNull ImageView ivCloseAppProtectTips,
      @NonNull LinearLayout lyHomeTopTitle, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull NestedScrollView scrollLayout, @NonNull TextView tvAppProtectSetting,
      @NonNull TextView tvAppProtectTips, @NonNull View viewFamilyManagementMessageDot) {
    this.rootView = rootView;
    this.clAppProtect = clAppProtect;
    this.healthHomeTitle = healthHomeTitle;
    this.healthMultiUserIcon = healthMultiUserIcon;
    this.homeContent = homeContent;
    this.homeHeader = homeHeader;
    this.homeTop = homeTop;
    this.imgFamilyManagement = imgFamilyManagement;
    this.ivCloseAppProtectTips = ivCloseAppProtectTips;
    this.lyHomeTopTitle = lyHomeTopTitle;
    this.refreshLayout = refreshLayout;
    this.scrollLayout = scrollLayout;
    this.tvAppProtectSetting = tvAppProtectSetting;
    this.tvAppProtectTips = tvAppProtectTips;
    this.viewFamilyManagementMessageDot = viewFamilyManagementMessageDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. The parent, if given, still supplies layout
    // parameters, and addView below does the attaching. With true, inflate would return the parent
    // instead of the layout's own top view.
    View root = inflater.inflate(R.layout.activity_sports_home, parent, false);
    // When attachToParent is true, parent must be non-null, because parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a view is missing, the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySportsHomeBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // Labeled block: each failed lookup breaks out past the return, leaving id set to the ID that
    // was not found, and falls through to the throw below.
    missingId: {
      id = R.id.cl_app_protect;
      // findChildViewById returns null when no view under rootView has the ID. The result is cast
      // to the declared type through generic inference, so a view of another class fails with
      // ClassCastException instead.
      ConstraintLayout clAppProtect = ViewBindings.findChildViewById(rootView, id);
      if (clAppProtect == null) {
        break missingId;
      }

      id = R.id.health_home_title;
      TextView healthHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (healthHomeTitle == null) {
        break missingId;
      }

      id = R.id.health_multi_user_icon;
      ImageView healthMultiUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (healthMultiUserIcon == null) {
        break missingId;
      }

      id = R.id.home_content;
      LinearLayout homeContent = ViewBindings.findChildViewById(rootView, id);
      if (homeContent == null) {
        break missingId;
      }

      id = R.id.home_header;
      View homeHeader = ViewBindings.findChildViewById(rootView, id);
      if (homeHeader == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, before the later lookups
      // run. If a later view turns out to be missing, this binding is discarded.
      HealthHeaderBinding binding_homeHeader = HealthHeaderBinding.bind(homeHeader);

      id = R.id.homeTop;
      ConstraintLayout homeTop = ViewBindings.findChildViewById(rootView, id);
      if (homeTop == null) {
        break missingId;
      }

      id = R.id.imgFamilyManagement;
      ImageView imgFamilyManagement = ViewBindings.findChildViewById(rootView, id);
      if (imgFamilyManagement == null) {
        break missingId;
      }

      id = R.id.iv_close_app_protect_tips;
      ImageView ivCloseAppProtectTips = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseAppProtectTips == null) {
        break missingId;
      }

      id = R.id.lyHomeTopTitle;
      LinearLayout lyHomeTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyHomeTopTitle == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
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

      id = R.id.viewFamilyManagementMessageDot;
      View viewFamilyManagementMessageDot = ViewBindings.findChildViewById(rootView, id);
      if (viewFamilyManagementMessageDot == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the root view itself to be a
      // ConstraintLayout.
      return new ActivitySportsHomeBinding((ConstraintLayout) rootView, clAppProtect,
          healthHomeTitle, healthMultiUserIcon, homeContent, binding_homeHeader, homeTop,
          imgFamilyManagement, ivCloseAppProtectTips, lyHomeTopTitle, refreshLayout, scrollLayout,
          tvAppProtectSetting, tvAppProtectTips, viewFamilyManagementMessageDot);
    }
    // Example: if tv_app_protect_tips is absent, every earlier check passes, id holds
    // R.id.tv_app_protect_tips, and viewFamilyManagementMessageDot is never looked up. The message
    // then ends with the full name in the package:id/tv_app_protect_tips form that getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no throws clause. A layout without a
    // required view fails here at bind time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
