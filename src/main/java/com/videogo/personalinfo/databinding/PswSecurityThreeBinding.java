/*
 * Inflates or wraps the R.layout.psw_security_three tree with a ConstraintLayout root and keeps
 * references to seven of its views, including an EditText, a Button and a TitleBar. Either inflate
 * overload passes the inflated root to bind, which looks up each id in field order, throws a
 * NullPointerException naming the first absent one, and otherwise builds the binding through the
 * private constructor. The references are fixed at construction and the class holds no other
 * state.
 */
package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;
import com.videogo.widget.TitleBar;

public final class PswSecurityThreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is non-null once a binding exists, since bind refuses to construct one
   * while any lookup returned null.
   */
  @NonNull
  public final ImageView clearPassword;

  @NonNull
  public final Button complete;

  @NonNull
  public final TextView passwordHint;

  @NonNull
  public final TextView passwordTitle;

  @NonNull
  public final EditText pswEdit;

  @NonNull
  public final ImageView showPassword;

  @NonNull
  public final TitleBar titleBar;

  private PswSecurityThreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearPassword, @NonNull Button complete, @NonNull TextView passwordHint,
      @NonNull TextView passwordTitle, @NonNull EditText pswEdit, @NonNull ImageView showPassword,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.clearPassword = clearPassword;
    this.complete = complete;
    this.passwordHint = passwordHint;
    this.passwordTitle = passwordTitle;
    this.pswEdit = pswEdit;
    this.showPassword = showPassword;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's XML layout params are not turned into LayoutParams
   * until a container adds it.
   */
  @NonNull
  public static PswSecurityThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PswSecurityThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the if below does, which keeps the returned binding rooted at the
    // inflated view rather than at parent.
    View root = inflater.inflate(R.layout.psw_security_three, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PswSecurityThreeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.clear_password;
      ImageView clearPassword = ViewBindings.findChildViewById(rootView, id);
      if (clearPassword == null) {
        break missingId;
      }

      id = R.id.complete;
      Button complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      // Example: a layout lacking password_hint passes the clear_password and complete checks,
      // leaves id at R.id.password_hint, and the message ends in id/password_hint.
      id = R.id.password_hint;
      TextView passwordHint = ViewBindings.findChildViewById(rootView, id);
      if (passwordHint == null) {
        break missingId;
      }

      id = R.id.password_title;
      TextView passwordTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordTitle == null) {
        break missingId;
      }

      id = R.id.psw_edit;
      EditText pswEdit = ViewBindings.findChildViewById(rootView, id);
      if (pswEdit == null) {
        break missingId;
      }

      id = R.id.show_password;
      ImageView showPassword = ViewBindings.findChildViewById(rootView, id);
      if (showPassword == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; the cast comes after the lookups, so a wrong root
      // type throws ClassCastException only once every child is found.
      return new PswSecurityThreeBinding((ConstraintLayout) rootView, clearPassword, complete,
          passwordHint, passwordTitle, pswEdit, showPassword, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
