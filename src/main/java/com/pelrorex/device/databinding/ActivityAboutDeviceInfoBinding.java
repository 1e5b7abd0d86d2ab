/*
 * Exposes the views of the activity_about_device_info layout as typed fields so callers can reach
 * them without repeated lookups. Either inflate overload inflates that layout and passes its root
 * to bind. bind looks up eight child views by ID in a fixed order and builds an instance only when
 * all of them are found. Otherwise it throws a NullPointerException naming the first absent ID, so
 * every public field of a returned instance is non-null.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.ImageViewCircle;
import com.videogo.widget.TitleBar;

public final class ActivityAboutDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewCircle ivUserAvatar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDeviceBindTime;

  @NonNull
  public final TextView tvDeviceMac;

  @NonNull
  public final TextView tvDeviceModel;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceSerial;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so bind is the only way to build an instance; that is what guarantees each field has
   * already passed its null check.
   */
  private ActivityAboutDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewCircle ivUserAvatar, @NonNull TitleBar titleBar,
      @NonNull TextView tvDeviceBindTime, @NonNull TextView tvDeviceMac,
      @NonNull TextView tvDeviceModel, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceSerial, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivUserAvatar = ivUserAvatar;
    this.titleBar = titleBar;
    this.tvDeviceBindTime = tvDeviceBindTime;
    this.tvDeviceMac = tvDeviceMac;
    this.tvDeviceModel = tvDeviceModel;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceSerial = tvDeviceSerial;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but attach=false lets it derive layout params from parent
    // while still returning the layout root itself, which bind needs. Attaching is done by hand
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutDeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, and id still
    // holds the ID that failed.
    missingId: {
      id = R.id.iv_user_avatar;
      ImageViewCircle ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_device_bind_time;
      TextView tvDeviceBindTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceBindTime == null) {
        break missingId;
      }

      id = R.id.tv_device_mac;
      TextView tvDeviceMac = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceMac == null) {
        break missingId;
      }

      id = R.id.tv_device_model;
      TextView tvDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceModel == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_serial;
      TextView tvDeviceSerial = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSerial == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ActivityAboutDeviceInfoBinding((LinearLayout) rootView, ivUserAvatar, titleBar,
          tvDeviceBindTime, tvDeviceMac, tvDeviceModel, tvDeviceName, tvDeviceSerial, tvUserName);
    }
    // Reached only by a break. For example, if tv_device_mac is absent, the first three lookups
    // succeed and id still holds R.id.tv_device_mac, so the message ends with that ID's
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
