/*
 * Binds one heart_total_data_item tree to typed fields for an icon and seven text views, including
 * separate top and bottom text views. inflate creates the tree and passes it to bind. bind
 * resolves each child by ID in a fixed order and returns a binding over a ConstraintLayout root,
 * or throws naming the first ID it could not find.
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

/**
 * Holds the root and eight required children; the private constructor means only bind creates
 * instances.
 */
public final class HeartTotalDataItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * itemAfBottom and itemAfTop are distinct views with their own IDs, so a caller must update each
   * one separately.
   */
  @NonNull
  public final TextView itemAfBottom;

  @NonNull
  public final TextView itemAfTop;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemIdentify;

  @NonNull
  public final TextView itemLevel;

  @NonNull
  public final TextView itemSource;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final TextView itemValue;

  private HeartTotalDataItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemAfBottom, @NonNull TextView itemAfTop, @NonNull ImageView itemIcon,
      @NonNull TextView itemIdentify, @NonNull TextView itemLevel, @NonNull TextView itemSource,
      @NonNull TextView itemTime, @NonNull TextView itemValue) {
    this.rootView = rootView;
    this.itemAfBottom = itemAfBottom;
    this.itemAfTop = itemAfTop;
    this.itemIcon = itemIcon;
    this.itemIdentify = itemIdentify;
    this.itemLevel = itemLevel;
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
  public static HeartTotalDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller sets layout parameters when adding the
    // root.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. addView does it only when attachToParent is true, and a null
   * parent then throws a NullPointerException.
   */
  @NonNull
  public static HeartTotalDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.heart_total_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Eight lookups run in a fixed order from item_af_bottom to item_value. When more than one is
   * absent, the earliest one is reported, for example item_af_top ahead of item_source.
   */
  @NonNull
  public static HeartTotalDataItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.item_af_bottom;
      TextView itemAfBottom = ViewBindings.findChildViewById(rootView, id);
      if (itemAfBottom == null) {
        break missingId;
      }

      id = R.id.item_af_top;
      TextView itemAfTop = ViewBindings.findChildViewById(rootView, id);
      if (itemAfTop == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_identify;
      TextView itemIdentify = ViewBindings.findChildViewById(rootView, id);
      if (itemIdentify == null) {
        break missingId;
      }

      id = R.id.item_level;
      TextView itemLevel = ViewBindings.findChildViewById(rootView, id);
      if (itemLevel == null) {
        break missingId;
      }

      id = R.id.item_source;
      TextView itemSource = ViewBindings.findChildViewById(rootView, id);
      if (itemSource == null) {
        break missingId;
      }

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

      // The root cast follows the lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all eight children are found.
      return new HeartTotalDataItemBinding((ConstraintLayout) rootView, itemAfBottom, itemAfTop,
          itemIcon, itemIdentify, itemLevel, itemSource, itemTime, itemValue);
    }
    // id still holds the failed lookup's ID. getResourceName turns it into the full resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
