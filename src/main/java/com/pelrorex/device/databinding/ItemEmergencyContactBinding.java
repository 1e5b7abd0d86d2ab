/*
 * Binds the item_emergency_contact layout: edit and first-contact images plus name, phone number
 * and relationship text views inside a ConstraintLayout root. Both inflate overloads end in bind,
 * which finds each of the five children once so calling code can fill them directly. Binding stops
 * at the first missing child with a NullPointerException naming that resource.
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

public final class ItemEmergencyContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivContactEdit;

  @NonNull
  public final ImageView ivFirstContact;

  @NonNull
  public final TextView tvEmergencyContactName;

  @NonNull
  public final TextView tvEmergencyContactPhoneNumber;

  @NonNull
  public final TextView tvEmergencyContactRelationship;

  private ItemEmergencyContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivContactEdit, @NonNull ImageView ivFirstContact,
      @NonNull TextView tvEmergencyContactName, @NonNull TextView tvEmergencyContactPhoneNumber,
      @NonNull TextView tvEmergencyContactRelationship) {
    this.rootView = rootView;
    this.ivContactEdit = ivContactEdit;
    this.ivFirstContact = ivFirstContact;
    this.tvEmergencyContactName = tvEmergencyContactName;
    this.tvEmergencyContactPhoneNumber = tvEmergencyContactPhoneNumber;
    this.tvEmergencyContactRelationship = tvEmergencyContactRelationship;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmergencyContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the view is inflated without parent layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmergencyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind always sees the item root; attachment happens through addView
    // only when requested.
    View root = inflater.inflate(R.layout.item_emergency_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmergencyContactBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all five lookups one failure exit; break jumps past the return with
    // id naming the view just searched for.
    missingId: {
      id = R.id.iv_contact_edit;
      ImageView ivContactEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivContactEdit == null) {
        break missingId;
      }

      id = R.id.iv_first_contact;
      ImageView ivFirstContact = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstContact == null) {
        break missingId;
      }

      id = R.id.tv_emergency_contact_name;
      TextView tvEmergencyContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyContactName == null) {
        break missingId;
      }

      id = R.id.tv_emergency_contact_phone_number;
      TextView tvEmergencyContactPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyContactPhoneNumber == null) {
        break missingId;
      }

      // Last check: if only the relationship view is missing, the four earlier lookups succeed and
      // the exception names tv_emergency_contact_relationship.
      id = R.id.tv_emergency_contact_relationship;
      TextView tvEmergencyContactRelationship = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyContactRelationship == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemEmergencyContactBinding((ConstraintLayout) rootView, ivContactEdit,
          ivFirstContact, tvEmergencyContactName, tvEmergencyContactPhoneNumber,
          tvEmergencyContactRelationship);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
