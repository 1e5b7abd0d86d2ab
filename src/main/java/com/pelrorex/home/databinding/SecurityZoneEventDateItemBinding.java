/*
 * Binds the security-zone event date header, a ConstraintLayout root with a clock ImageView and a
 * date TextView. inflate hands its freshly inflated root to bind. bind looks up both children and
 * either builds the holder or throws a NullPointerException naming the first absent id.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class SecurityZoneEventDateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClock;

  @NonNull
  public final TextView tvDate;

  private SecurityZoneEventDateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClock, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.ivClock = ivClock;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityZoneEventDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's layout params from XML are not resolved against
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityZoneEventDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.security_zone_event_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityZoneEventDateItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_clock;
      // If iv_clock is missing, tv_date is never searched, and the message names iv_clock even
      // when both views are absent.
      ImageView ivClock = ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after both children
      // were found.
      return new SecurityZoneEventDateItemBinding((ConstraintLayout) rootView, ivClock, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
