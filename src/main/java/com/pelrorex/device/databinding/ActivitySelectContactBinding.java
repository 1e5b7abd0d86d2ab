/*
 * Binds the activity_select_contact layout. The inflate overloads build the view tree and pass its
 * root to bind, which resolves six child views and constructs the binding with them. The letter
 * index bar, the contact list and the empty-state image and texts are all looked up together, so
 * each of them must exist in the layout. A missing ID, or a root that is not a ConstraintLayout,
 * makes bind throw.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.LetterNavigationBar;
import com.videogo.widget.TitleBar;

public final class ActivitySelectContactBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as a ConstraintLayout, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Letter sidebar
   */
  @NonNull
  public final LetterNavigationBar indexBar;

  /**
   * No contact data icon
   */
  @NonNull
  public final ImageView ivNoContactData;

  /**
   * Contact list
   */
  @NonNull
  public final RecyclerView rvContact;

  @NonNull
  public final TitleBar titleBar;

  /**
   * No contact data description
   */
  @NonNull
  public final TextView tvNoContactDataDesc;

  /**
   * No contact data title
   */
  @NonNull
  public final TextView tvNoContactDataTitle;

  private ActivitySelectContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull LetterNavigationBar indexBar, @NonNull ImageView ivNoContactData,
      @NonNull RecyclerView rvContact, @NonNull TitleBar titleBar,
      @NonNull TextView tvNoContactDataDesc, @NonNull TextView tvNoContactDataTitle) {
    this.rootView = rootView;
    this.indexBar = indexBar;
    this.ivNoContactData = ivNoContactData;
    this.rvContact = rvContact;
    this.titleBar = titleBar;
    this.tvNoContactDataDesc = tvNoContactDataDesc;
    this.tvNoContactDataTitle = tvNoContactDataTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectContactBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attachment and no layout params from a container for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false, so the value returned is the layout's root and not parent, which is what bind
    // must search from.
    View root = inflater.inflate(R.layout.activity_select_contact, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectContactBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.index_bar;
      // LetterNavigationBar is a custom type, so if the view with index_bar is some other class
      // the assignment throws ClassCastException before the null check.
      LetterNavigationBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

      id = R.id.iv_no_contact_data;
      ImageView ivNoContactData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoContactData == null) {
        break missingId;
      }

      id = R.id.rv_contact;
      RecyclerView rvContact = ViewBindings.findChildViewById(rootView, id);
      if (rvContact == null) {
        break missingId;
      }

      // R.id.title_bar is the same ID used by the other screen bindings. The search is limited to
      // this rootView, so a title_bar in another layout is never picked up.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_no_contact_data_desc;
      TextView tvNoContactDataDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContactDataDesc == null) {
        break missingId;
      }

      id = R.id.tv_no_contact_data_title;
      TextView tvNoContactDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContactDataTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires the layout's top element to
      // be a ConstraintLayout.
      return new ActivitySelectContactBinding((ConstraintLayout) rootView, indexBar,
          ivNoContactData, rvContact, titleBar, tvNoContactDataDesc, tvNoContactDataTitle);
    }
    // Names the failed ID in the exception; for example, an absent list gives a message ending in
    // id/rv_contact.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
