/*
 * Binds the terminal_manage_moudle_activity_email_authentication_success layout over a
 * ConstraintLayout root. It exposes a description label, an email label, an image, a complete
 * button and a TitleBar. Callers get an instance from an inflate overload, which builds the tree
 * and calls bind, or from bind on an existing root. bind locates all five views before
 * construction, so the public fields are never null.
 */
package com.videogo.terminalmanage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.terminalmanage.R;
import com.videogo.widget.TitleBar;

public final class TerminalManageMoudleActivityEmailAuthenticationSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authenticationDesc;

  @NonNull
  public final TextView authenticationEmail;

  @NonNull
  public final ImageView authenticationIv;

  @NonNull
  public final Button complete;

  @NonNull
  public final TitleBar titleBar;

  private TerminalManageMoudleActivityEmailAuthenticationSuccessBinding(
      @NonNull ConstraintLayout rootView, @NonNull TextView authenticationDesc,
      @NonNull TextView authenticationEmail, @NonNull ImageView authenticationIv,
      @NonNull Button complete, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.authenticationDesc = authenticationDesc;
    this.authenticationEmail = authenticationEmail;
    this.authenticationIv = authenticationIv;
    this.complete = complete;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TerminalManageMoudleActivityEmailAuthenticationSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the root then carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TerminalManageMoudleActivityEmailAuthenticationSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the View returned is the layout root, not parent. Otherwise bind
    // would search the parent, and the cast to ConstraintLayout could fail.
    View root = inflater.inflate(R.layout.terminal_manage_moudle_activity_email_authentication_success, parent, false);
    // Attaches by hand; parent must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TerminalManageMoudleActivityEmailAuthenticationSuccessBinding bind(
      @NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // Lookups run desc, email, image, complete, title bar. If the image and the button are both
    // absent, id holds authentication_iv at the break and only that name is reported.
    missingId: {
      id = R.id.authentication_desc;
      TextView authenticationDesc = ViewBindings.findChildViewById(rootView, id);
      if (authenticationDesc == null) {
        break missingId;
      }

      id = R.id.authentication_email;
      TextView authenticationEmail = ViewBindings.findChildViewById(rootView, id);
      if (authenticationEmail == null) {
        break missingId;
      }

      id = R.id.authentication_iv;
      ImageView authenticationIv = ViewBindings.findChildViewById(rootView, id);
      if (authenticationIv == null) {
        break missingId;
      }

      id = R.id.complete;
      Button complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Fails with ClassCastException for any root that is not a ConstraintLayout.
      return new TerminalManageMoudleActivityEmailAuthenticationSuccessBinding(
          (ConstraintLayout) rootView, authenticationDesc, authenticationEmail, authenticationIv,
          complete, titleBar);
    }
    // Reached only by a break; the message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
