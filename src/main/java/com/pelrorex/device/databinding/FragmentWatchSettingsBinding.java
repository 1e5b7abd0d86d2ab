/*
 * Holds typed references to the views of the fragment_watch_settings layout, whose root is a
 * ScrollView. The inflate overloads build the view tree from that layout and pass its root to
 * bind. bind finds 38 descendant views by id in a fixed order and hands them all to the private
 * constructor. A binding is returned only when every lookup succeeded; otherwise bind throws with
 * the resource name of the first view it could not find, so callers never get a binding with a
 * null field.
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

/**
 * Implementing ViewBinding lets callers handle this through the generic interface, while getRoot
 * here narrows the return type to ScrollView.
 */
public final class FragmentWatchSettingsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the same view that was passed to bind, after
   * the cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * One of two Lottie animation views in the layout; the other is lavConnecting, found near the
   * end of bind.
   */
  @NonNull
  public final LottieAnimationView animLottieTransfer;

  @NonNull
  public final ImageView bgWatchShadow;

  @NonNull
  public final ConstraintLayout groupAboutDevice;

  @NonNull
  public final ConstraintLayout groupBtCallSetting;

  @NonNull
  public final ConstraintLayout groupDeviceState;

  @NonNull
  public final ConstraintLayout groupLocationSetting;

  @NonNull
  public final ConstraintLayout groupMessageManager;

  @NonNull
  public final ConstraintLayout groupMusicManager;

  @NonNull
  public final ConstraintLayout groupPhoneContacts;

  /**
   * Filled from the view with id group_sport_health, so search the layout for that id, not for
   * this field's name.
   */
  @NonNull
  public final ConstraintLayout groupOblaNor;

  @NonNull
  public final ConstraintLayout groupUnbind;

  @NonNull
  public final ConstraintLayout groupUpgrade;

  @NonNull
  public final ConstraintLayout groupUserGuide;

  @NonNull
  public final ConstraintLayout groupWatchDial;

  @NonNull
  public final ImageView ivAboutDevice;

  @NonNull
  public final ImageView ivDeviceBattery;

  @NonNull
  public final ImageView ivDeviceConnection;

  @NonNull
  public final ImageView ivDeviceWear;

  @NonNull
  public final ImageView ivMessageManager;

  @NonNull
  public final ImageView ivMusicManager;

  @NonNull
  public final ImageView ivPhoneContacts;

  /**
   * Filled from the view with id iv_sport_health, the same pairing as groupOblaNor.
   */
  @NonNull
  public final ImageView ivOblaNor;

  @NonNull
  public final ImageView ivUnbind;

  @NonNull
  public final ImageView ivUpgrade;

  @NonNull
  public final ImageView ivUpgradeArrow;

  @NonNull
  public final ImageView ivUserGuide;

  @NonNull
  public final ImageView ivWatchDial;

  @NonNull
  public final LottieAnimationView lavConnecting;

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
  public final TextView tvDeviceState;

  @NonNull
  public final TextView tvDeviceWear;

  @NonNull
  public final TextView tvGoBtCallSetting;

  @NonNull
  public final TextView tvGoLocationSetting;

  @NonNull
  public final TextView tvUpgradeSign;

  private FragmentWatchSettingsBinding(@NonNull ScrollView rootView,
      @NonNull LottieAnimationView animLottieTransfer, @NonNull ImageView bgWatchShadow,
      @NonNull ConstraintLayout groupAboutDevice, @NonNull ConstraintLayout groupBtCallSetting,
      @NonNull ConstraintLayout groupDeviceState, @NonNull ConstraintLayout groupLocationSetting,
      @NonNull ConstraintLayout groupMessageManager, @NonNull ConstraintLayout groupMusicManager,
      @NonNull ConstraintLayout groupPhoneContacts, @NonNull ConstraintLayout groupOblaNor,
      @NonNull ConstraintLayout groupUnbind, @NonNull ConstraintLayout groupUpgrade,
      @NonNull ConstraintLayout groupUserGuide, @NonNull ConstraintLayout groupWatchDial,
      @NonNull ImageView ivAboutDevice, @NonNull ImageView ivDeviceBattery,
      @NonNull ImageView ivDeviceConnection, @NonNull ImageView ivDeviceWear,
      @NonNull ImageView ivMessageManager, @NonNull ImageView ivMusicManager,
      @NonNull ImageView ivPhoneContacts, @NonNull ImageView ivOblaNor,
      @NonNull ImageView ivUnbind, @NonNull ImageView ivUpgrade, @NonNull ImageView ivUpgradeArrow,
      @NonNull ImageView ivUserGuide, @NonNull ImageView ivWatchDial,
      @NonNull LottieAnimationView lavConnecting, @NonNull TextView tvDevDebug,
      @NonNull TextView tvDeviceBattery, @NonNull TextView tvDeviceConnected,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceNotConnect,
      @NonNull TextView tvDeviceState, @NonNull TextView tvDeviceWear,
      @NonNull TextView tvGoBtCallSetting, @NonNull TextView tvGoLocationSetting,
      @NonNull TextView tvUpgradeSign) {
    this.rootView = rootView;
    this.animLottieTransfer = animLottieTransfer;
    this.bgWatchShadow = bgWatchShadow;
    this.groupAboutDevice = groupAboutDevice;
    this.groupBtCallSetting = groupBtCallSetting;
    this.groupDeviceState = groupDeviceState;
    this.groupLocationSetting = groupLocationSetting;
    this.groupMessageManager = groupMessageManager;
    this.groupMusicManager = groupMusicManager;
    this.groupPhoneContacts = groupPhoneContacts;
    this.groupOblaNor = groupOblaNor;
    this.groupUnbind = groupUnbind;
    this.groupUpgrade = groupUpgrade;
    this.groupUserGuide = groupUserGuide;
    this.groupWatchDial = groupWatchDial;
    this.ivAboutDevice = ivAboutDevice;
    this.ivDeviceBattery = ivDeviceBattery;
    this.ivDeviceConnection = ivDeviceConnection;
    this.ivDeviceWear = ivDeviceWear;
    this.ivMessageManager = ivMessageManager;
    this.ivMusicManager = ivMusicManager;
    this.ivPhoneContacts = ivPhoneContacts;
    this.ivOblaNor = ivOblaNor;
    this.ivUnbind = ivUnbind;
    this.ivUpgrade = ivUpgrade;
    this.ivUpgradeArrow = ivUpgradeArrow;
    this.ivUserGuide = ivUserGuide;
    this.ivWatchDial = ivWatchDial;
    this.lavConnecting = lavConnecting;
    this.tvDevDebug = tvDevDebug;
    this.tvDeviceBattery = tvDeviceBattery;
    this.tvDeviceConnected = tvDeviceConnected;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNotConnect = tvDeviceNotConnect;
    this.tvDeviceState = tvDeviceState;
    this.tvDeviceWear = tvDeviceWear;
    this.tvGoBtCallSetting = tvGoBtCallSetting;
    this.tvGoLocationSetting = tvGoLocationSetting;
    this.tvUpgradeSign = tvUpgradeSign;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot false, even when a parent is given. With a
    // parent it still builds layout params for the root, and it returns the inflated root itself
    // rather than the parent, which bind needs in order to search the right tree.
    View root = inflater.inflate(R.layout.fragment_watch_settings, parent, false);
    // Attachment is done by hand after inflation. This means attachToParent true requires a
    // non-null parent, because parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout lacking any required id fails at inflation time
    // with bind's exception.
    return bind(root);
  }

  @NonNull
  public static FragmentWatchSettingsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Reaching the return inside this block means success. Control that falls past the block's end
    // always comes from a break, so the code after it runs only on failure.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still names the view that
      // failed. For example, if bg_watch_shadow is absent, id holds R.id.bg_watch_shadow and the
      // message names that view, not anim_lottie_transfer.
      id = R.id.anim_lottie_transfer;
      // The generic return type is inferred from the variable. A view with this id but a different
      // class would fail with ClassCastException here, not with the missing-view exception.
      LottieAnimationView animLottieTransfer = ViewBindings.findChildViewById(rootView, id);
      if (animLottieTransfer == null) {
        break missingId;
      }

      id = R.id.bg_watch_shadow;
      ImageView bgWatchShadow = ViewBindings.findChildViewById(rootView, id);
      if (bgWatchShadow == null) {
        break missingId;
      }

      id = R.id.group_about_device;
      ConstraintLayout groupAboutDevice = ViewBindings.findChildViewById(rootView, id);
      if (groupAboutDevice == null) {
        break missingId;
      }

      id = R.id.group_bt_call_setting;
      ConstraintLayout groupBtCallSetting = ViewBindings.findChildViewById(rootView, id);
      if (groupBtCallSetting == null) {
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

      id = R.id.group_message_manager;
      ConstraintLayout groupMessageManager = ViewBindings.findChildViewById(rootView, id);
      if (groupMessageManager == null) {
        break missingId;
      }

      id = R.id.group_music_manager;
      ConstraintLayout groupMusicManager = ViewBindings.findChildViewById(rootView, id);
      if (groupMusicManager == null) {
        break missingId;
      }

      id = R.id.group_phone_contacts;
      ConstraintLayout groupPhoneContacts = ViewBindings.findChildViewById(rootView, id);
      if (groupPhoneContacts == null) {
        break missingId;
      }

      // The id is group_sport_health, and the view found is stored as groupOblaNor.
      id = R.id.group_sport_health;
      ConstraintLayout groupOblaNor = ViewBindings.findChildViewById(rootView, id);
      if (groupOblaNor == null) {
        break missingId;
      }

      id = R.id.group_unbind;
      ConstraintLayout groupUnbind = ViewBindings.findChildViewById(rootView, id);
      if (groupUnbind == null) {
        break missingId;
      }

      id = R.id.group_upgrade;
      ConstraintLayout groupUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (groupUpgrade == null) {
        break missingId;
      }

      id = R.id.group_user_guide;
      ConstraintLayout groupUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (groupUserGuide == null) {
        break missingId;
      }

      id = R.id.group_watch_dial;
      ConstraintLayout groupWatchDial = ViewBindings.findChildViewById(rootView, id);
      if (groupWatchDial == null) {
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

      id = R.id.iv_device_wear;
      ImageView ivDeviceWear = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceWear == null) {
        break missingId;
      }

      id = R.id.iv_message_manager;
      ImageView ivMessageManager = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageManager == null) {
        break missingId;
      }

      id = R.id.iv_music_manager;
      ImageView ivMusicManager = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicManager == null) {
        break missingId;
      }

      id = R.id.iv_phone_contacts;
      ImageView ivPhoneContacts = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneContacts == null) {
        break missingId;
      }

      // Same naming split as group_sport_health: the id iv_sport_health fills ivOblaNor.
      id = R.id.iv_sport_health;
      ImageView ivOblaNor = ViewBindings.findChildViewById(rootView, id);
      if (ivOblaNor == null) {
        break missingId;
      }

      id = R.id.iv_unbind;
      ImageView ivUnbind = ViewBindings.findChildViewById(rootView, id);
      if (ivUnbind == null) {
        break missingId;
      }

      id = R.id.iv_upgrade;
      ImageView ivUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgrade == null) {
        break missingId;
      }

      id = R.id.iv_upgrade_arrow;
      ImageView ivUpgradeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgradeArrow == null) {
        break missingId;
      }

      id = R.id.iv_user_guide;
      ImageView ivUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivUserGuide == null) {
        break missingId;
      }

      id = R.id.iv_watch_dial;
      ImageView ivWatchDial = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchDial == null) {
        break missingId;
      }

      // The second Lottie view; a plain ImageView or another class under this id would fail the
      // typed assignment.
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

      id = R.id.tv_go_bt_call_setting;
      TextView tvGoBtCallSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGoBtCallSetting == null) {
        break missingId;
      }

      id = R.id.tv_go_location_setting;
      TextView tvGoLocationSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLocationSetting == null) {
        break missingId;
      }

      // Last lookup. Passing this check means all 38 views were found.
      id = R.id.tv_upgrade_sign;
      TextView tvUpgradeSign = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeSign == null) {
        break missingId;
      }

      // The cast is the only check on the root's type. A root that is not a ScrollView throws
      // ClassCastException here, after all lookups succeeded.
      return new FragmentWatchSettingsBinding((ScrollView) rootView, animLottieTransfer,
          bgWatchShadow, groupAboutDevice, groupBtCallSetting, groupDeviceState,
          groupLocationSetting, groupMessageManager, groupMusicManager, groupPhoneContacts,
          groupOblaNor, groupUnbind, groupUpgrade, groupUserGuide, groupWatchDial,
          ivAboutDevice, ivDeviceBattery, ivDeviceConnection, ivDeviceWear, ivMessageManager,
          ivMusicManager, ivPhoneContacts, ivOblaNor, ivUnbind, ivUpgrade, ivUpgradeArrow,
          ivUserGuide, ivWatchDial, lavConnecting, tvDevDebug, tvDeviceBattery, tvDeviceConnected,
          tvDeviceName, tvDeviceNotConnect, tvDeviceState, tvDeviceWear, tvGoBtCallSetting,
          tvGoLocationSetting, tvUpgradeSign);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // that view, in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, not as a checked exception, so callers see
    // it as an unchecked crash unless they catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
