/*
 * Gives typed access to the item_security_zone_reminder_timing layout, whose root is a
 * LinearLayout rather than a ConstraintLayout. The layout holds a delete button, a switch image, a
 * time label and a week-repeat label. inflate creates the tree and bind resolves the four children
 * in order. bind throws on the first missing ID and otherwise wraps them with the root.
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

public final class ItemSecurityZoneReminderTimingBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, which getRoot also returns, so callers get LinearLayout methods without
   * a cast.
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
  public final TextView tvWeekRepeat;

  private ItemSecurityZoneReminderTimingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDelete, @NonNull ImageView ivSwitch, @NonNull TextView tvTime,
      @NonNull TextView tvWeekRepeat) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivSwitch = ivSwitch;
    this.tvTime = tvTime;
    this.tvWeekRepeat = tvWeekRepeat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSecurityZoneReminderTimingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: nothing is attached, and root layout params are not built
    // from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSecurityZoneReminderTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given, but the view is added only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_security_zone_reminder_timing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSecurityZoneReminderTimingBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out to the exception, so the constructor runs only when all four
    // views exist.
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      // The result is cast to ImageView on assignment, so a view with this ID of another class
      // throws ClassCastException.
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_week_repeat;
      TextView tvWeekRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekRepeat == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of another type throws ClassCastException
      // only after all four children were found.
      return new ItemSecurityZoneReminderTimingBinding((LinearLayout) rootView, btnDelete, ivSwitch,
          tvTime, tvWeekRepeat);
    }
    // The message names the ID that failed; for example, when tv_week_repeat alone is missing, the
    // other three lookups pass first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
