/*
 * Binds the total-data item layout, rooted in a ConstraintLayout, to typed references for its dot
 * image, its label and three text views. Both inflate overloads inflate without attaching, add the
 * root to the parent themselves when asked, and hand it to bind. bind resolves all five children
 * or throws before any instance exists.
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
import com.pelrorex.home.widget.DrawableCenterTextView;

public final class PressureTotalDataItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemDot;

  @NonNull
  public final DrawableCenterTextView itemLabel;

  @NonNull
  public final TextView itemSource;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final TextView itemValue;

  private PressureTotalDataItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemDot, @NonNull DrawableCenterTextView itemLabel,
      @NonNull TextView itemSource, @NonNull TextView itemTime, @NonNull TextView itemValue) {
    this.rootView = rootView;
    this.itemDot = itemDot;
    this.itemLabel = itemLabel;
    this.itemSource = itemSource;
    this.itemTime = itemTime;
    this.itemValue = itemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PressureTotalDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PressureTotalDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so that its layout params are generated for the root, even though
    // attaching is done separately here.
    View root = inflater.inflate(R.layout.pressure_total_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PressureTotalDataItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.item_dot;
      // findChildViewById searches only the descendants of rootView, not rootView itself. The
      // result is cast to the declared type, so a view with this id but of another class fails
      // here with ClassCastException.
      ImageView itemDot = ViewBindings.findChildViewById(rootView, id);
      if (itemDot == null) {
        break missingId;
      }

      id = R.id.item_label;
      DrawableCenterTextView itemLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemLabel == null) {
        break missingId;
      }

      id = R.id.item_source;
      TextView itemSource = ViewBindings.findChildViewById(rootView, id);
      if (itemSource == null) {
        break missingId;
      }

      // If both item_time and item_value are missing, the exception names item_time, because the
      // checks stop at the first null in this order.
      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      return new PressureTotalDataItemBinding((ConstraintLayout) rootView, itemDot, itemLabel,
          itemSource, itemTime, itemValue);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
