/*
 * Binds the change_phone_verify_code_layout tree: one EditText, one Button and three TextViews
 * under a ConstraintLayout root, each held in a public final field. inflate creates the tree and
 * calls bind. bind resolves the five children by id, stopping and throwing at the first one it
 * cannot find, then constructs the binding.
 */
package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;

public final class ChangePhoneVerifyCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView resendVerifycode;

  @NonNull
  public final TextView verifycodeDesc;

  @NonNull
  public final EditText verifycodeEt;

  /**
   * Private; bind is the sole caller, and only after all five lookups return non-null.
   */
  private ChangePhoneVerifyCodeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView account, @NonNull Button nextBtn, @NonNull TextView resendVerifycode,
      @NonNull TextView verifycodeDesc, @NonNull EditText verifycodeEt) {
    this.rootView = rootView;
    this.account = account;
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
  public static ChangePhoneVerifyCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; with false it only lends layout params.
   */
  @NonNull
  public static ChangePhoneVerifyCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: inflating with true would hand back the parent, not the
    // ConstraintLayout root that bind expects.
    View root = inflater.inflate(R.layout.change_phone_verify_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePhoneVerifyCodeLayoutBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.next_btn;
      // The view under next_btn must be a Button or subclass; any other class fails the
      // assignment's cast with ClassCastException instead of taking the null branch.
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
      // Last lookup; if only verifycode_et is absent, the four earlier views are found and
      // discarded, and the message names verifycode_et.
      EditText verifycodeEt = ViewBindings.findChildViewById(rootView, id);
      if (verifycodeEt == null) {
        break missingId;
      }

      return new ChangePhoneVerifyCodeLayoutBinding((ConstraintLayout) rootView, account, nextBtn,
          resendVerifycode, verifycodeDesc, verifycodeEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
