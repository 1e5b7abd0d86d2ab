/*
 * Gives typed access to the fragment_blood_pressure_device layout, whose root is a ScrollView
 * holding 26 required children: nine ConstraintLayout groups, ten ImageViews, one
 * LottieAnimationView and six TextViews. Both inflate overloads inflate the layout and hand the
 * result to bind. bind can also take a view that is already inflated. bind looks up every child in
 * a fixed order, stops at the first one that is absent and throws with that child's resource name.
 * A binding is built only after all 26 lookups succeed. As a result, each public field of an
 * instance that exists refers to a real view from the same inflated tree.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pelrorex.device.R;

public final class FragmentBloodPressureDeviceBinding implements ViewBinding {
  /**
   * Holds the view that getRoot() returns. bind fills it by casting its argument, so a root of any
   * other type than ScrollView cannot produce a binding.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView bgWatchShadow;

  /**
   * The nine ConstraintLayout fields are typed as ConstraintLayout because bind assigns each
   * lookup result to that type. If the view found under a group id has another class, bind throws
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout groupAboutDevice;

  @NonNull
  public final ConstraintLayout groupCommonFunctions;

  @NonNull
  public final ConstraintLayout groupDeviceSettings;

  @NonNull
  public final ConstraintLayout groupDeviceState;

  @NonNull
  public final ConstraintLayout groupMeasureFixedTime;

  @NonNull
  public final ConstraintLayout groupMeasureInterval;

  @NonNull
  public final ConstraintLayout groupMeasureNow;

  @NonNull
  public final ConstraintLayout groupUnbind;

  @NonNull
  public final ConstraintLayout groupUserGuide;

  /**
   * The ivAboutDevice through ivUserGuide ImageViews are looked up in this order in bind, after
   * bgWatchShadow and the groups. A failure among them reports the first absent one.
   */
  @NonNull
  public final ImageView ivAboutDevice;

  @NonNull
  public final ImageView ivDeviceBattery;

  @NonNull
  public final ImageView ivDeviceConnection;

  @NonNull
  public final ImageView ivDeviceSettings;

  @NonNull
  public final ImageView ivMeasureFixedTime;

  @NonNull
  public final ImageView ivMeasureInterval;

  @NonNull
  public final ImageView ivMeasureNow;

  @NonNull
  public final ImageView ivUnbind;

  @NonNull
  public final ImageView ivUserGuide;

  /**
   * lavConnecting is typed as the Lottie animation view, so the layout must declare that exact
   * class (or a subclass) under lav_connecting. If it does not, the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lavConnecting;

  /**
   * The six TextView fields are the last lookups in bind. A missing one is only detected after
   * every earlier child was found.
   */
  @NonNull
  public final TextView tvDevDebug;

  @NonNull
  public final TextView tvDeviceBattery;

  @NonNull
  public final TextView tvDeviceConnected;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNotConnect;

  @NonNull
  public final TextView tvTitleCommonFunctions;

  /**
   * The constructor is private, so bind is the only path that creates an instance. That is why the
   * non-null annotations on all 27 arguments hold. The argument order must match the call in bind
   * exactly, because most arguments share a type and a swap would not fail to build.
   */
  private FragmentBloodPressureDeviceBinding(@NonNull ScrollView rootView,
      @NonNull ImageView bgWatchShadow, @NonNull ConstraintLayout groupAboutDevice,
      @NonNull ConstraintLayout groupCommonFunctions,
      @NonNull ConstraintLayout groupDeviceSettings,
      @NonNull ConstraintLayout groupDeviceState,
      @NonNull ConstraintLayout groupMeasureFixedTime,
      @NonNull ConstraintLayout groupMeasureInterval,
      @NonNull ConstraintLayout groupMeasureNow, @NonNull ConstraintLayout groupUnbind,
      @NonNull ConstraintLayout groupUserGuide, @NonNull ImageView ivAboutDevice,
      @NonNull ImageView ivDeviceBattery, @NonNull ImageView ivDeviceConnection,
      @NonNull ImageView ivDeviceSettings, @NonNull ImageView ivMeasureFixedTime,
      @NonNull ImageView ivMeasureInterval, @NonNull ImageView ivMeasureNow,
      @NonNull ImageView ivUnbind, @NonNull ImageView ivUserGuide,
      @NonNull LottieAnimationView lavConnecting, @NonNull TextView tvDevDebug,
      @NonNull TextView tvDeviceBattery, @NonNull TextView tvDeviceConnected,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceNotConnect,
      @NonNull TextView tvTitleCommonFunctions) {
    this.rootView = rootView;
    this.bgWatchShadow = bgWatchShadow;
    this.groupAboutDevice = groupAboutDevice;
    this.groupCommonFunctions = groupCommonFunctions;
    this.groupDeviceSettings = groupDeviceSettings;
    this.groupDeviceState = groupDeviceState;
    this.groupMeasureFixedTime = groupMeasureFixedTime;
    this.groupMeasureInterval = groupMeasureInterval;
    this.groupMeasureNow = groupMeasureNow;
    this.groupUnbind = groupUnbind;
    this.groupUserGuide = groupUserGuide;
    this.ivAboutDevice = ivAboutDevice;
    this.ivDeviceBattery = ivDeviceBattery;
    this.ivDeviceConnection = ivDeviceConnection;
    this.ivDeviceSettings = ivDeviceSettings;
    this.ivMeasureFixedTime = ivMeasureFixedTime;
    this.ivMeasureInterval = ivMeasureInterval;
    this.ivMeasureNow = ivMeasureNow;
    this.ivUnbind = ivUnbind;
    this.ivUserGuide = ivUserGuide;
    this.lavConnecting = lavConnecting;
    this.tvDevDebug = tvDevDebug;
    this.tvDeviceBattery = tvDeviceBattery;
    this.tvDeviceConnected = tvDeviceConnected;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNotConnect = tvDeviceNotConnect;
    this.tvTitleCommonFunctions = tvTitleCommonFunctions;
  }

  /**
   * Returns the ScrollView root itself. Callers such as a fragment's view creation hand this view
   * to the framework, not any of the child fields.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with no parent and no attach. The root then gets
   * no layout params from a parent until it is added somewhere.
   */
  @NonNull
  public static FragmentBloodPressureDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBloodPressureDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching happens by hand below. With
    // attachToParent true and a null parent, the addView call would have no target, so callers
    // that attach must pass a parent.
    View root = inflater.inflate(R.layout.fragment_blood_pressure_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree of this layout, not only one from inflate. The tree must
   * contain all 26 ids, and its root must be a ScrollView.
   */
  @NonNull
  public static FragmentBloodPressureDeviceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. id always holds
    // the last id tried, so the error names the exact child that was absent.
    missingId: {
      id = R.id.bg_watch_shadow;
      // findChildViewById returns null when no view with the id is found. The generic return type
      // is cast to ImageView at this assignment.
      ImageView bgWatchShadow = ViewBindings.findChildViewById(rootView, id);
      if (bgWatchShadow == null) {
        break missingId;
      }

      id = R.id.group_about_device;
      ConstraintLayout groupAboutDevice = ViewBindings.findChildViewById(rootView, id);
      if (groupAboutDevice == null) {
        break missingId;
      }

      id = R.id.group_common_functions;
      ConstraintLayout groupCommonFunctions = ViewBindings.findChildViewById(rootView, id);
      if (groupCommonFunctions == null) {
        break missingId;
      }

      id = R.id.group_device_settings;
      ConstraintLayout groupDeviceSettings = ViewBindings.findChildViewById(rootView, id);
      if (groupDeviceSettings == null) {
        break missingId;
      }

      id = R.id.group_device_state;
      ConstraintLayout groupDeviceState = ViewBindings.findChildViewById(rootView, id);
      if (groupDeviceState == null) {
        break missingId;
      }

      id = R.id.group_measure_fixed_time;
      ConstraintLayout groupMeasureFixedTime = ViewBindings.findChildViewById(rootView, id);
      if (groupMeasureFixedTime == null) {
        break missingId;
      }

      id = R.id.group_measure_interval;
      ConstraintLayout groupMeasureInterval = ViewBindings.findChildViewById(rootView, id);
      if (groupMeasureInterval == null) {
        break missingId;
      }

      id = R.id.group_measure_now;
      ConstraintLayout groupMeasureNow = ViewBindings.findChildViewById(rootView, id);
      if (groupMeasureNow == null) {
        break missingId;
      }

      id = R.id.group_unbind;
      ConstraintLayout groupUnbind = ViewBindings.findChildViewById(rootView, id);
      if (groupUnbind == null) {
        break missingId;
      }

      id = R.id.group_user_guide;
      ConstraintLayout groupUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (groupUserGuide == null) {
        break missingId;
      }

      id = R.id.iv_about_device;
      ImageView ivAboutDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutDevice == null) {
        break missingId;
      }

      id = R.id.iv_device_battery;
      ImageView ivDeviceBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceBattery == null) {
        break missingId;
      }

      id = R.id.iv_device_connection;
      ImageView ivDeviceConnection = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceConnection == null) {
        break missingId;
      }

      id = R.id.iv_device_settings;
      ImageView ivDeviceSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceSettings == null) {
        break missingId;
      }

      id = R.id.iv_measure_fixed_time;
      ImageView ivMeasureFixedTime = ViewBindings.findChildViewById(rootView, id);
      if (ivMeasureFixedTime == null) {
        break missingId;
      }

      id = R.id.iv_measure_interval;
      ImageView ivMeasureInterval = ViewBindings.findChildViewById(rootView, id);
      if (ivMeasureInterval == null) {
        break missingId;
      }

      id = R.id.iv_measure_now;
      ImageView ivMeasureNow = ViewBindings.findChildViewById(rootView, id);
      if (ivMeasureNow == null) {
        break missingId;
      }

      id = R.id.iv_unbind;
      ImageView ivUnbind = ViewBindings.findChildViewById(rootView, id);
      if (ivUnbind == null) {
        break missingId;
      }

      id = R.id.iv_user_guide;
      ImageView ivUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivUserGuide == null) {
        break missingId;
      }

      // Same check as the others. Reaching here means the ten ImageViews and nine groups were all
      // found.
      id = R.id.lav_connecting;
      LottieAnimationView lavConnecting = ViewBindings.findChildViewById(rootView, id);
      if (lavConnecting == null) {
        break missingId;
      }

      id = R.id.tv_dev_debug;
      TextView tvDevDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvDevDebug == null) {
        break missingId;
      }

      id = R.id.tv_device_battery;
      TextView tvDeviceBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceBattery == null) {
        break missingId;
      }

      id = R.id.tv_device_connected;
      TextView tvDeviceConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceConnected == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_not_connect;
      TextView tvDeviceNotConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNotConnect == null) {
        break missingId;
      }

      id = R.id.tv_title_common_functions;
      TextView tvTitleCommonFunctions = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCommonFunctions == null) {
        break missingId;
      }

      // The ScrollView cast happens only here, after all lookups. A root of the wrong type with
      // every id present still fails at this line.
      return new FragmentBloodPressureDeviceBinding((ScrollView) rootView, bgWatchShadow,
          groupAboutDevice, groupCommonFunctions, groupDeviceSettings, groupDeviceState,
          groupMeasureFixedTime, groupMeasureInterval, groupMeasureNow, groupUnbind,
          groupUserGuide, ivAboutDevice, ivDeviceBattery, ivDeviceConnection, ivDeviceSettings,
          ivMeasureFixedTime, ivMeasureInterval, ivMeasureNow, ivUnbind, ivUserGuide,
          lavConnecting, tvDevDebug, tvDeviceBattery, tvDeviceConnected, tvDeviceName,
          tvDeviceNotConnect, tvTitleCommonFunctions);
    }
    // Example: if tv_device_name is the first id not found, id equals R.id.tv_device_name. The
    // message becomes the fixed prefix followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
