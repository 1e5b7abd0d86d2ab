/*
 * Inflates a layout with a ConstraintLayout root and exposes two TextViews and two ImageViews
 * found within it. Both inflate paths create the view tree and delegate to bind. bind checks the
 * four children one at a time in declaration order, and it builds the binding only when every
 * lookup returns a view. Otherwise it throws with the name of the first identifier that could not
 * be found.
 */
package com.pelrorex.device.databinding;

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

import com.pelrorex.device.R;

/**
 * Holds references into a single inflated tree; bind is the only creator because the constructor
 * is private.
 */
public final class ItemFrequentContactInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoName;

  @NonNull
  public final TextView infoPhoneNumber;

  @NonNull
  public final ImageView ivDeleteView;

  @NonNull
  public final ImageView ivDragView;

  private ItemFrequentContactInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoName, @NonNull TextView infoPhoneNumber,
      @NonNull ImageView ivDeleteView, @NonNull ImageView ivDragView) {
    this.rootView = rootView;
    this.infoName = infoName;
    this.infoPhoneNumber = infoPhoneNumber;
    this.ivDeleteView = ivDeleteView;
    this.ivDragView = ivDragView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFrequentContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater for layout parameters only, and addView does the
   * attaching. That call requires parent to be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ItemFrequentContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_frequent_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFrequentContactInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.info_name;
      // findChildViewById searches under rootView but not rootView itself, so each required view
      // must be a descendant of the root.
      TextView infoName = ViewBindings.findChildViewById(rootView, id);
      if (infoName == null) {
        break missingId;
      }

      id = R.id.info_phone_number;
      TextView infoPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (infoPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_delete_view;
      ImageView ivDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteView == null) {
        break missingId;
      }

      id = R.id.iv_drag_view;
      ImageView ivDragView = ViewBindings.findChildViewById(rootView, id);
      if (ivDragView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the four
      // lookups have passed.
      return new ItemFrequentContactInfoBinding((ConstraintLayout) rootView, infoName,
          infoPhoneNumber, ivDeleteView, ivDragView);
    }
    // Example: if info_name, info_phone_number and iv_delete_view are all found but iv_drag_view
    // is missing, id holds iv_drag_view and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
