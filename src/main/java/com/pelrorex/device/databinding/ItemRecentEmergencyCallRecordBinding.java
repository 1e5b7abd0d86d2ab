/*
 * Gives typed access to the item_recent_emergency_call_record layout: its root ConstraintLayout
 * and six TextViews for call time, call type, an error message, a retry action and two record
 * links. inflate creates the view tree, and bind runs six lookups in a fixed order. The binding is
 * built only when every lookup succeeds; otherwise bind throws an exception naming the first
 * absent ID.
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

public final class ItemRecentEmergencyCallRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView; both are taken from the one root passed to
   * bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvEmergencyCallTime;

  @NonNull
  public final TextView tvEmergencyCallType;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvViewMoreRecords;

  @NonNull
  public final TextView tvWatchEmergencyCallRecords;

  private ItemRecentEmergencyCallRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tvEmergencyCallTime,
      @NonNull TextView tvEmergencyCallType, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvRetry, @NonNull TextView tvViewMoreRecords,
      @NonNull TextView tvWatchEmergencyCallRecords) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvEmergencyCallTime = tvEmergencyCallTime;
    this.tvEmergencyCallType = tvEmergencyCallType;
    this.tvErrorMessage = tvErrorMessage;
    this.tvRetry = tvRetry;
    this.tvViewMoreRecords = tvViewMoreRecords;
    this.tvWatchEmergencyCallRecords = tvWatchEmergencyCallRecords;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentEmergencyCallRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build the root's layout params from its XML
    // attributes, so the caller must supply params when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentEmergencyCallRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the flag below; passing true here would make inflate return the
    // parent rather than the item root that bind expects.
    View root = inflater.inflate(R.layout.item_recent_emergency_call_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentEmergencyCallRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException instead of the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The first null stops the remaining lookups; if both tv_retry and tv_view_more_records are
      // absent, only tv_retry is reported.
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

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_view_more_records;
      TextView tvViewMoreRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMoreRecords == null) {
        break missingId;
      }

      id = R.id.tv_watch_emergency_call_records;
      TextView tvWatchEmergencyCallRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchEmergencyCallRecords == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so both fields end up holding one
      // object.
      return new ItemRecentEmergencyCallRecordBinding((ConstraintLayout) rootView, rootLayout,
          tvEmergencyCallTime, tvEmergencyCallType, tvErrorMessage, tvRetry, tvViewMoreRecords,
          tvWatchEmergencyCallRecords);
    }
    // getResourceName turns the numeric ID into its package:type/entry form; if the ID itself is
    // unknown to the resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
