/*
 * Wraps one inflated total-data item: an icon plus six TextViews for identity, source, source
 * details, time, unit and value, under a ConstraintLayout root. The inflate overloads create the
 * tree and pass it to bind, which looks up all seven children and builds the holder. The holder is
 * only returned if every child is present. Otherwise bind throws a NullPointerException naming the
 * first ID it could not find.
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

public final class BloodPressTotalDataItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemIdentify;

  @NonNull
  public final TextView itemSource;

  @NonNull
  public final TextView itemSourceDetails;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final TextView itemUnit;

  @NonNull
  public final TextView itemValue;

  /**
   * Private, so bind is the only way to get an instance, which ensures every field has been
   * checked for presence.
   */
  private BloodPressTotalDataItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemIcon, @NonNull TextView itemIdentify, @NonNull TextView itemSource,
      @NonNull TextView itemSourceDetails, @NonNull TextView itemTime, @NonNull TextView itemUnit,
      @NonNull TextView itemValue) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.itemIdentify = itemIdentify;
    this.itemSource = itemSource;
    this.itemSourceDetails = itemSourceDetails;
    this.itemTime = itemTime;
    this.itemUnit = itemUnit;
    this.itemValue = itemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BloodPressTotalDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used here, so the root is created without parent layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BloodPressTotalDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false at inflation, and attaching is done separately through addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.blood_press_total_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BloodPressTotalDataItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in a fixed order: icon, identify, source, source details, time, unit, value. id
    // is updated before each one, so the first miss ends the block with id naming that view.
    missingId: {
      id = R.id.item_icon;
      // findChildViewById searches only below rootView, so an ID on the root itself does not count
      // as a match.
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_identify;
      TextView itemIdentify = ViewBindings.findChildViewById(rootView, id);
      if (itemIdentify == null) {
        break missingId;
      }

      id = R.id.item_source;
      TextView itemSource = ViewBindings.findChildViewById(rootView, id);
      if (itemSource == null) {
        break missingId;
      }

      id = R.id.item_source_details;
      TextView itemSourceDetails = ViewBindings.findChildViewById(rootView, id);
      if (itemSourceDetails == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.item_unit;
      TextView itemUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemUnit == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      // The ConstraintLayout cast is done last, so a wrong root type surfaces as
      // ClassCastException only after all lookups succeed.
      return new BloodPressTotalDataItemBinding((ConstraintLayout) rootView, itemIcon, itemIdentify,
          itemSource, itemSourceDetails, itemTime, itemUnit, itemValue);
    }
    // getResourceName turns the failing numeric ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
