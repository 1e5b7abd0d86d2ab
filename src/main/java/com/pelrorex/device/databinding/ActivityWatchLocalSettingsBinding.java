/*
 * Gives typed access to the views of the activity_watch_local_settings layout, whose root must be
 * a ConstraintLayout. inflate loads the layout and passes the root to bind. bind looks up eight
 * child views by ID and passes them to the private constructor, so an instance exists only when
 * all eight were found. Fields are final and set once, and the root is reachable only through
 * getRoot.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivityWatchLocalSettingsBinding implements ViewBinding {
  /**
   * The root ConstraintLayout. bind casts the view it receives, so this is that same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDeviceUnbind;

  @NonNull
  public final ConstraintLayout groupContactSettings;

  @NonNull
  public final ConstraintLayout groupDeviceAuthenticate;

  @NonNull
  public final ConstraintLayout groupDeviceInfoSettings;

  @NonNull
  public final ConstraintLayout groupSyncPhoneMessage;

  @NonNull
  public final ImageView ivDeviceAuthenticateSwitch;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDeviceAuthenticateTitle;

  /**
   * Private. bind is the only caller, and it passes views it has already checked for null.
   */
  private ActivityWatchLocalSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDeviceUnbind, @NonNull ConstraintLayout groupContactSettings,
      @NonNull ConstraintLayout groupDeviceAuthenticate,
      @NonNull ConstraintLayout groupDeviceInfoSettings,
      @NonNull ConstraintLayout groupSyncPhoneMessage,
      @NonNull ImageView ivDeviceAuthenticateSwitch, @NonNull TitleBar titleBar,
      @NonNull TextView tvDeviceAuthenticateTitle) {
    this.rootView = rootView;
    this.btnDeviceUnbind = btnDeviceUnbind;
    this.groupContactSettings = groupContactSettings;
    this.groupDeviceAuthenticate = groupDeviceAuthenticate;
    this.groupDeviceInfoSettings = groupDeviceInfoSettings;
    this.groupSyncPhoneMessage = groupSyncPhoneMessage;
    this.ivDeviceAuthenticateSwitch = ivDeviceAuthenticateSwitch;
    this.titleBar = titleBar;
    this.tvDeviceAuthenticateTitle = tvDeviceAuthenticateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchLocalSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static ActivityWatchLocalSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_watch_local_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing view in lookup order, and ClassCastException
   * if rootView is not a ConstraintLayout. With btn_device_unbind and title_bar both missing,
   * btn_device_unbind is checked first and is the one named.
   */
  @NonNull
  public static ActivityWatchLocalSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // Only a break leaves this block without returning, so the code after it sees id set to the ID
    // that failed.
    missingId: {
      id = R.id.btn_device_unbind;
      Button btnDeviceUnbind = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceUnbind == null) {
        break missingId;
      }

      id = R.id.group_contact_settings;
      ConstraintLayout groupContactSettings = ViewBindings.findChildViewById(rootView, id);
      if (groupContactSettings == null) {
        break missingId;
      }

      id = R.id.group_device_authenticate;
      ConstraintLayout groupDeviceAuthenticate = ViewBindings.findChildViewById(rootView, id);
      if (groupDeviceAuthenticate == null) {
        break missingId;
      }

      id = R.id.group_device_info_settings;
      ConstraintLayout groupDeviceInfoSettings = ViewBindings.findChildViewById(rootView, id);
      if (groupDeviceInfoSettings == null) {
        break missingId;
      }

      id = R.id.group_sync_phone_message;
      ConstraintLayout groupSyncPhoneMessage = ViewBindings.findChildViewById(rootView, id);
      if (groupSyncPhoneMessage == null) {
        break missingId;
      }

      id = R.id.iv_device_authenticate_switch;
      ImageView ivDeviceAuthenticateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceAuthenticateSwitch == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_device_authenticate_title;
      TextView tvDeviceAuthenticateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAuthenticateTitle == null) {
        break missingId;
      }

      // All eight views were found, so only the root's type is left to the cast.
      return new ActivityWatchLocalSettingsBinding((ConstraintLayout) rootView, btnDeviceUnbind,
          groupContactSettings, groupDeviceAuthenticate, groupDeviceInfoSettings,
          groupSyncPhoneMessage, ivDeviceAuthenticateSwitch, titleBar, tvDeviceAuthenticateTitle);
    }
    // getResourceName yields the package:id/entry form, so the message ends in id/title_bar when
    // that view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
