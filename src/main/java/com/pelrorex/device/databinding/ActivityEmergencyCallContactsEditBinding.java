/*
 * Binds the emergency contact edit screen's layout to typed view references, so callers can read
 * and change the contact form without repeated id lookups. Callers get an instance from inflate,
 * which builds R.layout.activity_emergency_call_contacts_edit and hands its root to bind, or they
 * call bind directly on a root they already have. bind looks up each required child by id and
 * stops at the first one that is absent, throwing an exception that names it. As a result, any
 * instance that is returned has every field filled. The fields are final and hold the views found
 * at bind time.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

/**
 * Holds only the view references passed to the private constructor, so the only way to get one is
 * through bind or inflate.
 */
public final class ActivityEmergencyCallContactsEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnEmergencyContactDelete;

  @NonNull
  public final CheckBox cbFirstContactSetting;

  @NonNull
  public final EditText etEmergencyContactName;

  @NonNull
  public final EditText etEmergencyContactPhoneNumber;

  @NonNull
  public final EditText etEmergencyContactRelationship;

  /**
   * Not found by id: bind casts the layout root itself, so this field and rootView point to the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvEmergencyContactRelationship;

  @NonNull
  public final TextView tvEmergencyContactSummary;

  @NonNull
  public final TextView tvFirstContactSetting;

  @NonNull
  public final TextView tvPhoneNumberErrorTips;

  @NonNull
  public final TextView tvRequireAsterisk1;

  @NonNull
  public final TextView tvRequireAsterisk2;

  /**
   * Private so that instances come only from bind, which has already checked every looked-up view
   * against null.
   */
  private ActivityEmergencyCallContactsEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnEmergencyContactDelete, @NonNull CheckBox cbFirstContactSetting,
      @NonNull EditText etEmergencyContactName, @NonNull EditText etEmergencyContactPhoneNumber,
      @NonNull EditText etEmergencyContactRelationship, @NonNull ConstraintLayout rootLayout,
      @NonNull TitleBar titleBar, @NonNull TextView tvEmergencyContactRelationship,
      @NonNull TextView tvEmergencyContactSummary, @NonNull TextView tvFirstContactSetting,
      @NonNull TextView tvPhoneNumberErrorTips, @NonNull TextView tvRequireAsterisk1,
      @NonNull TextView tvRequireAsterisk2) {
    this.rootView = rootView;
    this.btnEmergencyContactDelete = btnEmergencyContactDelete;
    this.cbFirstContactSetting = cbFirstContactSetting;
    this.etEmergencyContactName = etEmergencyContactName;
    this.etEmergencyContactPhoneNumber = etEmergencyContactPhoneNumber;
    this.etEmergencyContactRelationship = etEmergencyContactRelationship;
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
    this.tvEmergencyContactRelationship = tvEmergencyContactRelationship;
    this.tvEmergencyContactSummary = tvEmergencyContactSummary;
    this.tvFirstContactSetting = tvFirstContactSetting;
    this.tvPhoneNumberErrorTips = tvPhoneNumberErrorTips;
    this.tvRequireAsterisk1 = tvRequireAsterisk1;
    this.tvRequireAsterisk2 = tvRequireAsterisk2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmergencyCallContactsEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params against, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmergencyCallContactsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root rather than
    // the parent; bind needs that root, and attaching is then done by hand below. Passing parent
    // still lets the inflater build layout params that fit it.
    View root = inflater.inflate(R.layout.activity_emergency_call_contacts_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmergencyCallContactsEditBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so when a check breaks out of the block
    // this holds the id of the view that was not found.
    int id;
    // Lookups run in the order listed, so if several views are absent, only the first one in this
    // sequence is reported.
    missingId: {
      id = R.id.btn_emergency_contact_delete;
      TextView btnEmergencyContactDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnEmergencyContactDelete == null) {
        break missingId;
      }

      id = R.id.cb_first_contact_setting;
      CheckBox cbFirstContactSetting = ViewBindings.findChildViewById(rootView, id);
      if (cbFirstContactSetting == null) {
        break missingId;
      }

      id = R.id.et_emergency_contact_name;
      EditText etEmergencyContactName = ViewBindings.findChildViewById(rootView, id);
      if (etEmergencyContactName == null) {
        break missingId;
      }

      id = R.id.et_emergency_contact_phone_number;
      EditText etEmergencyContactPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etEmergencyContactPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_emergency_contact_relationship;
      EditText etEmergencyContactRelationship = ViewBindings.findChildViewById(rootView, id);
      if (etEmergencyContactRelationship == null) {
        break missingId;
      }

      // Cast rather than looked up, so it fails with ClassCastException instead of the
      // missing-view message if the layout root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_emergency_contact_relationship;
      TextView tvEmergencyContactRelationship = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyContactRelationship == null) {
        break missingId;
      }

      id = R.id.tv_emergency_contact_summary;
      TextView tvEmergencyContactSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyContactSummary == null) {
        break missingId;
      }

      id = R.id.tv_first_contact_setting;
      TextView tvFirstContactSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstContactSetting == null) {
        break missingId;
      }

      id = R.id.tv_phone_number_error_tips;
      TextView tvPhoneNumberErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumberErrorTips == null) {
        break missingId;
      }

      id = R.id.tv_require_asterisk1;
      TextView tvRequireAsterisk1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRequireAsterisk1 == null) {
        break missingId;
      }

      id = R.id.tv_require_asterisk2;
      TextView tvRequireAsterisk2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRequireAsterisk2 == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new ActivityEmergencyCallContactsEditBinding((ConstraintLayout) rootView,
          btnEmergencyContactDelete, cbFirstContactSetting, etEmergencyContactName,
          etEmergencyContactPhoneNumber, etEmergencyContactRelationship, rootLayout, titleBar,
          tvEmergencyContactRelationship, tvEmergencyContactSummary, tvFirstContactSetting,
          tvPhoneNumberErrorTips, tvRequireAsterisk1, tvRequireAsterisk2);
    }
    // Example: if cb_first_contact_setting is absent, id still holds
    // R.id.cb_first_contact_setting, and getResourceName yields a name of the form
    // package:id/cb_first_contact_setting for the message. The label above and this local share a
    // name, which Java allows because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
