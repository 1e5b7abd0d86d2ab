/*
 * Wraps the personal-info collection screen's layout in an object that holds its views. inflate
 * builds the tree from R.layout.activity_personal_info_collect and passes the root to bind. bind
 * looks up a title bar, three ConstraintLayout rows and three TextViews by ID and keeps them in
 * final fields. Callers use getRoot as the content view and the public fields to fill in or wire
 * up the rows. If any view is absent, bind throws, so a returned binding never holds a null field.
 */
package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;
import com.videogo.widget.TitleBar;

public final class ActivityPersonalInfoCollectBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. bind casts the incoming view to LinearLayout only after all
   * lookups succeed, so a layout whose outermost element is another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout layoutUserDeviceInfo;

  @NonNull
  public final ConstraintLayout layoutUserIdentityInfo;

  @NonNull
  public final ConstraintLayout layoutUserServerInfo;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvUserDeviceInfo;

  @NonNull
  public final TextView tvUserIdentityInfo;

  @NonNull
  public final TextView tvUserServerInfo;

  private ActivityPersonalInfoCollectBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout layoutUserDeviceInfo,
      @NonNull ConstraintLayout layoutUserIdentityInfo,
      @NonNull ConstraintLayout layoutUserServerInfo, @NonNull TitleBar titleBar,
      @NonNull TextView tvUserDeviceInfo, @NonNull TextView tvUserIdentityInfo,
      @NonNull TextView tvUserServerInfo) {
    this.rootView = rootView;
    this.layoutUserDeviceInfo = layoutUserDeviceInfo;
    this.layoutUserIdentityInfo = layoutUserIdentityInfo;
    this.layoutUserServerInfo = layoutUserServerInfo;
    this.titleBar = titleBar;
    this.tvUserDeviceInfo = tvUserDeviceInfo;
    this.tvUserIdentityInfo = tvUserIdentityInfo;
    this.tvUserServerInfo = tvUserServerInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no LayoutParams until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so bind receives the layout's own root rather than the parent,
    // and attaching is done by hand below. Passing parent still lets the inflater create
    // LayoutParams of the parent's type for the root. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_personal_info_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoCollectBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first view,
    // in this fixed order, that was not found. Views after it are not looked up.
    missingId: {
      id = R.id.layout_user_device_info;
      ConstraintLayout layoutUserDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserDeviceInfo == null) {
        break missingId;
      }

      id = R.id.layout_user_identity_info;
      ConstraintLayout layoutUserIdentityInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserIdentityInfo == null) {
        break missingId;
      }

      id = R.id.layout_user_server_info;
      ConstraintLayout layoutUserServerInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserServerInfo == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_user_device_info;
      TextView tvUserDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDeviceInfo == null) {
        break missingId;
      }

      id = R.id.tv_user_identity_info;
      TextView tvUserIdentityInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIdentityInfo == null) {
        break missingId;
      }

      id = R.id.tv_user_server_info;
      TextView tvUserServerInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserServerInfo == null) {
        break missingId;
      }

      return new ActivityPersonalInfoCollectBinding((LinearLayout) rootView, layoutUserDeviceInfo,
          layoutUserIdentityInfo, layoutUserServerInfo, titleBar, tvUserDeviceInfo,
          tvUserIdentityInfo, tvUserServerInfo);
    }
    // Reached only by a break. getResourceName turns the int ID into a full name such as
    // package:id/title_bar, so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
