/*
 * Binds the item_contact_info layout, exposing its selection CheckBox and name TextView next to
 * the ConstraintLayout root. Creation always runs through bind, which finds each child once and
 * stops with an exception naming the first one it cannot find.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;

public final class ItemContactInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSelectContact;

  @NonNull
  public final TextView infoName;

  private ItemContactInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbSelectContact, @NonNull TextView infoName) {
    this.rootView = rootView;
    this.cbSelectContact = cbSelectContact;
    this.infoName = infoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout parameters apply; the optional addView
    // that follows does the attaching.
    View root = inflater.inflate(R.layout.item_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cb_select_contact is looked up before info_name, so when both are missing the error names
      // cb_select_contact.
      id = R.id.cb_select_contact;
      CheckBox cbSelectContact = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectContact == null) {
        break missingId;
      }

      id = R.id.info_name;
      TextView infoName = ViewBindings.findChildViewById(rootView, id);
      if (infoName == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a ConstraintLayout or the cast
      // throws.
      return new ItemContactInfoBinding((ConstraintLayout) rootView, cbSelectContact, infoName);
    }
    // id still holds the ID of the lookup that failed, because the break leaves the block right
    // after that ID is set and searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
