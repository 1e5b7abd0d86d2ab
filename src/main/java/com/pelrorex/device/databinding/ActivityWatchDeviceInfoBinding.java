/*
 * Gives typed access to the views of the activity_watch_device_info layout. Either inflate
 * overload inflates the layout and passes its root to bind. bind finds every required child by ID
 * and hands them all to the private constructor, so a binding exists only when each view was
 * found. All view fields are final and set once, and the layout's root stays private behind
 * getRoot. Callers keep the returned instance and read its public fields instead of looking each
 * view up again.
 */
package com.pelrorex.device.databinding;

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

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivityWatchDeviceInfoBinding implements ViewBinding {
  /**
   * The inflated root. bind casts the view it receives to LinearLayout, so this is that same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupBleSearchName;

  @NonNull
  public final LinearLayout groupDeviceName;

  @NonNull
  public final ConstraintLayout groupDeviceVersion;

  @NonNull
  public final ConstraintLayout groupUserGuide;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBleSearchName;

  @NonNull
  public final TextView tvDeviceBindTime;

  @NonNull
  public final TextView tvDeviceMac;

  @NonNull
  public final TextView tvDeviceModel;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNewVersionSign;

  @NonNull
  public final TextView tvDeviceSerial;

  @NonNull
  public final TextView tvDeviceVersion;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance; it stores views that bind has already
   * checked for null, without further checks.
   */
  private ActivityWatchDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupBleSearchName, @NonNull LinearLayout groupDeviceName,
      @NonNull ConstraintLayout groupDeviceVersion, @NonNull ConstraintLayout groupUserGuide,
      @NonNull TitleBar titleBar, @NonNull TextView tvBleSearchName,
      @NonNull TextView tvDeviceBindTime, @NonNull TextView tvDeviceMac,
      @NonNull TextView tvDeviceModel, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceNewVersionSign, @NonNull TextView tvDeviceSerial,
      @NonNull TextView tvDeviceVersion, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.groupBleSearchName = groupBleSearchName;
    this.groupDeviceName = groupDeviceName;
    this.groupDeviceVersion = groupDeviceVersion;
    this.groupUserGuide = groupUserGuide;
    this.titleBar = titleBar;
    this.tvBleSearchName = tvBleSearchName;
    this.tvDeviceBindTime = tvDeviceBindTime;
    this.tvDeviceMac = tvDeviceMac;
    this.tvDeviceModel = tvDeviceModel;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNewVersionSign = tvDeviceNewVersionSign;
    this.tvDeviceSerial = tvDeviceSerial;
    this.tvDeviceVersion = tvDeviceVersion;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root view that was passed to bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityWatchDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since parent.addView is called on it.
   */
  @NonNull
  public static ActivityWatchDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so the parent is used only to build the root's layout
    // params; attaching, if asked, is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_watch_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so the lookups work the same in both
    // cases.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view, and ClassCastException if rootView
   * is not a LinearLayout. When several views are missing, the order below decides which one is
   * reported: if both group_device_name and tv_title are absent, the message names
   * group_device_name, because it is checked first.
   */
  @NonNull
  public static ActivityWatchDeviceInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // The successful path returns from inside this block, so the code after it runs only after a
    // break, with id holding the ID that failed.
    missingId: {
      id = R.id.group_ble_search_name;
      LinearLayout groupBleSearchName = ViewBindings.findChildViewById(rootView, id);
      if (groupBleSearchName == null) {
        break missingId;
      }

      id = R.id.group_device_name;
      LinearLayout groupDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (groupDeviceName == null) {
        break missingId;
      }

      id = R.id.group_device_version;
      ConstraintLayout groupDeviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (groupDeviceVersion == null) {
        break missingId;
      }

      id = R.id.group_user_guide;
      ConstraintLayout groupUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (groupUserGuide == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_ble_search_name;
      TextView tvBleSearchName = ViewBindings.findChildViewById(rootView, id);
      if (tvBleSearchName == null) {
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

      id = R.id.tv_device_new_version_sign;
      TextView tvDeviceNewVersionSign = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNewVersionSign == null) {
        break missingId;
      }

      id = R.id.tv_device_serial;
      TextView tvDeviceSerial = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSerial == null) {
        break missingId;
      }

      id = R.id.tv_device_version;
      TextView tvDeviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceVersion == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the cast to LinearLayout is the only
      // check on the root's own type.
      return new ActivityWatchDeviceInfoBinding((LinearLayout) rootView, groupBleSearchName,
          groupDeviceName, groupDeviceVersion, groupUserGuide, titleBar, tvBleSearchName,
          tvDeviceBindTime, tvDeviceMac, tvDeviceModel, tvDeviceName, tvDeviceNewVersionSign,
          tvDeviceSerial, tvDeviceVersion, tvTitle);
    }
    // getResourceName turns the numeric ID into its full name, of the form package:id/entry, so
    // the message ends in id/tv_title rather than showing a bare number when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
