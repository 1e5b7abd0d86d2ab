/*
 * Wraps one row of the login_info_item_adapter layout and gives typed access to its four labels
 * for address, device, ip and time. A row comes either from inflate, which builds the tree and
 * calls bind, or from bind on an existing root. bind checks all four labels before an instance is
 * built, so every field is non-null.
 */
package com.videogo.terminalmanage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.terminalmanage.R;

public final class LoginInfoItemAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loginAddress;

  @NonNull
  public final TextView loginDevice;

  @NonNull
  public final TextView loginIp;

  @NonNull
  public final TextView loginTime;

  private LoginInfoItemAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loginAddress, @NonNull TextView loginDevice, @NonNull TextView loginIp,
      @NonNull TextView loginTime) {
    this.rootView = rootView;
    this.loginAddress = loginAddress;
    this.loginDevice = loginDevice;
    this.loginIp = loginIp;
    this.loginTime = loginTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginInfoItemAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row's root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginInfoItemAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned root is the row itself. If attaching is
    // asked for, it follows with addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.login_info_item_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginInfoItemAdapterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // Labels are checked in the order address, device, ip, time. A break leaves id on the first
    // absent one, for example login_ip when only that label is missing.
    missingId: {
      id = R.id.login_address;
      TextView loginAddress = ViewBindings.findChildViewById(rootView, id);
      if (loginAddress == null) {
        break missingId;
      }

      id = R.id.login_device;
      TextView loginDevice = ViewBindings.findChildViewById(rootView, id);
      if (loginDevice == null) {
        break missingId;
      }

      id = R.id.login_ip;
      TextView loginIp = ViewBindings.findChildViewById(rootView, id);
      if (loginIp == null) {
        break missingId;
      }

      id = R.id.login_time;
      TextView loginTime = ViewBindings.findChildViewById(rootView, id);
      if (loginTime == null) {
        break missingId;
      }

      return new LoginInfoItemAdapterBinding((LinearLayout) rootView, loginAddress, loginDevice,
          loginIp, loginTime);
    }
    // Only reached through a break; the id appears in the message as its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
