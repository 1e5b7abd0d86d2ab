/*
 * Gives typed access to the six views of the fragment_common_verify_layout_new layout: an account
 * label, a clear icon, a next button, a resend label, a description label and a code entry field.
 * Both inflate overloads build the view tree and hand its root to bind. bind looks each view up
 * once and stores it in a final field, so an instance exists only when all six were found.
 */
package com.videogo.terminalmanage.databinding;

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

import com.videogo.terminalmanage.R;

public final class FragmentCommonVerifyLayoutNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final ImageView clearPassword;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView resendVerifycode;

  @NonNull
  public final TextView verifycodeDesc;

  @NonNull
  public final EditText verifycodeEt;

  private FragmentCommonVerifyLayoutNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView account, @NonNull ImageView clearPassword, @NonNull Button nextBtn,
      @NonNull TextView resendVerifycode, @NonNull TextView verifycodeDesc,
      @NonNull EditText verifycodeEt) {
    this.rootView = rootView;
    this.account = account;
    this.clearPassword = clearPassword;
    this.nextBtn = nextBtn;
    this.resendVerifycode = resendVerifycode;
    this.verifycodeDesc = verifycodeDesc;
    this.verifycodeEt = verifycodeEt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonVerifyLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonVerifyLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and is done by hand below, so bind receives the layout's own
    // root rather than the parent. The parent still lets the root's layout_ attributes become
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_common_verify_layout_new, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonVerifyLayoutNewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // A failed lookup breaks out with id still naming that view, so construction is skipped.
    // Lookups stop at the first miss: if both account and next_btn are absent, only account is
    // reported.
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.clear_password;
      ImageView clearPassword = ViewBindings.findChildViewById(rootView, id);
      if (clearPassword == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.resend_verifycode;
      TextView resendVerifycode = ViewBindings.findChildViewById(rootView, id);
      if (resendVerifycode == null) {
        break missingId;
      }

      id = R.id.verifycode_desc;
      TextView verifycodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (verifycodeDesc == null) {
        break missingId;
      }

      id = R.id.verifycode_et;
      EditText verifycodeEt = ViewBindings.findChildViewById(rootView, id);
      if (verifycodeEt == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root passes all six lookups and then fails
      // this cast with ClassCastException.
      return new FragmentCommonVerifyLayoutNewBinding((ConstraintLayout) rootView, account,
          clearPassword, nextBtn, resendVerifycode, verifycodeDesc, verifycodeEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
