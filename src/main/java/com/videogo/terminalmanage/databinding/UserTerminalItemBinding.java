/*
 * Binds the user_terminal_item layout, a LinearLayout root with five required children, one of
 * which is a nested ConstraintLayout. inflate creates the tree and passes its root to bind. bind
 * fetches each child by id, stores them in an instance that never changes, and throws a named
 * error when one is missing.
 */
package com.videogo.terminalmanage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.terminalmanage.R;

public final class UserTerminalItemBinding implements ViewBinding {
  /**
   * Root passed to bind, held as a LinearLayout and exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceBind;

  @NonNull
  public final TextView loginDevice;

  @NonNull
  public final TextView loginTime;

  @NonNull
  public final CheckBox terminalCheck;

  @NonNull
  public final ConstraintLayout terminalLy;

  /**
   * Reachable only from bind, so every stored view has already been checked for null.
   */
  private UserTerminalItemBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceBind,
      @NonNull TextView loginDevice, @NonNull TextView loginTime, @NonNull CheckBox terminalCheck,
      @NonNull ConstraintLayout terminalLy) {
    this.rootView = rootView;
    this.deviceBind = deviceBind;
    this.loginDevice = loginDevice;
    this.loginTime = loginTime;
    this.terminalCheck = terminalCheck;
    this.terminalLy = terminalLy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserTerminalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the one-argument form simply forwards to the
    // three-argument one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserTerminalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. Passing parent still
    // lets the inflater size the root for that container.
    View root = inflater.inflate(R.layout.user_terminal_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserTerminalItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The block is left by break on the first child not found, with id naming it; otherwise it
    // returns the new binding. For example, a tree lacking only terminal_check finds the first
    // three views, stops there, and reports terminal_check without looking for terminal_ly.
    missingId: {
      id = R.id.device_bind;
      TextView deviceBind = ViewBindings.findChildViewById(rootView, id);
      if (deviceBind == null) {
        break missingId;
      }

      id = R.id.login_device;
      TextView loginDevice = ViewBindings.findChildViewById(rootView, id);
      if (loginDevice == null) {
        break missingId;
      }

      id = R.id.login_time;
      TextView loginTime = ViewBindings.findChildViewById(rootView, id);
      if (loginTime == null) {
        break missingId;
      }

      id = R.id.terminal_check;
      CheckBox terminalCheck = ViewBindings.findChildViewById(rootView, id);
      if (terminalCheck == null) {
        break missingId;
      }

      id = R.id.terminal_ly;
      ConstraintLayout terminalLy = ViewBindings.findChildViewById(rootView, id);
      if (terminalLy == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root view is a LinearLayout.
      return new UserTerminalItemBinding((LinearLayout) rootView, deviceBind, loginDevice,
          loginTime, terminalCheck, terminalLy);
    }
    // The resource name makes the message readable rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
