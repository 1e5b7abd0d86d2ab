/*
 * Inflates a layout whose root is a ConstraintLayout and keeps direct references to a Button, a
 * CustomListView and a divider View inside it. Both inflate overloads end in bind, and callers can
 * also call bind on a view they already hold. bind resolves every required child before it builds
 * an instance, so a returned binding never has a null field.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.pelrorex.device.widget.CustomListView;

/**
 * Instances only come from bind, because the constructor is private.
 */
public final class ItemEmergencyContactListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddEmergencyContact;

  @NonNull
  public final CustomListView lvEmergencyContact;

  /**
   * This is the same object as the root view, exposed under a second name; it is not a separate
   * child.
   */
  @NonNull
  public final ConstraintLayout rootContact;

  @NonNull
  public final View viewDivider;

  private ItemEmergencyContactListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddEmergencyContact, @NonNull CustomListView lvEmergencyContact,
      @NonNull ConstraintLayout rootContact, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnAddEmergencyContact = btnAddEmergencyContact;
    this.lvEmergencyContact = lvEmergencyContact;
    this.rootContact = rootContact;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmergencyContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters to the inflater, and attaching is left to addView.
   * parent must be non-null whenever attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ItemEmergencyContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_emergency_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmergencyContactListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_add_emergency_contact;
      Button btnAddEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEmergencyContact == null) {
        break missingId;
      }

      id = R.id.lv_emergency_contact;
      CustomListView lvEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (lvEmergencyContact == null) {
        break missingId;
      }

      // The cast runs before the divider lookup. A root that is not a ConstraintLayout therefore
      // fails with ClassCastException even when the divider exists.
      ConstraintLayout rootContact = (ConstraintLayout) rootView;

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ItemEmergencyContactListBinding((ConstraintLayout) rootView, btnAddEmergencyContact,
          lvEmergencyContact, rootContact, viewDivider);
    }
    // id still holds the last identifier tried. For example, if the button is found but
    // lv_emergency_contact is not, the message names lv_emergency_contact.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
