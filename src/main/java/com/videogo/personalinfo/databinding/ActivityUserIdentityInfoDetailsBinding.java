/*
 * Binds the identity-info details layout to typed fields: a title bar and nine text views, all
 * reachable without further id lookups. Both inflate overloads end in bind. bind searches for each
 * child by id in a fixed order, stops at the first one it cannot find and throws with that view's
 * resource name. Otherwise it hands the ten views and the root to the private constructor. An
 * instance holds only these final references, so it stays tied to the one view tree it was built
 * from.
 */
package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;
import com.videogo.widget.TitleBar;

public final class ActivityUserIdentityInfoDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAccountPasswordDetails;

  @NonNull
  public final TextView tvAdminAccountDetails;

  @NonNull
  public final TextView tvDateRange;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailCollection;

  @NonNull
  public final TextView tvLocationAreaCollection;

  @NonNull
  public final TextView tvLocationAreaDetails;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvPhoneNumberCollection;

  /**
   * Private, so every instance comes through bind, which has already checked each argument for
   * null.
   */
  private ActivityUserIdentityInfoDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar titleBar, @NonNull TextView tvAccountPasswordDetails,
      @NonNull TextView tvAdminAccountDetails, @NonNull TextView tvDateRange,
      @NonNull TextView tvEmail, @NonNull TextView tvEmailCollection,
      @NonNull TextView tvLocationAreaCollection, @NonNull TextView tvLocationAreaDetails,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvPhoneNumberCollection) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvAccountPasswordDetails = tvAccountPasswordDetails;
    this.tvAdminAccountDetails = tvAdminAccountDetails;
    this.tvDateRange = tvDateRange;
    this.tvEmail = tvEmail;
    this.tvEmailCollection = tvEmailCollection;
    this.tvLocationAreaCollection = tvLocationAreaCollection;
    this.tvLocationAreaDetails = tvLocationAreaDetails;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPhoneNumberCollection = tvPhoneNumberCollection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no container to resolve against and nothing
   * is attached; the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityUserIdentityInfoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since it is dereferenced to add the
   * view.
   */
  @NonNull
  public static ActivityUserIdentityInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose: with true, LayoutInflater returns the parent instead of the
    // inflated root, and bind needs the root; parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_user_identity_info_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserIdentityInfoDetailsBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the id of the view that was not found.
    int id;
    // Any failed lookup breaks out of this block, skipping the constructor and landing on the
    // throw; since lookups run in order, only the first absent view is reported.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_account_password_details;
      TextView tvAccountPasswordDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountPasswordDetails == null) {
        break missingId;
      }

      id = R.id.tv_admin_account_details;
      TextView tvAdminAccountDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminAccountDetails == null) {
        break missingId;
      }

      // Example: if tv_date_range were absent, the three earlier lookups succeed, the break fires
      // here, and the message ends with the resource name of tv_date_range.
      id = R.id.tv_date_range;
      TextView tvDateRange = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRange == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_collection;
      TextView tvEmailCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailCollection == null) {
        break missingId;
      }

      id = R.id.tv_location_area_collection;
      TextView tvLocationAreaCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationAreaCollection == null) {
        break missingId;
      }

      id = R.id.tv_location_area_details;
      TextView tvLocationAreaDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationAreaDetails == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_phone_number_collection;
      TextView tvPhoneNumberCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumberCollection == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast assumes the root is a
      // LinearLayout and throws ClassCastException if not.
      return new ActivityUserIdentityInfoDetailsBinding((LinearLayout) rootView, titleBar,
          tvAccountPasswordDetails, tvAdminAccountDetails, tvDateRange, tvEmail, tvEmailCollection,
          tvLocationAreaCollection, tvLocationAreaDetails, tvPhoneNumber, tvPhoneNumberCollection);
    }
    // getResourceName gives the package:type/entry name, which reads better in the message than
    // the raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
