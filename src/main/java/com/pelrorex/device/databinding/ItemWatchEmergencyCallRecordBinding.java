/*
 * Binds the item_watch_emergency_call_record layout and exposes its ConstraintLayout root both
 * through getRoot and as the public rootLayout field, plus three text views. Inflation delegates
 * to bind, which takes rootLayout straight from the root and then resolves the three text views by
 * ID.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;

public final class ItemWatchEmergencyCallRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; bind assigns it by casting the root rather than
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvEmergencyCallRecordDesc;

  @NonNull
  public final TextView tvEmergencyCallTime;

  @NonNull
  public final TextView tvEmergencyCallType;

  private ItemWatchEmergencyCallRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tvEmergencyCallRecordDesc,
      @NonNull TextView tvEmergencyCallTime, @NonNull TextView tvEmergencyCallType) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvEmergencyCallRecordDesc = tvEmergencyCallRecordDesc;
    this.tvEmergencyCallTime = tvEmergencyCallTime;
    this.tvEmergencyCallType = tvEmergencyCallType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWatchEmergencyCallRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWatchEmergencyCallRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_watch_emergency_call_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWatchEmergencyCallRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings only searches the root's children and their descendants, so it cannot find
      // the root and the root is cast directly instead. A root of another type throws
      // ClassCastException here, before any ID check.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // If a text view is missing, id holds its ID at the break. rootLayout needs no check because
      // casting a non-null root never yields null.
      id = R.id.tv_emergency_call_record_desc;
      TextView tvEmergencyCallRecordDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyCallRecordDesc == null) {
        break missingId;
      }

      id = R.id.tv_emergency_call_time;
      TextView tvEmergencyCallTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyCallTime == null) {
        break missingId;
      }

      id = R.id.tv_emergency_call_type;
      TextView tvEmergencyCallType = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyCallType == null) {
        break missingId;
      }

      return new ItemWatchEmergencyCallRecordBinding((ConstraintLayout) rootView, rootLayout,
          tvEmergencyCallRecordDesc, tvEmergencyCallTime, tvEmergencyCallType);
    }
    // getResourceName resolves the failing ID to its resource name, and the name is wrapped in a
    // thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
