/*
 * Wraps the ecg_total_device_item layout and exposes its background view, detail and status texts,
 * device image and animated status view as typed fields. The inflate overloads inflate the layout
 * detached, optionally add it to a parent, then hand the root to bind. bind searches for the five
 * children in a fixed order and either builds the binding or throws with the name of the first ID
 * not found.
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
import com.videogo.widget.EZLottieAnimationView;

public final class EcgTotalDeviceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final TextView detailTv;

  @NonNull
  public final ImageView headerDeviceIv;

  @NonNull
  public final EZLottieAnimationView headerStatusLottie;

  @NonNull
  public final TextView statusTv;

  private EcgTotalDeviceItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull TextView detailTv, @NonNull ImageView headerDeviceIv,
      @NonNull EZLottieAnimationView headerStatusLottie, @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.detailTv = detailTv;
    this.headerDeviceIv = headerDeviceIv;
    this.headerStatusLottie = headerStatusLottie;
    this.statusTv = statusTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EcgTotalDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is returned unattached and the caller adds getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EcgTotalDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the item root rather than the parent; a true
    // attachToParent then calls addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.ecg_total_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcgTotalDeviceItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Lookups go bg_view, detail_tv, header_device_iv, header_status_lottie, status_tv; e.g. with
    // only header_status_lottie absent, the first three are found and the error names
    // header_status_lottie.
    missingId: {
      id = R.id.bg_view;

      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.detail_tv;

      TextView detailTv = ViewBindings.findChildViewById(rootView, id);
      if (detailTv == null) {
        break missingId;
      }

      id = R.id.header_device_iv;

      ImageView headerDeviceIv = ViewBindings.findChildViewById(rootView, id);
      if (headerDeviceIv == null) {
        break missingId;
      }

      id = R.id.header_status_lottie;

      // The lookup is typed to EZLottieAnimationView, so a view with this ID of another class
      // makes the assignment fail with ClassCastException instead of the missing-view error.
      EZLottieAnimationView headerStatusLottie = ViewBindings.findChildViewById(rootView, id);
      if (headerStatusLottie == null) {
        break missingId;
      }

      id = R.id.status_tv;

      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws after all five lookups succeed.
      return new EcgTotalDeviceItemBinding((ConstraintLayout) rootView, bgView, detailTv,
          headerDeviceIv, headerStatusLottie, statusTv);
    }
    // id still holds the failed lookup's ID, and getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
