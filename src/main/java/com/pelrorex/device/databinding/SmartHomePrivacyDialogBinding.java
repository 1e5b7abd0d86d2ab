/*
 * Binds the smart_home_privacy_dialog layout to final fields: a LinearLayout root, two nested
 * LinearLayouts, a divider bound as a plain View, two buttons and two text views. inflate builds
 * the tree and hands the root to bind. bind checks the seven children in order and calls the
 * private constructor only when all are present, otherwise throwing with the first missing ID.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;

public final class SmartHomePrivacyDialogBinding implements ViewBinding {
  /**
   * Because this is typed LinearLayout, getRoot returns a LinearLayout and bind requires the root
   * view to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * The plain View type accepts any widget with this ID, so only its absence can make bind fail
   * here.
   */
  @NonNull
  public final View buttonLayoutDivider;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button privacyAgree;

  @NonNull
  public final Button privacyReject;

  @NonNull
  public final TextView title;

  /**
   * This is private, and bind passes the arguments positionally in exactly this order.
   */
  private SmartHomePrivacyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull View buttonLayoutDivider,
      @NonNull LinearLayout contentLayout, @NonNull TextView message, @NonNull Button privacyAgree,
      @NonNull Button privacyReject, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.buttonLayoutDivider = buttonLayoutDivider;
    this.contentLayout = contentLayout;
    this.message = message;
    this.privacyAgree = privacyAgree;
    this.privacyReject = privacyReject;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartHomePrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartHomePrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent goes to addView rather than to the inflater, so root is the inflated view.
    // Inflating with true would return parent instead.
    View root = inflater.inflate(R.layout.smart_home_privacy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartHomePrivacyDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If button_layout is present but button_layout_divider is missing, the break happens with id
    // set to R.id.button_layout_divider, and the exception message carries that resource's name.
    missingId: {
      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.button_layout_divider;
      View buttonLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayoutDivider == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.message;
      // Searching starts from rootView's children, so a view with this ID outside this layout is
      // never returned.
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.privacy_agree;
      // If both buttons lack their IDs, only privacy_agree is reported, since it is looked up
      // first.
      Button privacyAgree = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgree == null) {
        break missingId;
      }

      id = R.id.privacy_reject;
      Button privacyReject = ViewBindings.findChildViewById(rootView, id);
      if (privacyReject == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This casts rootView to LinearLayout. A different root type throws ClassCastException once
      // all seven children have been found.
      return new SmartHomePrivacyDialogBinding((LinearLayout) rootView, buttonLayout,
          buttonLayoutDivider, contentLayout, message, privacyAgree, privacyReject, title);
    }
    // The message gets the failing resource's package:type/entry name, and this line is reached
    // only through a break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
