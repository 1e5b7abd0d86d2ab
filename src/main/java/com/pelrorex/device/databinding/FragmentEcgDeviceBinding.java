/*
 * Gives typed access to the views of the fragment_ecg_device layout through one object with a
 * final, non-null field for each view. Both inflate overloads inflate the layout and then hand its
 * root to bind, and bind can also be called directly on a root that is already inflated. bind
 * looks up seventeen child views by id in a fixed order. It builds the instance only when every
 * lookup succeeds, and otherwise throws naming the first id it could not find. Because every field
 * is final, a binding always points at the view tree it was built from.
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

import com.pelrorex.device.R;

public final class FragmentEcgDeviceBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; it is the same view
   * object bind received, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is set once in the constructor and is never null, because bind creates
   * no binding when any lookup returns null.
   */
  @NonNull
  public final ConstraintLayout groupAboutDevice;

  @NonNull
  public final ConstraintLayout groupDeviceState;

  @NonNull
  public final ConstraintLayout groupDynamicMeasure;

  @NonNull
  public final ConstraintLayout groupStaticMeasure;

  @NonNull
  public final ConstraintLayout groupUnbind;

  @NonNull
  public final ConstraintLayout groupUserGuide;

  @NonNull
  public final ImageView ivAboutDevice;

  @NonNull
  public final ImageView ivDevicePreview;

  @NonNull
  public final ImageView ivDynamicMeasure;

  @NonNull
  public final ImageView ivExplainCharging;

  @NonNull
  public final ImageView ivStaticMeasure;

  @NonNull
  public final ImageView ivUnbind;

  @NonNull
  public final ImageView ivUserGuide;

  @NonNull
  public final TextView tvDevDebug;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvExplainChargingMessage;

  @NonNull
  public final TextView tvExplainChargingTitle;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the constructor just stores each reference in its matching field.
   */
  private FragmentEcgDeviceBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout groupAboutDevice, @NonNull ConstraintLayout groupDeviceState,
      @NonNull ConstraintLayout groupDynamicMeasure, @NonNull ConstraintLayout groupStaticMeasure,
      @NonNull ConstraintLayout groupUnbind, @NonNull ConstraintLayout groupUserGuide,
      @NonNull ImageView ivAboutDevice, @NonNull ImageView ivDevicePreview,
      @NonNull ImageView ivDynamicMeasure, @NonNull ImageView ivExplainCharging,
      @NonNull ImageView ivStaticMeasure, @NonNull ImageView ivUnbind, @NonNull ImageView ivUserGuide,
      @NonNull TextView tvDevDebug, @NonNull TextView tvDeviceName,
      @NonNull TextView tvExplainChargingMessage, @NonNull TextView tvExplainChargingTitle) {
    this.rootView = rootView;
    this.groupAboutDevice = groupAboutDevice;
    this.groupDeviceState = groupDeviceState;
    this.groupDynamicMeasure = groupDynamicMeasure;
    this.groupStaticMeasure = groupStaticMeasure;
    this.groupUnbind = groupUnbind;
    this.groupUserGuide = groupUserGuide;
    this.ivAboutDevice = ivAboutDevice;
    this.ivDevicePreview = ivDevicePreview;
    this.ivDynamicMeasure = ivDynamicMeasure;
    this.ivExplainCharging = ivExplainCharging;
    this.ivStaticMeasure = ivStaticMeasure;
    this.ivUnbind = ivUnbind;
    this.ivUserGuide = ivUserGuide;
    this.tvDevDebug = tvDevDebug;
    this.tvDeviceName = tvDeviceName;
    this.tvExplainChargingMessage = tvExplainChargingMessage;
    this.tvExplainChargingTitle = tvExplainChargingTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root bind received, so searching under getRoot() reaches the same views held in
    // the fields.
    return rootView;
  }

  @NonNull
  public static FragmentEcgDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root comes back detached and without parent layout params;
    // the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEcgDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attachToParent is true makes inflate return the layout's own root
    // rather than parent, while a non-null parent still supplies layout params; attaching is then
    // done by hand below, so bind always gets the layout root.
    View root = inflater.inflate(R.layout.fragment_ecg_device, parent, false);
    if (attachToParent) {
      // Runs only when the caller asks to attach, so parent must be non-null in that case.
      parent.addView(root);
    }
    // All child lookups and the root type check happen in bind, so both overloads share the same
    // failure behaviour.
    return bind(root);
  }

  @NonNull
  public static FragmentEcgDeviceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error can name the missing view.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw after it and skips the
    // constructor call, so reaching the return means all seventeen lookups succeeded.
    missingId: {
      // Lookups run in field order and stop at the first null; for example, if group_about_device
      // is found but group_device_state is not, id stays at R.id.group_device_state and no later
      // view is searched.
      id = R.id.group_about_device;
      // findChildViewById returns null when no view with this id exists under rootView, and that
      // null is the only failure checked here.
      ConstraintLayout groupAboutDevice = ViewBindings.findChildViewById(rootView, id);
      if (groupAboutDevice == null) {
        break missingId;
      }

      id = R.id.group_device_state;
      ConstraintLayout groupDeviceState = ViewBindings.findChildViewById(rootView, id);
      if (groupDeviceState == null) {
        break missingId;
      }

      id = R.id.group_dynamic_measure;
      ConstraintLayout groupDynamicMeasure = ViewBindings.findChildViewById(rootView, id);
      if (groupDynamicMeasure == null) {
        break missingId;
      }

      id = R.id.group_static_measure;
      ConstraintLayout groupStaticMeasure = ViewBindings.findChildViewById(rootView, id);
      if (groupStaticMeasure == null) {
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

      id = R.id.iv_device_preview;
      ImageView ivDevicePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePreview == null) {
        break missingId;
      }

      id = R.id.iv_dynamic_measure;
      ImageView ivDynamicMeasure = ViewBindings.findChildViewById(rootView, id);
      if (ivDynamicMeasure == null) {
        break missingId;
      }

      id = R.id.iv_explain_charging;
      ImageView ivExplainCharging = ViewBindings.findChildViewById(rootView, id);
      if (ivExplainCharging == null) {
        break missingId;
      }

      id = R.id.iv_static_measure;
      ImageView ivStaticMeasure = ViewBindings.findChildViewById(rootView, id);
      if (ivStaticMeasure == null) {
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

      id = R.id.tv_dev_debug;
      TextView tvDevDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvDevDebug == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_explain_charging_message;
      TextView tvExplainChargingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainChargingMessage == null) {
        break missingId;
      }

      id = R.id.tv_explain_charging_title;
      TextView tvExplainChargingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainChargingTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new FragmentEcgDeviceBinding((ScrollView) rootView, groupAboutDevice, groupDeviceState,
          groupDynamicMeasure, groupStaticMeasure, groupUnbind, groupUserGuide, ivAboutDevice,
          ivDevicePreview, ivDynamicMeasure, ivExplainCharging, ivStaticMeasure, ivUnbind,
          ivUserGuide, tvDevDebug, tvDeviceName, tvExplainChargingMessage,
          tvExplainChargingTitle);
    }
    // This line is reached only through a break, so id holds the first id whose lookup returned
    // null; getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required view ends in this exception, so callers never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
