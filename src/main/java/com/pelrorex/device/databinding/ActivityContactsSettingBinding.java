/*
 * Exposes the seventeen views of the activity_contacts_setting layout as non-null typed fields.
 * Both inflate overloads inflate the layout and hand its root to bind. bind resolves each child
 * view by ID in the order the fields are declared and passes them all to the private constructor
 * only if none is missing. A missing view ends binding with a NullPointerException naming the
 * first absent ID, and a root that is not a LinearLayout fails the cast in bind. Instances hold no
 * state beyond these view references, which are fixed at construction.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivityContactsSettingBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind casts it to LinearLayout, so the layout root must
   * be of that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAddFrequentContact;

  @NonNull
  public final ConstraintLayout clAddFrequentContactSmall;

  @NonNull
  public final LinearLayout groupAddFrequentContact;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivActivityPhonebookSwitch;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivPhoneContactsPreview;

  @NonNull
  public final ImageView ivRequestFrequentContactFail;

  @NonNull
  public final RecyclerView rvFrequentContacts;

  @NonNull
  public final TextView text;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvActivityPhonebookSummary;

  @NonNull
  public final TextView tvActivityPhonebookTitle;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvAddFrequentContactSummary;

  @NonNull
  public final TextView tvAddFrequentContactTitle;

  @NonNull
  public final TextView tvRequestFrequentContactFail;

  /**
   * Private so bind is the single entry point; by the time this runs every argument has passed a
   * null check. The parameters must stay in the same order as the arguments bind passes, since
   * several neighbours share a type and a swap would still compile.
   */
  private ActivityContactsSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAddFrequentContact,
      @NonNull ConstraintLayout clAddFrequentContactSmall,
      @NonNull LinearLayout groupAddFrequentContact, @NonNull ImageView icon,
      @NonNull ImageView ivActivityPhonebookSwitch, @NonNull ImageView ivAdd,
      @NonNull ImageView ivPhoneContactsPreview, @NonNull ImageView ivRequestFrequentContactFail,
      @NonNull RecyclerView rvFrequentContacts, @NonNull TextView text,
      @NonNull TitleBar titleBar, @NonNull TextView tvActivityPhonebookSummary,
      @NonNull TextView tvActivityPhonebookTitle, @NonNull TextView tvAdd,
      @NonNull TextView tvAddFrequentContactSummary, @NonNull TextView tvAddFrequentContactTitle,
      @NonNull TextView tvRequestFrequentContactFail) {
    this.rootView = rootView;
    this.clAddFrequentContact = clAddFrequentContact;
    this.clAddFrequentContactSmall = clAddFrequentContactSmall;
    this.groupAddFrequentContact = groupAddFrequentContact;
    this.icon = icon;
    this.ivActivityPhonebookSwitch = ivActivityPhonebookSwitch;
    this.ivAdd = ivAdd;
    this.ivPhoneContactsPreview = ivPhoneContactsPreview;
    this.ivRequestFrequentContactFail = ivRequestFrequentContactFail;
    this.rvFrequentContacts = rvFrequentContacts;
    this.text = text;
    this.titleBar = titleBar;
    this.tvActivityPhonebookSummary = tvActivityPhonebookSummary;
    this.tvActivityPhonebookTitle = tvActivityPhonebookTitle;
    this.tvAdd = tvAdd;
    this.tvAddFrequentContactSummary = tvAddFrequentContactSummary;
    this.tvAddFrequentContactTitle = tvAddFrequentContactTitle;
    this.tvRequestFrequentContactFail = tvRequestFrequentContactFail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is unattached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false makes the inflater return the layout root itself, using parent only for layout
    // params; the addView below attaches it and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_contacts_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsSettingBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor call. id keeps
    // the last ID assigned, which is the one whose view was not found.
    missingId: {
      id = R.id.cl_add_frequent_contact;
      ConstraintLayout clAddFrequentContact = ViewBindings.findChildViewById(rootView, id);
      if (clAddFrequentContact == null) {
        break missingId;
      }

      id = R.id.cl_add_frequent_contact_small;
      ConstraintLayout clAddFrequentContactSmall = ViewBindings.findChildViewById(rootView, id);
      if (clAddFrequentContactSmall == null) {
        break missingId;
      }

      id = R.id.group_add_frequent_contact;
      LinearLayout groupAddFrequentContact = ViewBindings.findChildViewById(rootView, id);
      if (groupAddFrequentContact == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_activity_phonebook_switch;
      ImageView ivActivityPhonebookSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityPhonebookSwitch == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_phone_contacts_preview;
      ImageView ivPhoneContactsPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneContactsPreview == null) {
        break missingId;
      }

      id = R.id.iv_request_frequent_contact_fail;
      ImageView ivRequestFrequentContactFail = ViewBindings.findChildViewById(rootView, id);
      if (ivRequestFrequentContactFail == null) {
        break missingId;
      }

      id = R.id.rv_frequent_contacts;
      // The generic lookup is cast to the declared type at assignment. A view of a different class
      // under this ID throws ClassCastException here rather than the missing-ID error.
      RecyclerView rvFrequentContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvFrequentContacts == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_activity_phonebook_summary;
      TextView tvActivityPhonebookSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityPhonebookSummary == null) {
        break missingId;
      }

      id = R.id.tv_activity_phonebook_title;
      TextView tvActivityPhonebookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityPhonebookTitle == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_add_frequent_contact_summary;
      TextView tvAddFrequentContactSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFrequentContactSummary == null) {
        break missingId;
      }

      id = R.id.tv_add_frequent_contact_title;
      TextView tvAddFrequentContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFrequentContactTitle == null) {
        break missingId;
      }

      id = R.id.tv_request_frequent_contact_fail;
      TextView tvRequestFrequentContactFail = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestFrequentContactFail == null) {
        break missingId;
      }

      // Only reached when all seventeen lookups returned non-null. The root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new ActivityContactsSettingBinding((LinearLayout) rootView, clAddFrequentContact,
          clAddFrequentContactSmall, groupAddFrequentContact, icon, ivActivityPhonebookSwitch,
          ivAdd, ivPhoneContactsPreview, ivRequestFrequentContactFail, rvFrequentContacts, text,
          titleBar, tvActivityPhonebookSummary, tvActivityPhonebookTitle, tvAdd,
          tvAddFrequentContactSummary, tvAddFrequentContactTitle, tvRequestFrequentContactFail);
    }
    // Checks stop at the first missing view, so a layout lacking both icon and tv_add reports only
    // icon, which is looked up earlier. getResourceName turns the integer ID into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
