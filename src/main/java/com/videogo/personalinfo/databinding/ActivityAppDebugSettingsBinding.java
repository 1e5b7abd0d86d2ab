/*
 * Holds typed references to every view of the debug-settings screen so callers can reach them
 * without repeated lookups. Callers get an instance from one of the two inflate methods, which
 * inflate the activity_app_debug_settings layout and pass its root to bind, or they call bind
 * directly on a root they already have. bind resolves the 24 child views by id in a fixed order.
 * It then either builds the object with all of them or throws on the first one that is absent.
 * After construction the object exposes only fields and never changes them.
 */
package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;
import com.videogo.widget.TitleBar;

/**
 * Instances are immutable: every reference is final and is set once by the private constructor,
 * and only bind calls that constructor, so each field is non-null for the object's whole life.
 */
public final class ActivityAppDebugSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the view it receives to ScrollView, so
   * the layout's root must be one.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The button fields are resolved before any radio control, so if several views are absent, a
   * missing button is the one reported.
   */
  @NonNull
  public final Button btnVeltatix;

  @NonNull
  public final Button btnVeltatixNet;

  @NonNull
  public final Button btnNotificationListenerSettings;

  @NonNull
  public final Button btnTelecomAuthWebview;

  /**
   * The open and close radio buttons share name stems with the groups below, such as
   * BloodPressureMore, but this class does not link them; which RadioGroup holds which button
   * comes from the layout resource.
   */
  @NonNull
  public final RadioButton rbCloseBloodPressureMore;

  @NonNull
  public final RadioButton rbCloseCustomMember;

  @NonNull
  public final RadioButton rbCloseDcLogUoload;

  @NonNull
  public final RadioButton rbCloseEcgDevice;

  @NonNull
  public final RadioButton rbCloseSkipUpdateInterval;

  @NonNull
  public final RadioButton rbOpenBloodPressureMore;

  @NonNull
  public final RadioButton rbOpenCustomMember;

  @NonNull
  public final RadioButton rbOpenDcLogUoload;

  @NonNull
  public final RadioButton rbOpenEcgDevice;

  @NonNull
  public final RadioButton rbOpenSkipUpdateInterval;

  /**
   * Unlike the other radio buttons, this pair is named by log server rather than by open or close
   * state, and rgUploadLogServer is the group with the matching name.
   */
  @NonNull
  public final RadioButton rbUploadLogServerRelease;

  @NonNull
  public final RadioButton rbUploadLogServerTest12;

  /**
   * The six groups are looked up after all twelve radio buttons, so a missing radio button is
   * reported ahead of a missing group.
   */
  @NonNull
  public final RadioGroup rgBloodPressureMore;

  @NonNull
  public final RadioGroup rgCustomMember;

  @NonNull
  public final RadioGroup rgDcLogUoload;

  @NonNull
  public final RadioGroup rgEcgDevice;

  @NonNull
  public final RadioGroup rgSkipUpdateInterval;

  @NonNull
  public final RadioGroup rgUploadLogServer;

  /**
   * The lookup result is cast to TitleBar when it is assigned in bind, so a view of another type
   * under title_bar fails with a ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvUserInfo;

  /**
   * Parameters follow the order of the fields. Two arguments of the same type could be swapped and
   * still compile, so bind's argument list must stay in step with this signature.
   */
  private ActivityAppDebugSettingsBinding(@NonNull ScrollView rootView, @NonNull Button btnVeltatix,
      @NonNull Button btnVeltatixNet, @NonNull Button btnNotificationListenerSettings,
      @NonNull Button btnTelecomAuthWebview, @NonNull RadioButton rbCloseBloodPressureMore,
      @NonNull RadioButton rbCloseCustomMember, @NonNull RadioButton rbCloseDcLogUoload,
      @NonNull RadioButton rbCloseEcgDevice, @NonNull RadioButton rbCloseSkipUpdateInterval,
      @NonNull RadioButton rbOpenBloodPressureMore, @NonNull RadioButton rbOpenCustomMember,
      @NonNull RadioButton rbOpenDcLogUoload, @NonNull RadioButton rbOpenEcgDevice,
      @NonNull RadioButton rbOpenSkipUpdateInterval, @NonNull RadioButton rbUploadLogServerRelease,
      @NonNull RadioButton rbUploadLogServerTest12, @NonNull RadioGroup rgBloodPressureMore,
      @NonNull RadioGroup rgCustomMember, @NonNull RadioGroup rgDcLogUoload,
      @NonNull RadioGroup rgEcgDevice, @NonNull RadioGroup rgSkipUpdateInterval,
      @NonNull RadioGroup rgUploadLogServer, @NonNull TitleBar titleBar,
      @NonNull TextView tvUserInfo) {
    this.rootView = rootView;
    this.btnVeltatix = btnVeltatix;
    this.btnVeltatixNet = btnVeltatixNet;
    this.btnNotificationListenerSettings = btnNotificationListenerSettings;
    this.btnTelecomAuthWebview = btnTelecomAuthWebview;
    this.rbCloseBloodPressureMore = rbCloseBloodPressureMore;
    this.rbCloseCustomMember = rbCloseCustomMember;
    this.rbCloseDcLogUoload = rbCloseDcLogUoload;
    this.rbCloseEcgDevice = rbCloseEcgDevice;
    this.rbCloseSkipUpdateInterval = rbCloseSkipUpdateInterval;
    this.rbOpenBloodPressureMore = rbOpenBloodPressureMore;
    this.rbOpenCustomMember = rbOpenCustomMember;
    this.rbOpenDcLogUoload = rbOpenDcLogUoload;
    this.rbOpenEcgDevice = rbOpenEcgDevice;
    this.rbOpenSkipUpdateInterval = rbOpenSkipUpdateInterval;
    this.rbUploadLogServerRelease = rbUploadLogServerRelease;
    this.rbUploadLogServerTest12 = rbUploadLogServerTest12;
    this.rgBloodPressureMore = rgBloodPressureMore;
    this.rgCustomMember = rgCustomMember;
    this.rgDcLogUoload = rgDcLogUoload;
    this.rgEcgDevice = rgEcgDevice;
    this.rgSkipUpdateInterval = rgSkipUpdateInterval;
    this.rgUploadLogServer = rgUploadLogServer;
    this.titleBar = titleBar;
    this.tvUserInfo = tvUserInfo;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers can use scroll methods
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the returned root has no parent and no
   * LayoutParams derived from one.
   */
  @NonNull
  public static ActivityAppDebugSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true and parent is
   * null, the addView call throws a NullPointerException.
   */
  @NonNull
  public static ActivityAppDebugSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams that suit parent
    // while leaving the view detached, so the attach decision stays with the explicit addView
    // below.
    View root = inflater.inflate(R.layout.activity_app_debug_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required view is missing, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any root that is already inflated. The lookups search under rootView, and rootView
   * itself must be a ScrollView or the final cast fails.
   */
  @NonNull
  public static ActivityAppDebugSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed. The code after the block turns that id into a resource name.
    missingId: {
      // Each step writes id before its lookup, never after, and this keeps id pointing at the
      // failing view when the block is left.
      id = R.id.btn_veltatix;
      Button btnVeltatix = ViewBindings.findChildViewById(rootView, id);
      // Example: if btn_veltatix is found but btn_veltatix_net is not, the break happens with id
      // equal to R.id.btn_veltatix_net, no later lookup runs, and the message names that id.
      if (btnVeltatix == null) {
        break missingId;
      }

      id = R.id.btn_veltatix_net;
      Button btnVeltatixNet = ViewBindings.findChildViewById(rootView, id);
      if (btnVeltatixNet == null) {
        break missingId;
      }

      id = R.id.btn_notification_listener_settings;
      Button btnNotificationListenerSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationListenerSettings == null) {
        break missingId;
      }

      id = R.id.btn_telecom_auth_webview;
      Button btnTelecomAuthWebview = ViewBindings.findChildViewById(rootView, id);
      if (btnTelecomAuthWebview == null) {
        break missingId;
      }

      id = R.id.rb_close_blood_pressure_more;
      RadioButton rbCloseBloodPressureMore = ViewBindings.findChildViewById(rootView, id);
      if (rbCloseBloodPressureMore == null) {
        break missingId;
      }

      id = R.id.rb_close_custom_member;
      RadioButton rbCloseCustomMember = ViewBindings.findChildViewById(rootView, id);
      if (rbCloseCustomMember == null) {
        break missingId;
      }

      id = R.id.rb_close_dc_log_uoload;
      RadioButton rbCloseDcLogUoload = ViewBindings.findChildViewById(rootView, id);
      if (rbCloseDcLogUoload == null) {
        break missingId;
      }

      id = R.id.rb_close_ecg_device;
      RadioButton rbCloseEcgDevice = ViewBindings.findChildViewById(rootView, id);
      if (rbCloseEcgDevice == null) {
        break missingId;
      }

      id = R.id.rb_close_skip_update_interval;
      RadioButton rbCloseSkipUpdateInterval = ViewBindings.findChildViewById(rootView, id);
      if (rbCloseSkipUpdateInterval == null) {
        break missingId;
      }

      id = R.id.rb_open_blood_pressure_more;
      RadioButton rbOpenBloodPressureMore = ViewBindings.findChildViewById(rootView, id);
      if (rbOpenBloodPressureMore == null) {
        break missingId;
      }

      id = R.id.rb_open_custom_member;
      RadioButton rbOpenCustomMember = ViewBindings.findChildViewById(rootView, id);
      if (rbOpenCustomMember == null) {
        break missingId;
      }

      id = R.id.rb_open_dc_log_uoload;
      RadioButton rbOpenDcLogUoload = ViewBindings.findChildViewById(rootView, id);
      if (rbOpenDcLogUoload == null) {
        break missingId;
      }

      id = R.id.rb_open_ecg_device;
      RadioButton rbOpenEcgDevice = ViewBindings.findChildViewById(rootView, id);
      if (rbOpenEcgDevice == null) {
        break missingId;
      }

      id = R.id.rb_open_skip_update_interval;
      RadioButton rbOpenSkipUpdateInterval = ViewBindings.findChildViewById(rootView, id);
      if (rbOpenSkipUpdateInterval == null) {
        break missingId;
      }

      id = R.id.rb_upload_log_server_release;
      RadioButton rbUploadLogServerRelease = ViewBindings.findChildViewById(rootView, id);
      if (rbUploadLogServerRelease == null) {
        break missingId;
      }

      id = R.id.rb_upload_log_server_test12;
      RadioButton rbUploadLogServerTest12 = ViewBindings.findChildViewById(rootView, id);
      if (rbUploadLogServerTest12 == null) {
        break missingId;
      }

      id = R.id.rg_blood_pressure_more;
      RadioGroup rgBloodPressureMore = ViewBindings.findChildViewById(rootView, id);
      if (rgBloodPressureMore == null) {
        break missingId;
      }

      id = R.id.rg_custom_member;
      RadioGroup rgCustomMember = ViewBindings.findChildViewById(rootView, id);
      if (rgCustomMember == null) {
        break missingId;
      }

      id = R.id.rg_dc_log_uoload;
      RadioGroup rgDcLogUoload = ViewBindings.findChildViewById(rootView, id);
      if (rgDcLogUoload == null) {
        break missingId;
      }

      id = R.id.rg_ecg_device;
      RadioGroup rgEcgDevice = ViewBindings.findChildViewById(rootView, id);
      if (rgEcgDevice == null) {
        break missingId;
      }

      id = R.id.rg_skip_update_interval;
      RadioGroup rgSkipUpdateInterval = ViewBindings.findChildViewById(rootView, id);
      if (rgSkipUpdateInterval == null) {
        break missingId;
      }

      id = R.id.rg_upload_log_server;
      RadioGroup rgUploadLogServer = ViewBindings.findChildViewById(rootView, id);
      if (rgUploadLogServer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded, so every constructor argument is non-null. The
      // cast throws a ClassCastException if rootView is not a ScrollView.
      return new ActivityAppDebugSettingsBinding((ScrollView) rootView, btnVeltatix, btnVeltatixNet,
          btnNotificationListenerSettings, btnTelecomAuthWebview, rbCloseBloodPressureMore,
          rbCloseCustomMember, rbCloseDcLogUoload, rbCloseEcgDevice, rbCloseSkipUpdateInterval,
          rbOpenBloodPressureMore, rbOpenCustomMember, rbOpenDcLogUoload, rbOpenEcgDevice,
          rbOpenSkipUpdateInterval, rbUploadLogServerRelease, rbUploadLogServerTest12,
          rgBloodPressureMore, rgCustomMember, rgDcLogUoload, rgEcgDevice, rgSkipUpdateInterval,
          rgUploadLogServer, titleBar, tvUserInfo);
    }
    // getResourceName returns the full package:type/entry form, so a missing tv_user_info gives a
    // message like Missing required view with ID: <package>:id/tv_user_info.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
