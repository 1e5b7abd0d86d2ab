/*
 * Holds typed references to the views of the sports_mine layout, so callers can reach them without
 * their own id lookups. A caller gets an instance from either inflate overload, which inflates the
 * layout and passes its root to bind, or from bind called directly on a root that is already
 * inflated. bind looks up forty child views by id, in field order, and builds the object only when
 * every one is found. The first absent id stops the lookups and is reported in a
 * NullPointerException. The root must be a LinearLayout, and every public field is final and
 * non-null once construction succeeds.
 */
package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;
import com.videogo.widget.ImageViewCircle;
import com.videogo.widget.TitleBar;

/**
 * Implements ViewBinding so that code taking any binding can call getRoot on it; nothing in an
 * instance changes after bind returns.
 */
public final class SportsMineBinding implements ViewBinding {
  /**
   * The inflated layout's top view, held privately and exposed only through getRoot, which narrows
   * the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the custom ImageViewCircle rather than a plain ImageView, so bind's lookup for this
   * id must find a view of that class.
   */
  @NonNull
  public final ImageViewCircle avatarImage;

  @NonNull
  public final ImageView devIv;

  @NonNull
  public final ConstraintLayout devLayout;

  @NonNull
  public final TextView devTv;

  @NonNull
  public final TextView hotlineNumber;

  @NonNull
  public final TextView hotlineTitle;

  @NonNull
  public final TextView moreLogout;

  /**
   * Typed as the custom TitleBar widget, so the view under more_title_bar must be that class or
   * one of its subclasses.
   */
  @NonNull
  public final TitleBar moreTitleBar;

  @NonNull
  public final TextView nameTv;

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
  public final TextView phoneTv;

  @NonNull
  public final ImageView privacyArrow;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View privacyDot;

  @NonNull
  public final ConstraintLayout privacyLayout;

  @NonNull
  public final TextView privacySecurity;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final ImageView protectIv;

  @NonNull
  public final ConstraintLayout protectLayout;

  @NonNull
  public final TextView protectTv;

  @NonNull
  public final ImageView questionIv;

  @NonNull
  public final ConstraintLayout questionLayout;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final TextView recordNumber;

  @NonNull
  public final TextView setting;

  /**
   * Found by a search beneath rootView, so this scroll view is a descendant of the root
   * LinearLayout and never the root itself.
   */
  @NonNull
  public final NestedScrollView tempSvLayout;

  @NonNull
  public final ConstraintLayout thirdPartyLayout;

  @NonNull
  public final TextView thirdPartyTv;

  @NonNull
  public final ImageView versionIv;

  @NonNull
  public final ConstraintLayout versionLayout;

  @NonNull
  public final ImageView versionMore;

  @NonNull
  public final TextView versionTv;

  @NonNull
  public final TextView versionValueTv;

  @NonNull
  public final TextView websiteTitle;

