/*
 * Binds the account_security_page layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind resolves fourteen child views by id and passes them, with the root cast
 * to ConstraintLayout, to the private constructor. A binding is created only after every lookup
 * has succeeded, so an instance holds all fourteen views. A missing child ends bind with a
 * NullPointerException that names its id. A root that is not a ConstraintLayout fails the cast
 * with a ClassCastException instead.
 */
package com.videogo.terminalmanage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.terminalmanage.R;
import com.videogo.widget.TitleBar;

public final class AccountSecurityPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cancelTalvitroAccountLayout;

  @NonNull
  public final LinearLayout cancelPassportAccountLayout;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final ImageView faceVerifyStatusIv;

  @NonNull
  public final TextView faceVerifyStatusTv;

  @NonNull
  public final TextView logoutTv;

  @NonNull
  public final LinearLayout modifyPwdLayout;

  @NonNull
  public final TextView personalEmail;

  @NonNull
  public final TextView personalPhone;

  @NonNull
  public final ImageView personalPhoneArrow;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout userFaceVerifyLayout;

  @NonNull
  public final LinearLayout userTerminalLayout;

  /**
   * Private, so instances come only from bind. It stores the arguments as given and checks nothing
   * itself; it relies on bind to have rejected nulls.
   */
  private AccountSecurityPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cancelTalvitroAccountLayout,
      @NonNull LinearLayout cancelPassportAccountLayout, @NonNull LinearLayout emailLayout,
      @NonNull ImageView faceVerifyStatusIv, @NonNull TextView faceVerifyStatusTv,
      @NonNull TextView logoutTv, @NonNull LinearLayout modifyPwdLayout,
      @NonNull TextView personalEmail, @NonNull TextView personalPhone,
      @NonNull ImageView personalPhoneArrow, @NonNull LinearLayout phoneLayout,
      @NonNull TitleBar titleBar, @NonNull LinearLayout userFaceVerifyLayout,
      @NonNull LinearLayout userTerminalLayout) {
    this.rootView = rootView;
    this.cancelTalvitroAccountLayout = cancelTalvitroAccountLayout;
    this.cancelPassportAccountLayout = cancelPassportAccountLayout;
    this.emailLayout = emailLayout;
    this.faceVerifyStatusIv = faceVerifyStatusIv;
    this.faceVerifyStatusTv = faceVerifyStatusTv;
    this.logoutTv = logoutTv;
    this.modifyPwdLayout = modifyPwdLayout;
    this.personalEmail = personalEmail;
    this.personalPhone = personalPhone;
    this.personalPhoneArrow = personalPhoneArrow;
    this.phoneLayout = phoneLayout;
    this.titleBar = titleBar;
    this.userFaceVerifyLayout = userFaceVerifyLayout;
    this.userTerminalLayout = userTerminalLayout;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to the concrete ConstraintLayout the
   * root was cast to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSecurityPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to generate layout params from, so the root's
    // layout_ attributes are dropped and the caller must add the detached root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSecurityPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, even when attaching. With true it would return the parent
    // instead of the new root, and bind would then search the wrong view. The parent is still
    // passed so the root gets layout params generated by it.
    View root = inflater.inflate(R.layout.account_security_page, parent, false);
    // If attachToParent is true while parent is null, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSecurityPageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // break missingId leaves the labeled block and goes straight to the throw, with id still
    // holding the lookup that failed. The return inside the block runs only when every lookup
    // succeeded.
    missingId: {
      id = R.id.cancel_talvitro_account_layout;
      // findChildViewById is generic, so assigning its result to LinearLayout inserts a cast. A
      // view with this id but another type raises ClassCastException, not the missing-view error.
      LinearLayout cancelTalvitroAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelTalvitroAccountLayout == null) {
        break missingId;
      }

      id = R.id.cancel_passport_account_layout;
      LinearLayout cancelPassportAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelPassportAccountLayout == null) {
        break missingId;
      }

      id = R.id.email_layout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.face_verify_status_iv;
      ImageView faceVerifyStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (faceVerifyStatusIv == null) {
        break missingId;
      }

      id = R.id.face_verify_status_tv;
      TextView faceVerifyStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (faceVerifyStatusTv == null) {
        break missingId;
      }

      id = R.id.logout_tv;
      TextView logoutTv = ViewBindings.findChildViewById(rootView, id);
      if (logoutTv == null) {
        break missingId;
      }

      id = R.id.modify_pwd_layout;
      LinearLayout modifyPwdLayout = ViewBindings.findChildViewById(rootView, id);
      if (modifyPwdLayout == null) {
        break missingId;
      }

      id = R.id.personal_email;
      TextView personalEmail = ViewBindings.findChildViewById(rootView, id);
      if (personalEmail == null) {
        break missingId;
      }

      id = R.id.personal_phone;
      TextView personalPhone = ViewBindings.findChildViewById(rootView, id);
      if (personalPhone == null) {
        break missingId;
      }

      id = R.id.personal_phone_arrow;
      ImageView personalPhoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (personalPhoneArrow == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.user_face_verify_layout;
      LinearLayout userFaceVerifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (userFaceVerifyLayout == null) {
        break missingId;
      }

      id = R.id.user_terminal_layout;
      LinearLayout userTerminalLayout = ViewBindings.findChildViewById(rootView, id);
      if (userTerminalLayout == null) {
        break missingId;
      }

      // The root is cast last. A root of the wrong type therefore fails only after all fourteen
      // children were found, and with ClassCastException rather than the NullPointerException
      // below.
      return new AccountSecurityPageBinding((ConstraintLayout) rootView, cancelTalvitroAccountLayout,
          cancelPassportAccountLayout, emailLayout, faceVerifyStatusIv, faceVerifyStatusTv,
          logoutTv, modifyPwdLayout, personalEmail, personalPhone, personalPhoneArrow, phoneLayout,
          titleBar, userFaceVerifyLayout, userTerminalLayout);
    }
    // Example: if both cancel layouts are found but email_layout is absent, id is left at
    // R.id.email_layout. getResourceName turns it into the package:id/email_layout form, and the
    // ids after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
