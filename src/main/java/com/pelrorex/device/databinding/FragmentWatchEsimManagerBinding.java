/*
 * Gives typed access to the fifteen views of the fragment_watch_esim_manager layout, among them an
 * animation view and a list, through one object of final, non-null fields. Inflating goes through
 * the two inflate overloads, which both end in bind, and bind also works on a root inflated
 * elsewhere. bind searches for each child by id in a fixed order and builds the binding only when
 * all are present. On the first missing view it throws with that view's resource name. The root
 * must be a NestedScrollView, since bind casts it before calling the private constructor.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pelrorex.device.R;

public final class FragmentWatchEsimManagerBinding implements ViewBinding {
  /**
   * Private root reference, returned by getRoot; it is the view passed to bind after the
   * NestedScrollView cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * These fields are final and are never null once constructed, since bind reaches the constructor
   * only after every lookup has found a view.
   */
  @NonNull
  public final ImageView bgWatchShadow;

  @NonNull
  public final ConstraintLayout groupDeviceState;

  @NonNull
  public final ConstraintLayout groupLocationSetting;

  @NonNull
  public final ImageView ivDeviceBattery;

  @NonNull
  public final ImageView ivDeviceConnection;

  @NonNull
  public final ImageView ivDeviceWear;

  /**
   * Typed as LottieAnimationView, so bind's lookup yields that type directly and callers need no
   * cast.
   */
  @NonNull
  public final LottieAnimationView lavConnecting;

  /**
   * Held as a RecyclerView; the binding only locates it, and any adapter or layout manager must be
   * set by the caller.
   */
  @NonNull
  public final RecyclerView rvEntry;

  @NonNull
  public final TextView tvDeviceBattery;

  @NonNull
  public final TextView tvDeviceConnected;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNotConnect;

  @NonNull
  public final TextView tvDeviceState;

  @NonNull
  public final TextView tvDeviceWear;

  @NonNull
  public final TextView tvGoLocationSetting;

  /**
   * Reachable only from bind, and it does nothing but copy the checked references into the fields.
   */
  private FragmentWatchEsimManagerBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView bgWatchShadow, @NonNull ConstraintLayout groupDeviceState,
      @NonNull ConstraintLayout groupLocationSetting, @NonNull ImageView ivDeviceBattery,
      @NonNull ImageView ivDeviceConnection, @NonNull ImageView ivDeviceWear,
      @NonNull LottieAnimationView lavConnecting, @NonNull RecyclerView rvEntry,
      @NonNull TextView tvDeviceBattery, @NonNull TextView tvDeviceConnected,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceNotConnect,
      @NonNull TextView tvDeviceState, @NonNull TextView tvDeviceWear,
      @NonNull TextView tvGoLocationSetting) {
    this.rootView = rootView;
    this.bgWatchShadow = bgWatchShadow;
    this.groupDeviceState = groupDeviceState;
    this.groupLocationSetting = groupLocationSetting;
    this.ivDeviceBattery = ivDeviceBattery;
    this.ivDeviceConnection = ivDeviceConnection;
    this.ivDeviceWear = ivDeviceWear;
    this.lavConnecting = lavConnecting;
    this.rvEntry = rvEntry;
    this.tvDeviceBattery = tvDeviceBattery;
    this.tvDeviceConnected = tvDeviceConnected;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNotConnect = tvDeviceNotConnect;
    this.tvDeviceState = tvDeviceState;
    this.tvDeviceWear = tvDeviceWear;
    this.tvGoLocationSetting = tvGoLocationSetting;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Same object bind received, so it is the top of the tree that every field lives in.
    return rootView;
  }

  @NonNull
  public static FragmentWatchEsimManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to add the returned root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchEsimManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root, not parent; a non-null
    // parent still lends its layout params before the manual add below.
    View root = inflater.inflate(R.layout.fragment_watch_esim_manager, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    // bind does every lookup and the root cast, so a faulty layout fails the same way whichever
    // inflate overload is used.
    return bind(root);
  }

  @NonNull
  public static FragmentWatchEsimManagerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error can name the missing view.
    int id;
    // A break from any check below jumps past the return straight to the throw, so the constructor
    // runs only when all fifteen views were found.
    missingId: {
      // Views are looked up in field order and the first null ends the search; for example, a
      // layout lacking only rv_entry leaves id at R.id.rv_entry after seven successful lookups.
      id = R.id.bg_watch_shadow;
      // findChildViewById returns null when no view with this id is found under rootView, and each
      // step below checks for exactly that.
      ImageView bgWatchShadow = ViewBindings.findChildViewById(rootView, id);
      if (bgWatchShadow == null) {
        break missingId;
      }

      id = R.id.group_device_state;
      ConstraintLayout groupDeviceState = ViewBindings.findChildViewById(rootView, id);
      if (groupDeviceState == null) {
        break missingId;
      }

      id = R.id.group_location_setting;
      ConstraintLayout groupLocationSetting = ViewBindings.findChildViewById(rootView, id);
      if (groupLocationSetting == null) {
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

      id = R.id.iv_device_wear;
      ImageView ivDeviceWear = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceWear == null) {
        break missingId;
      }

      id = R.id.lav_connecting;
      LottieAnimationView lavConnecting = ViewBindings.findChildViewById(rootView, id);
      if (lavConnecting == null) {
        break missingId;
      }

      id = R.id.rv_entry;
      RecyclerView rvEntry = ViewBindings.findChildViewById(rootView, id);
      if (rvEntry == null) {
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

      id = R.id.tv_device_state;
      TextView tvDeviceState = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceState == null) {
        break missingId;
      }

      id = R.id.tv_device_wear;
      TextView tvDeviceWear = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceWear == null) {
        break missingId;
      }

      id = R.id.tv_go_location_setting;
      TextView tvGoLocationSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLocationSetting == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a NestedScrollView, even after all
      // child lookups passed.
      return new FragmentWatchEsimManagerBinding((NestedScrollView) rootView, bgWatchShadow,
          groupDeviceState, groupLocationSetting, ivDeviceBattery, ivDeviceConnection, ivDeviceWear,
          lavConnecting, rvEntry, tvDeviceBattery, tvDeviceConnected, tvDeviceName,
          tvDeviceNotConnect, tvDeviceState, tvDeviceWear, tvGoLocationSetting);
    }
    // Only a break leads here, so id is the id that just failed; getResourceName gives its
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