  /**
   * Private, so instances come only from bind, where every argument has already been found and
   * type-checked. The argument order must match the call in bind exactly, because many parameters
   * share a type and a swap would still compile.
   */
  private SportsMineBinding(@NonNull LinearLayout rootView, @NonNull ImageViewCircle avatarImage,
      @NonNull ImageView devIv, @NonNull ConstraintLayout devLayout, @NonNull TextView devTv,
      @NonNull TextView hotlineNumber, @NonNull TextView hotlineTitle, @NonNull TextView moreLogout,
      @NonNull TitleBar moreTitleBar, @NonNull TextView nameTv,
      @NonNull ConstraintLayout permissionSettingsLayout,
      @NonNull TextView permissionSettingsTv,
      @NonNull ConstraintLayout permissionUseListLayout, @NonNull TextView permissionUseListTv,
      @NonNull ConstraintLayout personalCollectionListLayout,
      @NonNull ConstraintLayout personalInfoExportLayout,
      @NonNull TextView personalInfoExportTv, @NonNull TextView personalTv,
      @NonNull TextView phoneTv, @NonNull ImageView privacyArrow, @NonNull View privacyDot,
      @NonNull ConstraintLayout privacyLayout, @NonNull TextView privacySecurity,
      @NonNull TextView privacyTv, @NonNull ImageView protectIv,
      @NonNull ConstraintLayout protectLayout, @NonNull TextView protectTv,
      @NonNull ImageView questionIv, @NonNull ConstraintLayout questionLayout,
      @NonNull TextView questionTv, @NonNull TextView recordNumber, @NonNull TextView setting,
      @NonNull NestedScrollView tempSvLayout, @NonNull ConstraintLayout thirdPartyLayout,
      @NonNull TextView thirdPartyTv, @NonNull ImageView versionIv,
      @NonNull ConstraintLayout versionLayout, @NonNull ImageView versionMore,
      @NonNull TextView versionTv, @NonNull TextView versionValueTv,
      @NonNull TextView websiteTitle) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.devIv = devIv;
    this.devLayout = devLayout;
    this.devTv = devTv;
    this.hotlineNumber = hotlineNumber;
    this.hotlineTitle = hotlineTitle;
    this.moreLogout = moreLogout;
    this.moreTitleBar = moreTitleBar;
    this.nameTv = nameTv;
    this.permissionSettingsLayout = permissionSettingsLayout;
    this.permissionSettingsTv = permissionSettingsTv;
    this.permissionUseListLayout = permissionUseListLayout;
    this.permissionUseListTv = permissionUseListTv;
    this.personalCollectionListLayout = personalCollectionListLayout;
    this.personalInfoExportLayout = personalInfoExportLayout;
    this.personalInfoExportTv = personalInfoExportTv;
    this.personalTv = personalTv;
    this.phoneTv = phoneTv;
    this.privacyArrow = privacyArrow;
    this.privacyDot = privacyDot;
    this.privacyLayout = privacyLayout;
    this.privacySecurity = privacySecurity;
    this.privacyTv = privacyTv;
    this.protectIv = protectIv;
    this.protectLayout = protectLayout;
    this.protectTv = protectTv;
    this.questionIv = questionIv;
    this.questionLayout = questionLayout;
    this.questionTv = questionTv;
    this.recordNumber = recordNumber;
    this.setting = setting;
    this.tempSvLayout = tempSvLayout;
    this.thirdPartyLayout = thirdPartyLayout;
    this.thirdPartyTv = thirdPartyTv;
    this.versionIv = versionIv;
    this.versionLayout = versionLayout;
    this.versionMore = versionMore;
    this.versionTv = versionTv;
    this.versionValueTv = versionValueTv;
    this.websiteTitle = websiteTitle;
  }

  /**
   * Meets the ViewBinding contract with a covariant LinearLayout return, so callers get the root
   * as a LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached root: with no parent, the root's own layout_ attributes are not turned into
   * LayoutParams until the caller adds it to a parent.
   */
  @NonNull
  public static SportsMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportsMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent build LayoutParams from the
    // root's layout_ attributes. It still returns the inflated root itself, which bind needs;
    // attaching during inflation would return parent instead.
    View root = inflater.inflate(R.layout.sports_mine, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a layout missing a required id throws here even though
    // the root may already be in parent.
    return bind(root);
  }

  /**
   * Accepts any root already inflated from sports_mine. The lookups search beneath rootView, so
   * rootView's own id is never matched.
   */
  @NonNull
  public static SportsMineBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // id is set before each lookup, so when a lookup fails and the block is left, id still holds
      // the value that was missing.
      id = R.id.avatar_image;
      // findChildViewById returns null both when no child carries this id and when rootView is not
      // a ViewGroup. Because the result is assigned to a declared type, a view of some other class
      // under this id raises ClassCastException instead of reaching the null check.
      ImageViewCircle avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.dev_iv;
      ImageView devIv = ViewBindings.findChildViewById(rootView, id);
      if (devIv == null) {
        break missingId;
      }

      id = R.id.dev_layout;
      ConstraintLayout devLayout = ViewBindings.findChildViewById(rootView, id);
      if (devLayout == null) {
        break missingId;
      }

      id = R.id.dev_tv;
      TextView devTv = ViewBindings.findChildViewById(rootView, id);
      if (devTv == null) {
        break missingId;
      }

      id = R.id.hotline_number;
      TextView hotlineNumber = ViewBindings.findChildViewById(rootView, id);
      if (hotlineNumber == null) {
        break missingId;
      }

      id = R.id.hotline_title;
      TextView hotlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (hotlineTitle == null) {
        break missingId;
      }

      id = R.id.more_logout;
      TextView moreLogout = ViewBindings.findChildViewById(rootView, id);
      if (moreLogout == null) {
        break missingId;
      }

      id = R.id.more_title_bar;
      TitleBar moreTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (moreTitleBar == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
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

      id = R.id.phone_tv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.privacy_arrow;
      ImageView privacyArrow = ViewBindings.findChildViewById(rootView, id);
      if (privacyArrow == null) {
        break missingId;
      }

      id = R.id.privacy_dot;
      // Declared as View, so a view of any class under privacy_dot passes this check.
      View privacyDot = ViewBindings.findChildViewById(rootView, id);
      if (privacyDot == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      ConstraintLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.privacy_security;
      TextView privacySecurity = ViewBindings.findChildViewById(rootView, id);
      if (privacySecurity == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.protect_iv;
      ImageView protectIv = ViewBindings.findChildViewById(rootView, id);
      if (protectIv == null) {
        break missingId;
      }

      id = R.id.protect_layout;
      ConstraintLayout protectLayout = ViewBindings.findChildViewById(rootView, id);
      if (protectLayout == null) {
        break missingId;
      }

      id = R.id.protect_tv;
      TextView protectTv = ViewBindings.findChildViewById(rootView, id);
      if (protectTv == null) {
        break missingId;
      }

      id = R.id.question_iv;
      ImageView questionIv = ViewBindings.findChildViewById(rootView, id);
      if (questionIv == null) {
        break missingId;
      }

      id = R.id.question_layout;
      ConstraintLayout questionLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.question_tv;
      TextView questionTv = ViewBindings.findChildViewById(rootView, id);
      if (questionTv == null) {
        break missingId;
      }

      id = R.id.record_number;
      TextView recordNumber = ViewBindings.findChildViewById(rootView, id);
      if (recordNumber == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.temp_sv_layout;
      NestedScrollView tempSvLayout = ViewBindings.findChildViewById(rootView, id);
      if (tempSvLayout == null) {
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

      id = R.id.version_iv;
      ImageView versionIv = ViewBindings.findChildViewById(rootView, id);
      if (versionIv == null) {
        break missingId;
      }

      id = R.id.version_layout;
      ConstraintLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.version_more;
      ImageView versionMore = ViewBindings.findChildViewById(rootView, id);
      if (versionMore == null) {
        break missingId;
      }

      id = R.id.version_tv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      id = R.id.version_value_tv;
      TextView versionValueTv = ViewBindings.findChildViewById(rootView, id);
      if (versionValueTv == null) {
        break missingId;
      }

      id = R.id.website_title;
      // Last of the lookups; reaching the return below means all forty views were found.
      TextView websiteTitle = ViewBindings.findChildViewById(rootView, id);
      if (websiteTitle == null) {
        break missingId;
      }

      // The cast raises ClassCastException if the root is not a LinearLayout. It runs only after
      // every lookup has succeeded, so a root of the wrong class whose children are all present
      // still fails at this point.
      return new SportsMineBinding((LinearLayout) rootView, avatarImage, devIv, devLayout, devTv,
          hotlineNumber, hotlineTitle, moreLogout, moreTitleBar, nameTv, permissionSettingsLayout,
          permissionSettingsTv, permissionUseListLayout, permissionUseListTv,
          personalCollectionListLayout, personalInfoExportLayout, personalInfoExportTv, personalTv,
          phoneTv, privacyArrow, privacyDot, privacyLayout, privacySecurity, privacyTv, protectIv,
          protectLayout, protectTv, questionIv, questionLayout, questionTv, recordNumber, setting,
          tempSvLayout, thirdPartyLayout, thirdPartyTv, versionIv, versionLayout, versionMore,
          versionTv, versionValueTv, websiteTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message names
    // the view. For example, the message ends in id/avatar_image when the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object. Only
    // the first missing id is reported, even if later ones are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
