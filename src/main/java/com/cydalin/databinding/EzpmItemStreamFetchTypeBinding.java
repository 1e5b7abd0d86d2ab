/*
 * Binds the ezpm_item_stream_fetch_type layout: a ConstraintLayout root with a deviceName TextView
 * and five CheckedTextViews. inflate builds the tree and passes its root to bind. bind resolves
 * the six child ids in a fixed order and constructs the instance only when all six are found. The
 * binding keeps no state beyond these view references and the root.
 */
package com.cydalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.R;

public final class EzpmItemStreamFetchTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other five view fields, this one is never null once the object exists, because bind
   * returns only after every lookup has succeeded.
   */
  @NonNull
  public final CheckedTextView antProxyConfigState;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final CheckedTextView directConfigState;

  @NonNull
  public final CheckedTextView p2pConfigState;

  @NonNull
  public final CheckedTextView p2pV3ConfigState;

  @NonNull
  public final CheckedTextView qosConfigState;

  /**
   * Private, so callers cannot build a binding with views taken from elsewhere; bind is the only
   * path in.
   */
  private EzpmItemStreamFetchTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckedTextView antProxyConfigState, @NonNull TextView deviceName,
      @NonNull CheckedTextView directConfigState, @NonNull CheckedTextView p2pConfigState,
      @NonNull CheckedTextView p2pV3ConfigState, @NonNull CheckedTextView qosConfigState) {
    this.rootView = rootView;
    this.antProxyConfigState = antProxyConfigState;
    this.deviceName = deviceName;
    this.directConfigState = directConfigState;
    this.p2pConfigState = p2pConfigState;
    this.p2pV3ConfigState = p2pV3ConfigState;
    this.qosConfigState = qosConfigState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzpmItemStreamFetchTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzpmItemStreamFetchTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params while inflating, but attaching is left to the addView
    // below. That call needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ezpm_item_stream_fetch_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzpmItemStreamFetchTypeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // The order runs from ant_proxy_config_state first to qos_config_state last. For example, a
    // layout lacking both p2p_config_state and qos_config_state reports only p2p_config_state,
    // because the block is left at the fourth lookup with id set to that view.
    missingId: {
      id = R.id.ant_proxy_config_state;
      CheckedTextView antProxyConfigState = ViewBindings.findChildViewById(rootView, id);
      if (antProxyConfigState == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.direct_config_state;
      CheckedTextView directConfigState = ViewBindings.findChildViewById(rootView, id);
      if (directConfigState == null) {
        break missingId;
      }

      id = R.id.p2p_config_state;
      CheckedTextView p2pConfigState = ViewBindings.findChildViewById(rootView, id);
      if (p2pConfigState == null) {
        break missingId;
      }

      id = R.id.p2p_v3_config_state;
      CheckedTextView p2pV3ConfigState = ViewBindings.findChildViewById(rootView, id);
      if (p2pV3ConfigState == null) {
        break missingId;
      }

      id = R.id.qos_config_state;
      CheckedTextView qosConfigState = ViewBindings.findChildViewById(rootView, id);
      if (qosConfigState == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException before
      // any instance exists.
      return new EzpmItemStreamFetchTypeBinding((ConstraintLayout) rootView, antProxyConfigState,
          deviceName, directConfigState, p2pConfigState, p2pV3ConfigState, qosConfigState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
