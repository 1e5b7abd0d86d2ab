/*
 * Binds the terminal_manage_moudle_activity_email_bind_authentication layout: a resend button, a
 * description label, a title label and a TitleBar under a ConstraintLayout root. inflate produces
 * the view tree and passes its root to bind. bind resolves the four views in turn and constructs
 * the binding only after all are found. Any absence ends in a NullPointerException naming the
 * first missing view.
 */
package com.videogo.terminalmanage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.terminalmanage.R;
import com.videogo.widget.TitleBar;

public final class TerminalManageMoudleActivityEmailBindAuthenticationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button resendEmailVerifySms;

  @NonNull
  public final TextView sendEmailVerifySmsDes;

  @NonNull
  public final TextView sendEmailVerifySmsTitle;

  @NonNull
  public final TitleBar titleBar;

  private TerminalManageMoudleActivityEmailBindAuthenticationBinding(
      @NonNull ConstraintLayout rootView, @NonNull Button resendEmailVerifySms,
      @NonNull TextView sendEmailVerifySmsDes, @NonNull TextView sendEmailVerifySmsTitle,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.resendEmailVerifySms = resendEmailVerifySms;
    this.sendEmailVerifySmsDes = sendEmailVerifySmsDes;
    this.sendEmailVerifySmsTitle = sendEmailVerifySmsTitle;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TerminalManageMoudleActivityEmailBindAuthenticationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root is built without parent layout parameters and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TerminalManageMoudleActivityEmailBindAuthenticationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned View is always this layout's root;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.terminal_manage_moudle_activity_email_bind_authentication, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TerminalManageMoudleActivityEmailBindAuthenticationBinding bind(
      @NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // The lookup order is resend button, description, title, title bar. Each typed find also
    // assumes the view in the layout has the field's type; for example, a non-Button under
    // resend_email_verify_sms fails with ClassCastException.
    missingId: {
      id = R.id.resend_email_verify_sms;
      Button resendEmailVerifySms = ViewBindings.findChildViewById(rootView, id);
      if (resendEmailVerifySms == null) {
        break missingId;
      }

      id = R.id.send_email_verify_sms_des;
      TextView sendEmailVerifySmsDes = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailVerifySmsDes == null) {
        break missingId;
      }

      id = R.id.send_email_verify_sms_title;
      TextView sendEmailVerifySmsTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailVerifySmsTitle == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new TerminalManageMoudleActivityEmailBindAuthenticationBinding(
          (ConstraintLayout) rootView, resendEmailVerifySms, sendEmailVerifySmsDes,
          sendEmailVerifySmsTitle, titleBar);
    }
    // id still holds the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
