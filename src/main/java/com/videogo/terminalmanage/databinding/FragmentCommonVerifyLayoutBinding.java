/*
 * Binds the fragment_common_verify_layout layout to five typed children: one Button, one EditText
 * and three TextViews. inflate creates the tree and gives its root to bind. bind resolves the
 * children in a fixed order and constructs the binding only when all are present and the root is a
 * ConstraintLayout. The first missing id is thrown as a NullPointerException with its resource
 * name.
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

/**
 * Final and immutable after construction. Every public field is set once, from views that bind has
 * checked for null.
 */
public final class FragmentCommonVerifyLayoutBinding implements ViewBinding {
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
   * Private, so bind is the only way in. It stores the views without further checks.
   */
  private FragmentCommonVerifyLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentCommonVerifyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied and the caller
    // must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonVerifyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that inflate returns the new root rather than the parent, which is
    // what bind must search. The manual addView below attaches it when asked, and throws a
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_common_verify_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonVerifyLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Each break jumps past the return to the throw, keeping in id the lookup that returned null.
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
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
      // The generic lookup is cast to EditText, so a view with this id of another type throws
      // ClassCastException instead of the missing-view error.
      EditText verifycodeEt = ViewBindings.findChildViewById(rootView, id);
      if (verifycodeEt == null) {
        break missingId;
      }

      return new FragmentCommonVerifyLayoutBinding((ConstraintLayout) rootView, account, nextBtn,
          resendVerifycode, verifycodeDesc, verifycodeEt);
    }
    // Example: if resend_verifycode is missing after account and next_btn were found, id is
    // R.id.resend_verifycode and the two later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
