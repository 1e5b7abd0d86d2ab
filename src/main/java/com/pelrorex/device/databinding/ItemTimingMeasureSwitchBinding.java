/*
 * Binds the item_timing_measure_switch layout, whose root is a LinearLayout, exposing a delete
 * button, a switch image and three text views. The inflate overloads build the tree and defer to
 * bind. bind checks the five children in a fixed order before constructing the immutable holder,
 * and callers reach the views only through the public final fields and getRoot.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;

public final class ItemTimingMeasureSwitchBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns that type and bind casts the passed root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVoiceEnable;

  @NonNull
  public final TextView tvWeekRepeat;

  private ItemTimingMeasureSwitchBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull ImageView ivSwitch, @NonNull TextView tvTime, @NonNull TextView tvVoiceEnable,
      @NonNull TextView tvWeekRepeat) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivSwitch = ivSwitch;
    this.tvTime = tvTime;
    this.tvVoiceEnable = tvVoiceEnable;
    this.tvWeekRepeat = tvWeekRepeat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimingMeasureSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimingMeasureSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since the view is added with addView after
    // inflation rather than by the inflater.
    View root = inflater.inflate(R.layout.item_timing_measure_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimingMeasureSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup that returns null ends the sequence, so later IDs are not searched and id
      // keeps the failing ID for the error message.
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_voice_enable;
      TextView tvVoiceEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceEnable == null) {
        break missingId;
      }

      id = R.id.tv_week_repeat;
      TextView tvWeekRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekRepeat == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded, so every constructor argument is non-null as
      // the annotations require.
      return new ItemTimingMeasureSwitchBinding((LinearLayout) rootView, btnDelete, ivSwitch,
          tvTime, tvVoiceEnable, tvWeekRepeat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
