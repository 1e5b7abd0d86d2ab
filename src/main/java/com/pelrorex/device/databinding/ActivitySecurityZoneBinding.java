/*
 * Holds typed references to the views of the activity_security_zone layout, whose root is a
 * FrameLayout. inflate creates the view tree and bind resolves each required ID in turn, giving up
 * with a NullPointerException on the first one that is absent. One entry, layout_page_error, is
 * not kept as a plain view. It is bound again through EmergencyCallLoadErrorPageBinding.bind, so
 * its contents are reached through layoutPageError. Because only bind calls the private
 * constructor, all fourteen public fields are set and non-null for any instance.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.pelrorex.device.widget.CustomListView;
import com.videogo.widget.TitleBar;

public final class ActivitySecurityZoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Distinct from titleBar further down; the two are looked up under different IDs,
   * error_title_bar and title_bar.
   */
  @NonNull
  public final TitleBar errorTitleBar;

  @NonNull
  public final ConstraintLayout groupSecurityZoneSetting;

  @NonNull
  public final ImageView ivSecurityZone;

  @NonNull
  public final ImageView ivSecurityZoneAlert;

  /**
   * A nested binding object rather than a View; it is built from the view found under
   * layout_page_error, so the views inside that sub-tree are reached through this field.
   */
  @NonNull
  public final EmergencyCallLoadErrorPageBinding layoutPageError;

  @NonNull
  public final CustomListView lvSecurityZone;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAddSecurityZone;

  @NonNull
  public final TextView tvSecurityZoneSetting;

  @NonNull
  public final TextView tvSecurityZoneTips;

  @NonNull
  public final TextView tvSecurityZoneTipsTitle;

  @NonNull
  public final TextView tvSecurityZoneWarningDesc;

  @NonNull
  public final TextView tvSecurityZoneWarningTitle;

  /**
   * Private, with bind as its only caller, so no instance can exist with a missing view or an
   * unbound error page.
   */
  private ActivitySecurityZoneBinding(@NonNull FrameLayout rootView, @NonNull TitleBar errorTitleBar,
      @NonNull ConstraintLayout groupSecurityZoneSetting, @NonNull ImageView ivSecurityZone,
      @NonNull ImageView ivSecurityZoneAlert,
      @NonNull EmergencyCallLoadErrorPageBinding layoutPageError,
      @NonNull CustomListView lvSecurityZone, @NonNull NestedScrollView svContent,
      @NonNull TitleBar titleBar, @NonNull TextView tvAddSecurityZone,
      @NonNull TextView tvSecurityZoneSetting, @NonNull TextView tvSecurityZoneTips,
      @NonNull TextView tvSecurityZoneTipsTitle, @NonNull TextView tvSecurityZoneWarningDesc,
      @NonNull TextView tvSecurityZoneWarningTitle) {
    this.rootView = rootView;
    this.errorTitleBar = errorTitleBar;
    this.groupSecurityZoneSetting = groupSecurityZoneSetting;
    this.ivSecurityZone = ivSecurityZone;
    this.ivSecurityZoneAlert = ivSecurityZoneAlert;
    this.layoutPageError = layoutPageError;
    this.lvSecurityZone = lvSecurityZone;
    this.svContent = svContent;
    this.titleBar = titleBar;
    this.tvAddSecurityZone = tvAddSecurityZone;
    this.tvSecurityZoneSetting = tvSecurityZoneSetting;
    this.tvSecurityZoneTips = tvSecurityZoneTips;
    this.tvSecurityZoneTipsTitle = tvSecurityZoneTipsTitle;
    this.tvSecurityZoneWarningDesc = tvSecurityZoneWarningDesc;
    this.tvSecurityZoneWarningTitle = tvSecurityZoneWarningTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root on every call; adding it to an activity or a parent is what
    // puts these views on screen.
    return rootView;
  }

  @NonNull
  public static ActivitySecurityZoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the FrameLayout root itself; when attaching
    // would return the parent, the cast in bind would then be applied to the wrong view.
    View root = inflater.inflate(R.layout.activity_security_zone, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityZoneBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id then holds its ID.
    int id;
    // Checks run from error_title_bar down to tv_security_zone_warning_title, and the first null
    // ends the block, so a tree missing both iv_security_zone and sv_content reports only
    // iv_security_zone.
    missingId: {
      id = R.id.error_title_bar;
      TitleBar errorTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleBar == null) {
        break missingId;
      }

      id = R.id.group_security_zone_setting;
      ConstraintLayout groupSecurityZoneSetting = ViewBindings.findChildViewById(rootView, id);
      if (groupSecurityZoneSetting == null) {
        break missingId;
      }

      id = R.id.iv_security_zone;
      ImageView ivSecurityZone = ViewBindings.findChildViewById(rootView, id);
      if (ivSecurityZone == null) {
        break missingId;
      }

      id = R.id.iv_security_zone_alert;
      ImageView ivSecurityZoneAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivSecurityZoneAlert == null) {
        break missingId;
      }

      id = R.id.layout_page_error;
      // The included layout is found first as a plain View, and this null check runs before it is
      // wrapped, so a missing include is reported under layout_page_error like any other view.
      View layoutPageError = ViewBindings.findChildViewById(rootView, id);
      if (layoutPageError == null) {
        break missingId;
      }
      // If the nested bind throws, the exception leaves this method at once and the lookups below
      // never run.
      EmergencyCallLoadErrorPageBinding binding_layoutPageError = EmergencyCallLoadErrorPageBinding.bind(layoutPageError);

      id = R.id.lv_security_zone;
      CustomListView lvSecurityZone = ViewBindings.findChildViewById(rootView, id);
      if (lvSecurityZone == null) {
        break missingId;
      }

      id = R.id.sv_content;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_add_security_zone;
      TextView tvAddSecurityZone = ViewBindings.findChildViewById(rootView, id);
      if (tvAddSecurityZone == null) {
        break missingId;
      }

      id = R.id.tv_security_zone_setting;
      TextView tvSecurityZoneSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityZoneSetting == null) {
        break missingId;
      }

      id = R.id.tv_security_zone_tips;
      TextView tvSecurityZoneTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityZoneTips == null) {
        break missingId;
      }

      id = R.id.tv_security_zone_tips_title;
      TextView tvSecurityZoneTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityZoneTipsTitle == null) {
        break missingId;
      }

      id = R.id.tv_security_zone_warning_desc;
      TextView tvSecurityZoneWarningDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityZoneWarningDesc == null) {
        break missingId;
      }

      id = R.id.tv_security_zone_warning_title;
      TextView tvSecurityZoneWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityZoneWarningTitle == null) {
        break missingId;
      }

      // Casting to FrameLayout assumes the layout's top-level element has that type; any other
      // root fails with ClassCastException here.
      return new ActivitySecurityZoneBinding((FrameLayout) rootView, errorTitleBar,
          groupSecurityZoneSetting, ivSecurityZone, ivSecurityZoneAlert, binding_layoutPageError,
          lvSecurityZone, svContent, titleBar, tvAddSecurityZone, tvSecurityZoneSetting,
          tvSecurityZoneTips, tvSecurityZoneTipsTitle, tvSecurityZoneWarningDesc,
          tvSecurityZoneWarningTitle);
    }
    // Reached only through a break, so id still holds the ID that was last assigned, which is the
    // one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
