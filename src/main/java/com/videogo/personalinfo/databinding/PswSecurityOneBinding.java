/*
 * Inflates or wraps the R.layout.psw_security_one tree, whose root must be a LinearLayout, and
 * keeps references to five of its views. Either inflate overload hands the root to bind, which
 * looks up the ids in field order, throws naming the first one missing, and otherwise calls the
 * private constructor; the references never change afterwards.
 */
package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;
import com.videogo.widget.TitleBar;

public final class PswSecurityOneBinding implements ViewBinding {
  /**
   * Typed LinearLayout, unlike the ConstraintLayout roots of the other bindings in this package,
   * so getRoot returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearPassword;

  @NonNull
  public final EditText pswEdit;

  @NonNull
  public final Button pswNext;

  @NonNull
  public final ImageView showPassword;

  @NonNull
  public final TitleBar titleBar;

  private PswSecurityOneBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearPassword,
      @NonNull EditText pswEdit, @NonNull Button pswNext, @NonNull ImageView showPassword,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.clearPassword = clearPassword;
    this.pswEdit = pswEdit;
    this.pswNext = pswNext;
    this.showPassword = showPassword;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PswSecurityOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static PswSecurityOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching happens on the next lines so that bind
    // gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.psw_security_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PswSecurityOneBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.clear_password;
      ImageView clearPassword = ViewBindings.findChildViewById(rootView, id);
      if (clearPassword == null) {
        break missingId;
      }

      // Example: with clear_password present but psw_edit absent, the block exits with id equal to
      // R.id.psw_edit and the message ends in id/psw_edit; the last three ids are not checked.
      id = R.id.psw_edit;
      EditText pswEdit = ViewBindings.findChildViewById(rootView, id);
      if (pswEdit == null) {
        break missingId;
      }

      id = R.id.psw_next;
      Button pswNext = ViewBindings.findChildViewById(rootView, id);
      if (pswNext == null) {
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

      // The cast runs after every lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when all five views exist.
      return new PswSecurityOneBinding((LinearLayout) rootView, clearPassword, pswEdit, pswNext,
          showPassword, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
