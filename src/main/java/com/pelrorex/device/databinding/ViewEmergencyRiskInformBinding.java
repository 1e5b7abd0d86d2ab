/*
 * Wraps the view_emergency_risk_inform layout, which exposes no child views by id, so the binding
 * holds only its LinearLayout root. inflate builds the tree, and bind checks that the root is
 * non-null and casts it.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrorex.device.R;

public final class ViewEmergencyRiskInformBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewEmergencyRiskInformBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmergencyRiskInformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmergencyRiskInformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned. If attachToParent is true, the parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.view_emergency_risk_inform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmergencyRiskInformBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation. A null root gives a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a LinearLayout.
    return new ViewEmergencyRiskInformBinding((LinearLayout) rootView);
  }
}
