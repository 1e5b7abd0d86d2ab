/*
 * Binds the privacy-explanation layout to typed fields for its seventeen child views, with a
 * ConstraintLayout as the root. inflate creates the layout, optionally adds it to a parent, and
 * then calls bind. bind looks up every view by id in a fixed sequence and stops at the first one
 * it cannot find. Only a complete set reaches the private constructor, so no field of a returned
 * binding is null. Once built, a binding refers to exactly one view tree and cannot be re-pointed.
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

public final class PrivacyExplainBinding implements ViewBinding {
  /**
   * The root passed to bind, kept as a ConstraintLayout; getRoot returns this same object, not a
   * copy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelPrivacyTv;

  @NonNull
  public final ImageView historyPrivacyArrow;

  @NonNull
  public final ConstraintLayout historyPrivacyLayout;

  @NonNull
  public final TextView historyPrivacyTv;

  @NonNull
  public final TextView hotlineNumber;

  @NonNull
  public final TextView hotlineTitle;

  @NonNull
  public final ConstraintLayout passportLayout;

  @NonNull
  public final TextView passportTv;

  @NonNull
  public final ImageView privacyArrow;

  /**
   * Declared as a plain View, so callers have only View methods on it unless they cast.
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
  public final ConstraintLayout serviceLayout;

  @NonNull
  public final TextView serviceTv;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView websiteTitle;

  private PrivacyExplainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelPrivacyTv, @NonNull ImageView historyPrivacyArrow,
      @NonNull ConstraintLayout historyPrivacyLayout, @NonNull TextView historyPrivacyTv,
      @NonNull TextView hotlineNumber, @NonNull TextView hotlineTitle,
      @NonNull ConstraintLayout passportLayout, @NonNull TextView passportTv,
      @NonNull ImageView privacyArrow, @NonNull View privacyDot,
      @NonNull ConstraintLayout privacyLayout, @NonNull TextView privacyTv,
      @NonNull TextView recordNumber, @NonNull ConstraintLayout serviceLayout,
      @NonNull TextView serviceTv, @NonNull TitleBar titleBar, @NonNull TextView websiteTitle) {
    this.rootView = rootView;
    this.cancelPrivacyTv = cancelPrivacyTv;
    this.historyPrivacyArrow = historyPrivacyArrow;
    this.historyPrivacyLayout = historyPrivacyLayout;
    this.historyPrivacyTv = historyPrivacyTv;
    this.hotlineNumber = hotlineNumber;
    this.hotlineTitle = hotlineTitle;
    this.passportLayout = passportLayout;
    this.passportTv = passportTv;
    this.privacyArrow = privacyArrow;
    this.privacyDot = privacyDot;
    this.privacyLayout = privacyLayout;
    this.privacyTv = privacyTv;
    this.recordNumber = recordNumber;
    this.serviceLayout = serviceLayout;
    this.serviceTv = serviceTv;
    this.titleBar = titleBar;
    this.websiteTitle = websiteTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyExplainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the returned root then has no
    // layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false, so the inflater returns the inflated root itself, and
    // bind receives the layout's ConstraintLayout rather than the parent.
    View root = inflater.inflate(R.layout.privacy_explain, parent, false);
    // Attaching happens here, after inflation, so that passing true still yields a binding for the
    // layout root. In that case parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyExplainBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so whichever id is current at a break is the one reported in the
    // exception.
    int id;
    // A labeled block lets every failed lookup jump to the single shared error path below, instead
    // of repeating the throw seventeen times.
    missingId: {
      id = R.id.cancel_privacy_tv;
      TextView cancelPrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelPrivacyTv == null) {
        break missingId;
      }

      id = R.id.history_privacy_arrow;
      ImageView historyPrivacyArrow = ViewBindings.findChildViewById(rootView, id);
      if (historyPrivacyArrow == null) {
        break missingId;
      }

      id = R.id.history_privacy_layout;
      ConstraintLayout historyPrivacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyPrivacyLayout == null) {
        break missingId;
      }

      id = R.id.history_privacy_tv;
      TextView historyPrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (historyPrivacyTv == null) {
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

      id = R.id.passport_layout;
      ConstraintLayout passportLayout = ViewBindings.findChildViewById(rootView, id);
      if (passportLayout == null) {
        break missingId;
      }

      id = R.id.passport_tv;
      TextView passportTv = ViewBindings.findChildViewById(rootView, id);
      if (passportTv == null) {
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

      id = R.id.service_layout;
      ConstraintLayout serviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceLayout == null) {
        break missingId;
      }

      id = R.id.service_tv;
      TextView serviceTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceTv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.website_title;
      TextView websiteTitle = ViewBindings.findChildViewById(rootView, id);
      if (websiteTitle == null) {
        break missingId;
      }

      // Reached only if none of the seventeen lookups broke out. The cast expects the inflated
      // root to be a ConstraintLayout; any other root type fails here with ClassCastException.
      return new PrivacyExplainBinding((ConstraintLayout) rootView, cancelPrivacyTv,
          historyPrivacyArrow, historyPrivacyLayout, historyPrivacyTv, hotlineNumber, hotlineTitle,
          passportLayout, passportTv, privacyArrow, privacyDot, privacyLayout, privacyTv,
          recordNumber, serviceLayout, serviceTv, titleBar, websiteTitle);
    }
    // Turns the numeric id into its resource name for a readable message. For example, a missing
    // privacy_dot yields "Missing required view with ID: " followed by its
    // "package:id/privacy_dot" name. A NullPointerException is thrown even though the cause is a
    // layout without that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
