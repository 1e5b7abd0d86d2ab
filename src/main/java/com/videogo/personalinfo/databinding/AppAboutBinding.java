/*
 * Binds the about screen's layout, whose ConstraintLayout root holds seventeen named children:
 * images, text views, nested ConstraintLayout containers and a title bar. The static inflate
 * methods build the tree and defer to bind. bind resolves every child by id in the order the
 * fields are declared. It either returns a fully populated binding or throws, naming the first id
 * it could not resolve. Callers then reach views only through the public final fields and getRoot.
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

public final class AppAboutBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it already typed as ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aboutIv;

  /**
   * Typed as ConstraintLayout, so the view found under dev_layout must be a ConstraintLayout or
   * bind fails with a cast error rather than the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout devLayout;

  @NonNull
  public final TextView devTv;

  @NonNull
  public final ImageView icpIv;

  @NonNull
  public final ConstraintLayout icpLayout;

  @NonNull
  public final TextView icpRecordNumberTv;

  @NonNull
  public final ConstraintLayout salesServiceLayout;

  @NonNull
  public final ImageView serviceIv;

  @NonNull
  public final TextView serviceTv;

  @NonNull
  public final ConstraintLayout testContactLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView versionNewTag;

  @NonNull
  public final ImageView versionUpdateIv;

  @NonNull
  public final ConstraintLayout versionUpdateLayout;

  @NonNull
  public final TextView versionUpdateTv;

  @NonNull
  public final TextView versionUpdateValueTv;

  @NonNull
  public final TextView versionValueTv;

  /**
   * Takes all seventeen views plus the root positionally; many parameters share a type, so a
   * swapped argument would still compile and silently bind the wrong view to a field.
   */
  private AppAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aboutIv,
      @NonNull ConstraintLayout devLayout, @NonNull TextView devTv, @NonNull ImageView icpIv,
      @NonNull ConstraintLayout icpLayout, @NonNull TextView icpRecordNumberTv,
      @NonNull ConstraintLayout salesServiceLayout, @NonNull ImageView serviceIv,
      @NonNull TextView serviceTv, @NonNull ConstraintLayout testContactLayout,
      @NonNull TitleBar titleBar, @NonNull TextView versionNewTag,
      @NonNull ImageView versionUpdateIv, @NonNull ConstraintLayout versionUpdateLayout,
      @NonNull TextView versionUpdateTv, @NonNull TextView versionUpdateValueTv,
      @NonNull TextView versionValueTv) {
    this.rootView = rootView;
    this.aboutIv = aboutIv;
    this.devLayout = devLayout;
    this.devTv = devTv;
    this.icpIv = icpIv;
    this.icpLayout = icpLayout;
    this.icpRecordNumberTv = icpRecordNumberTv;
    this.salesServiceLayout = salesServiceLayout;
    this.serviceIv = serviceIv;
    this.serviceTv = serviceTv;
    this.testContactLayout = testContactLayout;
    this.titleBar = titleBar;
    this.versionNewTag = versionNewTag;
    this.versionUpdateIv = versionUpdateIv;
    this.versionUpdateLayout = versionUpdateLayout;
    this.versionUpdateTv = versionUpdateTv;
    this.versionUpdateValueTv = versionUpdateValueTv;
    this.versionValueTv = versionValueTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment.
   */
  @NonNull
  public static AppAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attachToParent is false here; attaching happens
    // below, so bind never receives the parent by mistake.
    View root = inflater.inflate(R.layout.app_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for an absent id and ClassCastException if a found view has a
   * different class than its local variable, since the typed result of findChildViewById is cast
   * on assignment.
   */
  @NonNull
  public static AppAboutBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the id of the view that was not found.
    int id;
    // Seventeen checks share this single exit, so adding a view means adding another id
    // assignment, lookup and break in the same pattern before the constructor call.
    missingId: {
      id = R.id.about_iv;
      ImageView aboutIv = ViewBindings.findChildViewById(rootView, id);
      if (aboutIv == null) {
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

      id = R.id.icp_iv;
      ImageView icpIv = ViewBindings.findChildViewById(rootView, id);
      if (icpIv == null) {
        break missingId;
      }

      id = R.id.icp_layout;
      ConstraintLayout icpLayout = ViewBindings.findChildViewById(rootView, id);
      if (icpLayout == null) {
        break missingId;
      }

      id = R.id.icp_record_number_tv;
      TextView icpRecordNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (icpRecordNumberTv == null) {
        break missingId;
      }

      id = R.id.sales_service_layout;
      ConstraintLayout salesServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (salesServiceLayout == null) {
        break missingId;
      }

      id = R.id.service_iv;
      ImageView serviceIv = ViewBindings.findChildViewById(rootView, id);
      if (serviceIv == null) {
        break missingId;
      }

      id = R.id.service_tv;
      TextView serviceTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceTv == null) {
        break missingId;
      }

      id = R.id.test_contact_layout;
      ConstraintLayout testContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (testContactLayout == null) {
        break missingId;
      }

      // title_bar is checked eleventh here, so a layout lacking both about_iv and title_bar
      // reports about_iv.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.version_new_tag;
      TextView versionNewTag = ViewBindings.findChildViewById(rootView, id);
      if (versionNewTag == null) {
        break missingId;
      }

      id = R.id.version_update_iv;
      ImageView versionUpdateIv = ViewBindings.findChildViewById(rootView, id);
      if (versionUpdateIv == null) {
        break missingId;
      }

      id = R.id.version_update_layout;
      ConstraintLayout versionUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionUpdateLayout == null) {
        break missingId;
      }

      id = R.id.version_update_tv;
      TextView versionUpdateTv = ViewBindings.findChildViewById(rootView, id);
      if (versionUpdateTv == null) {
        break missingId;
      }

      id = R.id.version_update_value_tv;
      TextView versionUpdateValueTv = ViewBindings.findChildViewById(rootView, id);
      if (versionUpdateValueTv == null) {
        break missingId;
      }

      id = R.id.version_value_tv;
      TextView versionValueTv = ViewBindings.findChildViewById(rootView, id);
      if (versionValueTv == null) {
        break missingId;
      }

      // All seventeen lookups succeeded; the root must be a ConstraintLayout for this cast to
      // hold.
      return new AppAboutBinding((ConstraintLayout) rootView, aboutIv, devLayout, devTv, icpIv,
          icpLayout, icpRecordNumberTv, salesServiceLayout, serviceIv, serviceTv, testContactLayout,
          titleBar, versionNewTag, versionUpdateIv, versionUpdateLayout, versionUpdateTv,
          versionUpdateValueTv, versionValueTv);
    }
    // The exception type is the same whichever view was absent; only this message tells the cases
    // apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
