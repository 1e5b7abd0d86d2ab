/*
 * Binds the activity_unregister_verify layout to six typed child views, among them an EditText, a
 * Button and a TitleBar. inflate produces the view tree and passes its root to bind. bind looks
 * the children up in a fixed order and builds the binding only if all are found. Otherwise it
 * throws a NullPointerException naming the first id that is absent. The root must be a
 * ConstraintLayout, or the final cast throws.
 */
package com.videogo.terminalmanage.databinding;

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

import com.videogo.terminalmanage.R;
import com.videogo.widget.TitleBar;

public final class ActivityUnregisterVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView unregisterVerifyNotice;

  @NonNull
  public final TitleBar unregisterVerifyTitleBar;

  /**
   * Typed as EditText, so bind rejects a view with this id of another class with
   * ClassCastException.
   */
  @NonNull
  public final EditText verifyEt;

  @NonNull
  public final Button verifyNext;

  @NonNull
  public final TextView verifyPhone;

  @NonNull
  public final TextView verifyResend;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private ActivityUnregisterVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView unregisterVerifyNotice, @NonNull TitleBar unregisterVerifyTitleBar,
      @NonNull EditText verifyEt, @NonNull Button verifyNext, @NonNull TextView verifyPhone,
      @NonNull TextView verifyResend) {
    this.rootView = rootView;
    this.unregisterVerifyNotice = unregisterVerifyNotice;
    this.unregisterVerifyTitleBar = unregisterVerifyTitleBar;
    this.verifyEt = verifyEt;
    this.verifyNext = verifyNext;
    this.verifyPhone = verifyPhone;
    this.verifyResend = verifyResend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnregisterVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is returned unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnregisterVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns the new root rather than the parent. When
    // attachToParent is true, addView then attaches the root, and a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_unregister_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnregisterVerifyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // A break skips the return and lands on the throw with id set to the failed lookup.
    missingId: {
      id = R.id.unregister_verify_notice;
      TextView unregisterVerifyNotice = ViewBindings.findChildViewById(rootView, id);
      if (unregisterVerifyNotice == null) {
        break missingId;
      }

      id = R.id.unregister_verify_title_bar;
      TitleBar unregisterVerifyTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (unregisterVerifyTitleBar == null) {
        break missingId;
      }

      id = R.id.verify_et;
      EditText verifyEt = ViewBindings.findChildViewById(rootView, id);
      if (verifyEt == null) {
        break missingId;
      }

      id = R.id.verify_next;
      Button verifyNext = ViewBindings.findChildViewById(rootView, id);
      if (verifyNext == null) {
        break missingId;
      }

      id = R.id.verify_phone;
      TextView verifyPhone = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhone == null) {
        break missingId;
      }

      id = R.id.verify_resend;
      TextView verifyResend = ViewBindings.findChildViewById(rootView, id);
      if (verifyResend == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only once all six children were found.
      return new ActivityUnregisterVerifyBinding((ConstraintLayout) rootView,
          unregisterVerifyNotice, unregisterVerifyTitleBar, verifyEt, verifyNext, verifyPhone,
          verifyResend);
    }
    // Example: if verify_et is absent after the notice and title bar were found, id is
    // R.id.verify_et. verify_next, verify_phone and verify_resend are then not searched, so only
    // verify_et appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
