/*
 * Inflates or wraps the R.layout.privacy_security view tree and keeps direct references to 22 of
 * its views in public final fields, so callers can reach them without repeated id lookups. Either
 * inflate overload hands the inflated root to bind, which looks up every required id in a fixed
 * order and passes the results to the private constructor. A binding never changes its references
 * and keeps no other state. bind throws as soon as one required view is absent, so a returned
 * binding has every field non-null.
 */
package com.videogo.personalinfo.databinding;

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

import com.videogo.personalinfo.R;
import com.videogo.widget.TitleBar;

public final class PrivacySecurityBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot so the ViewBinding contract
   * returns the concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is set once and is non-null, because bind throws before construction
   * if any of these views cannot be found.
   */
  @NonNull
  public final TextView hotlineNumber;

  @NonNull
  public final TextView hotlineTitle;

  @NonNull
  public final ConstraintLayout permissionSettingsLayout;

  @NonNull
  public final TextView permissionSettingsTv;

  @NonNull
  public final ConstraintLayout permissionUseListLayout;

  @NonNull
  public final TextView permissionUseListTv;

  @NonNull
  public final ConstraintLayout personalCollectionListLayout;

  @NonNull
  public final ConstraintLayout personalInfoExportLayout;

  @NonNull
  public final TextView personalInfoExportTv;

  @NonNull
  public final TextView personalTv;

  @NonNull
  public final ImageView privacyArrow;

  /**
   * Bound as a plain View, so only View methods are available through this field whatever View
   * subclass the layout uses under this id.
   */
  @NonNull
  public final View privacyDot;

  @NonNull
  public final ConstraintLayout privacyLayout;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final TextView recordNumber;

  @NonNull
  public final ImageView termsArrow;

  @NonNull
  public final TextView termsTv;

  @NonNull
  public final ConstraintLayout thirdPartyLayout;

  @NonNull
  public final TextView thirdPartyTv;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ConstraintLayout userTermsLayout;

  @NonNull
  public final TextView websiteTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor copies references without further checks.
   */
  private PrivacySecurityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hotlineNumber,
      @NonNull TextView hotlineTitle, @NonNull ConstraintLayout permissionSettingsLayout,
      @NonNull TextView permissionSettingsTv, @NonNull ConstraintLayout permissionUseListLayout,
      @NonNull TextView permissionUseListTv, @NonNull ConstraintLayout personalCollectionListLayout,
      @NonNull ConstraintLayout personalInfoExportLayout, @NonNull TextView personalInfoExportTv,
      @NonNull TextView personalTv, @NonNull ImageView privacyArrow, @NonNull View privacyDot,
      @NonNull ConstraintLayout privacyLayout, @NonNull TextView privacyTv,
      @NonNull TextView recordNumber, @NonNull ImageView termsArrow, @NonNull TextView termsTv,
      @NonNull ConstraintLayout thirdPartyLayout, @NonNull TextView thirdPartyTv,
      @NonNull TitleBar titleBar, @NonNull ConstraintLayout userTermsLayout,
      @NonNull TextView websiteTitle) {
    this.rootView = rootView;
    this.hotlineNumber = hotlineNumber;
    this.hotlineTitle = hotlineTitle;
    this.permissionSettingsLayout = permissionSettingsLayout;
    this.permissionSettingsTv = permissionSettingsTv;
    this.permissionUseListLayout = permissionUseListLayout;
    this.permissionUseListTv = permissionUseListTv;
    this.personalCollectionListLayout = personalCollectionListLayout;
    this.personalInfoExportLayout = personalInfoExportLayout;
    this.personalInfoExportTv = personalInfoExportTv;
    this.personalTv = personalTv;
    this.privacyArrow = privacyArrow;
    this.privacyDot = privacyDot;
    this.privacyLayout = privacyLayout;
    this.privacyTv = privacyTv;
    this.recordNumber = recordNumber;
    this.termsArrow = termsArrow;
    this.termsTv = termsTv;
    this.thirdPartyLayout = thirdPartyLayout;
    this.thirdPartyTv = thirdPartyTv;
    this.titleBar = titleBar;
    this.userTermsLayout = userTermsLayout;
    this.websiteTitle = websiteTitle;
  }

  /**
   * Returns the view that bind received, so the root and every field belong to one tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent LayoutInflater builds no layout
   * params for the root from the XML, so the container it is later added to supplies them.
   */
  @NonNull
  public static PrivacySecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since parent.addView is
   * called on it directly and a null parent then throws NullPointerException.
   */
  @NonNull
  public static PrivacySecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and passes parent only so LayoutInflater can create layout params
    // of the parent's type.
    View root = inflater.inflate(R.layout.privacy_security, parent, false);
    // Adding by hand keeps bind working on the inflated root itself; LayoutInflater with attach
    // true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree, not only one made by inflate, as long as rootView is a
   * ConstraintLayout holding all required ids; ids are checked in field order, so only the first
   * missing one is reported.
   */
  @NonNull
  public static PrivacySecurityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.hotline_number;
      // The lookup is generic, so the result is cast to the declared type on assignment; a view of
      // another class under this id throws ClassCastException rather than reaching the null check.
      TextView hotlineNumber = ViewBindings.findChildViewById(rootView, id);
      if (hotlineNumber == null) {
        break missingId;
      }

      // Example: if hotline_number is present but hotline_title is absent, id holds
      // R.id.hotline_title when the break runs, the message ends with id/hotline_title, and later
      // ids are never looked up.
      id = R.id.hotline_title;
      TextView hotlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (hotlineTitle == null) {
        break missingId;
      }

      id = R.id.permission_settings_layout;
      ConstraintLayout permissionSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionSettingsLayout == null) {
        break missingId;
      }

      id = R.id.permission_settings_tv;
      TextView permissionSettingsTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionSettingsTv == null) {
        break missingId;
      }

      id = R.id.permission_use_list_layout;
      ConstraintLayout permissionUseListLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionUseListLayout == null) {
        break missingId;
      }

      id = R.id.permission_use_list_tv;
      TextView permissionUseListTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionUseListTv == null) {
        break missingId;
      }

      id = R.id.personal_collection_list_layout;
      ConstraintLayout personalCollectionListLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalCollectionListLayout == null) {
        break missingId;
      }

      id = R.id.personal_info_export_layout;
      ConstraintLayout personalInfoExportLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoExportLayout == null) {
        break missingId;
      }

      id = R.id.personal_info_export_tv;
      TextView personalInfoExportTv = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoExportTv == null) {
        break missingId;
      }

      id = R.id.personal_tv;
      TextView personalTv = ViewBindings.findChildViewById(rootView, id);
      if (personalTv == null) {
        break missingId;
      }

      id = R.id.privacy_arrow;
      ImageView privacyArrow = ViewBindings.findChildViewById(rootView, id);
      if (privacyArrow == null) {
        break missingId;
      }

      id = R.id.privacy_dot;
      View privacyDot = ViewBindings.findChildViewById(rootView, id);
      if (privacyDot == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      ConstraintLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.record_number;
      TextView recordNumber = ViewBindings.findChildViewById(rootView, id);
      if (recordNumber == null) {
        break missingId;
      }

      id = R.id.terms_arrow;
      ImageView termsArrow = ViewBindings.findChildViewById(rootView, id);
      if (termsArrow == null) {
        break missingId;
      }

      id = R.id.terms_tv;
      TextView termsTv = ViewBindings.findChildViewById(rootView, id);
      if (termsTv == null) {
        break missingId;
      }

      id = R.id.third_party_layout;
      ConstraintLayout thirdPartyLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyLayout == null) {
        break missingId;
      }

      id = R.id.third_party_tv;
      TextView thirdPartyTv = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyTv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.user_terms_layout;
      ConstraintLayout userTermsLayout = ViewBindings.findChildViewById(rootView, id);
      if (userTermsLayout == null) {
        break missingId;
      }

      id = R.id.website_title;
      TextView websiteTitle = ViewBindings.findChildViewById(rootView, id);
      if (websiteTitle == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all lookups succeed, so a root of another
      // type throws ClassCastException here even though every child was found.
      return new PrivacySecurityBinding((ConstraintLayout) rootView, hotlineNumber, hotlineTitle,
          permissionSettingsLayout, permissionSettingsTv, permissionUseListLayout,
          permissionUseListTv, personalCollectionListLayout, personalInfoExportLayout,
          personalInfoExportTv, personalTv, privacyArrow, privacyDot, privacyLayout, privacyTv,
          recordNumber, termsArrow, termsTv, thirdPartyLayout, thirdPartyTv, titleBar,
          userTermsLayout, websiteTitle);
    }
    // Reached only through a break, so id is the first required id that was not found;
    // getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the resource, so a layout mismatch can be traced to a single id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
