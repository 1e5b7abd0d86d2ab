/*
 * Gives typed access to the time_selelct_view layout, whose LinearLayout root holds two WheelView
 * children. inflate builds the tree and passes its root to bind. bind looks up wheel1 and then
 * wheel2, and throws with the resource name of the first one that is missing.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.selector.wheel.WheelView;

public final class TimeSelelctViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind takes it from the root itself rather than looking it up by
   * id.
   */
  @NonNull
  public final LinearLayout basePickerLayout;

  @NonNull
  public final WheelView wheel1;

  @NonNull
  public final WheelView wheel2;

  private TimeSelelctViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout basePickerLayout, @NonNull WheelView wheel1,
      @NonNull WheelView wheel2) {
    this.rootView = rootView;
    this.basePickerLayout = basePickerLayout;
    this.wheel1 = wheel1;
    this.wheel2 = wheel2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeSelelctViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeSelelctViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back for bind. If attachToParent is true,
    // the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.time_selelct_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeSelelctViewBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a LinearLayout therefore fails with
      // ClassCastException even when both wheels are present.
      LinearLayout basePickerLayout = (LinearLayout) rootView;

      id = R.id.wheel1;
      WheelView wheel1 = ViewBindings.findChildViewById(rootView, id);
      if (wheel1 == null) {
        break missingId;
      }

      id = R.id.wheel2;
      WheelView wheel2 = ViewBindings.findChildViewById(rootView, id);
      if (wheel2 == null) {
        break missingId;
      }

      return new TimeSelelctViewBinding((LinearLayout) rootView, basePickerLayout, wheel1, wheel2);
    }
    // If only the second wheel is absent, id still holds wheel2 here, and the message ends in
    // :id/wheel2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
