/*
 * Wraps the inflated upgrade-dialog layout and gives typed access to its close image and six
 * buttons. Both inflate overloads inflate the layout and pass its root to bind. bind looks up each
 * required view by ID and builds the object only when every lookup succeeds; otherwise it throws a
 * NullPointerException that names the first missing ID. The constructor is private and only bind
 * calls it, so every instance holds all seven views.
 */
package com.videogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.R;

public final class DeviceUpgradeDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button afternoonBtn;

  @NonNull
  public final Button beforeDawnBtn;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final Button morningBtn;

  @NonNull
  public final Button nightBtn;

  @NonNull
  public final Button offBtn;

  @NonNull
  public final Button onBtn;

  private DeviceUpgradeDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button afternoonBtn, @NonNull Button beforeDawnBtn, @NonNull ImageView closeImage,
      @NonNull Button morningBtn, @NonNull Button nightBtn, @NonNull Button offBtn,
      @NonNull Button onBtn) {
    this.rootView = rootView;
    this.afternoonBtn = afternoonBtn;
    this.beforeDawnBtn = beforeDawnBtn;
    this.closeImage = closeImage;
    this.morningBtn = morningBtn;
    this.nightBtn = nightBtn;
    this.offBtn = offBtn;
    this.onBtn = onBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceUpgradeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceUpgradeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root rather than the parent,
    // which bind then casts; attaching is done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.device_upgrade_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceUpgradeDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.afternoon_btn;
      Button afternoonBtn = ViewBindings.findChildViewById(rootView, id);
      if (afternoonBtn == null) {
        break missingId;
      }

      id = R.id.before_dawn_btn;
      Button beforeDawnBtn = ViewBindings.findChildViewById(rootView, id);
      if (beforeDawnBtn == null) {
        break missingId;
      }

      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.morning_btn;
      Button morningBtn = ViewBindings.findChildViewById(rootView, id);
      if (morningBtn == null) {
        break missingId;
      }

      id = R.id.night_btn;
      Button nightBtn = ViewBindings.findChildViewById(rootView, id);
      if (nightBtn == null) {
        break missingId;
      }

      id = R.id.off_btn;
      Button offBtn = ViewBindings.findChildViewById(rootView, id);
      if (offBtn == null) {
        break missingId;
      }

      id = R.id.on_btn;
      Button onBtn = ViewBindings.findChildViewById(rootView, id);
      if (onBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DeviceUpgradeDialogLayoutBinding((LinearLayout) rootView, afternoonBtn,
          beforeDawnBtn, closeImage, morningBtn, nightBtn, offBtn, onBtn);
    }
    // Reached only through a break, with id still holding the failed lookup: a missing night_btn
    // gives a message ending in ":id/night_btn", since getResourceName returns the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
