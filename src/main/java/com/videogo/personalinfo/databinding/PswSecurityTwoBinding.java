/*
 * Inflates or wraps the R.layout.psw_security_two tree with a ConstraintLayout root and keeps
 * references to ten of its views, among them an EditText, a Button, a TitleBar and a nested
 * ConstraintLayout. Both inflate overloads end in bind, which looks up every required id in field
 * order and stops at the first absent one by throwing a NullPointerException with its resource
 * name. When all are found, the private constructor stores the references, which stay fixed for
 * the binding's life.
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

public final class PswSecurityTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearPassword;

  @NonNull
  public final Button complete;

  @NonNull
  public final TextView passwdLevel;

  /**
   * A nested ConstraintLayout bound by its own id, separate from the root; bind fails if it is
   * missing even when the other nine views are present.
   */
  @NonNull
  public final ConstraintLayout passwdLevelLayout;

  @NonNull
  public final TextView passwordDesc;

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

  /**
   * Private, so the only way to a binding is bind, which has already checked each argument for
   * null.
   */
  private PswSecurityTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearPassword, @NonNull Button complete, @NonNull TextView passwdLevel,
      @NonNull ConstraintLayout passwdLevelLayout, @NonNull TextView passwordDesc,
      @NonNull TextView passwordHint, @NonNull TextView passwordTitle, @NonNull EditText pswEdit,
      @NonNull ImageView showPassword, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.clearPassword = clearPassword;
    this.complete = complete;
    this.passwdLevel = passwdLevel;
    this.passwdLevelLayout = passwdLevelLayout;
    this.passwordDesc = passwordDesc;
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
   * Uses a null parent and no attaching, so the caller decides where the root goes and the root's
   * XML layout params wait for that container.
   */
  @NonNull
  public static PswSecurityTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PswSecurityTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false so LayoutInflater returns the inflated root, which bind needs;
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.psw_security_two, parent, false);
    // parent must be non-null when this is true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as it is a ConstraintLayout containing all
   * ten ids.
   */
  @NonNull
  public static PswSecurityTwoBinding bind(@NonNull View rootView) {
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

      // Example: if clear_password and complete exist but passwd_level does not, id holds
      // R.id.passwd_level at the break, the remaining seven lookups are skipped, and the message
      // ends in id/passwd_level.
      id = R.id.passwd_level;
      TextView passwdLevel = ViewBindings.findChildViewById(rootView, id);
      if (passwdLevel == null) {
        break missingId;
      }

      id = R.id.passwd_level_layout;
      ConstraintLayout passwdLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwdLevelLayout == null) {
        break missingId;
      }

      id = R.id.password_desc;
      TextView passwordDesc = ViewBindings.findChildViewById(rootView, id);
      if (passwordDesc == null) {
        break missingId;
      }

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

      // The cast to ConstraintLayout happens only here, after all lookups, so a root of another
      // type throws ClassCastException rather than the missing-view error.
      return new PswSecurityTwoBinding((ConstraintLayout) rootView, clearPassword, complete,
          passwdLevel, passwdLevelLayout, passwordDesc, passwordHint, passwordTitle, pswEdit,
          showPassword, titleBar);
    }
    // Reached only by a break, so id is never one that was found; getResourceName formats it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
