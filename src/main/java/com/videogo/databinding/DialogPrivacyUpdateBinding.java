/*
 * Binds the privacy-update dialog layout to its title, message, two buttons, their container
 * layouts and a divider. Either inflate overload inflates the layout and hands the root to bind.
 * bind resolves the seven IDs in a fixed order and builds the object only when all are present;
 * otherwise it throws a NullPointerException naming the first absent one. All fields are final and
 * set once, so a binding never points at a partial set of views.
 */
package com.videogo.databinding;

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

import com.videogo.R;

public final class DialogPrivacyUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * Typed as plain View, so any view carrying this ID satisfies the lookup, unlike the other
   * fields, which also need the matching widget class.
   */
  @NonNull
  public final View buttonLayoutDivider;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button privacyUpdateReceive;

  @NonNull
  public final Button privacyUpdateReject;

  @NonNull
  public final TextView title;

  /**
   * Parameter order must match the call in bind; the two Button and two TextView parameters share
   * types, so swapped arguments would still compile.
   */
  private DialogPrivacyUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull View buttonLayoutDivider,
      @NonNull LinearLayout contentLayout, @NonNull TextView message,
      @NonNull Button privacyUpdateReceive, @NonNull Button privacyUpdateReject,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.buttonLayoutDivider = buttonLayoutDivider;
    this.contentLayout = contentLayout;
    this.message = message;
    this.privacyUpdateReceive = privacyUpdateReceive;
    this.privacyUpdateReject = privacyUpdateReject;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the LinearLayout root; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_privacy_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The lookups run in field order, so if both privacy_update_reject and title are missing, the
    // exception names privacy_update_reject because it is checked first.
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
      // A view found under this ID that is not a TextView fails the implicit cast from the generic
      // lookup with ClassCastException, not the NullPointerException below.
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.privacy_update_receive;
      Button privacyUpdateReceive = ViewBindings.findChildViewById(rootView, id);
      if (privacyUpdateReceive == null) {
        break missingId;
      }

      id = R.id.privacy_update_reject;
      Button privacyUpdateReject = ViewBindings.findChildViewById(rootView, id);
      if (privacyUpdateReject == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new DialogPrivacyUpdateBinding((LinearLayout) rootView, buttonLayout,
          buttonLayoutDivider, contentLayout, message, privacyUpdateReceive, privacyUpdateReject,
          title);
    }
    // For a missing message view, id is R.id.message and the text reads "Missing required view
    // with ID: " followed by the package:id/message name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
