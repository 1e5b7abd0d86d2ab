/*
 * Binds the terminal_manage_retrieve_new_verify_account layout to typed fields. Both inflate
 * overloads build the view tree from that layout and pass its root to bind. bind looks up six
 * required child views by id and stores them, with the root, in an instance whose fields never
 * change. Callers reach the widgets through the public final fields and the root through getRoot.
 * If any required child is missing, bind throws an exception that names its id, so no instance
 * ever holds a null widget.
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

public final class TerminalManageRetrieveNewVerifyAccountBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to ConstraintLayout in bind and returned as is by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView terminalAccount;

  @NonNull
  public final Button terminalNextBtn;

  @NonNull
  public final TextView terminalResendVerifycode;

  @NonNull
  public final TitleBar terminalTitleBar;

  @NonNull
  public final TextView terminalVerifycodeDesc;

  @NonNull
  public final EditText terminalVerifycodeEt;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only views it has
   * found.
   */
  private TerminalManageRetrieveNewVerifyAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView terminalAccount, @NonNull Button terminalNextBtn,
      @NonNull TextView terminalResendVerifycode, @NonNull TitleBar terminalTitleBar,
      @NonNull TextView terminalVerifycodeDesc, @NonNull EditText terminalVerifycodeEt) {
    this.rootView = rootView;
    this.terminalAccount = terminalAccount;
    this.terminalNextBtn = terminalNextBtn;
    this.terminalResendVerifycode = terminalResendVerifycode;
    this.terminalTitleBar = terminalTitleBar;
    this.terminalVerifycodeDesc = terminalVerifycodeDesc;
    this.terminalVerifycodeEt = terminalVerifycodeEt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TerminalManageRetrieveNewVerifyAccountBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the root is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TerminalManageRetrieveNewVerifyAccountBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, inflate would return the parent instead of the
    // new root, and bind would then search the wrong view. The parent is passed only so the
    // inflater can build matching layout params.
    View root = inflater.inflate(R.layout.terminal_manage_retrieve_new_verify_account, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TerminalManageRetrieveNewVerifyAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of the labelled block with id still set to the view it could
    // not find. The success path returns from inside the block, so the code after it runs only for
    // a missing view. For example, if terminal_account is found but terminal_next_btn is not, id
    // ends as R.id.terminal_next_btn and the last four lookups never run.
    missingId: {
      id = R.id.terminal_account;
      TextView terminalAccount = ViewBindings.findChildViewById(rootView, id);
      if (terminalAccount == null) {
        break missingId;
      }

      id = R.id.terminal_next_btn;
      Button terminalNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (terminalNextBtn == null) {
        break missingId;
      }

      id = R.id.terminal_resend_verifycode;
      TextView terminalResendVerifycode = ViewBindings.findChildViewById(rootView, id);
      if (terminalResendVerifycode == null) {
        break missingId;
      }

      id = R.id.terminal_title_bar;
      TitleBar terminalTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (terminalTitleBar == null) {
        break missingId;
      }

      id = R.id.terminal_verifycode_desc;
      TextView terminalVerifycodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (terminalVerifycodeDesc == null) {
        break missingId;
      }

      id = R.id.terminal_verifycode_et;
      EditText terminalVerifycodeEt = ViewBindings.findChildViewById(rootView, id);
      if (terminalVerifycodeEt == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new TerminalManageRetrieveNewVerifyAccountBinding((ConstraintLayout) rootView,
          terminalAccount, terminalNextBtn, terminalResendVerifycode, terminalTitleBar,
          terminalVerifycodeDesc, terminalVerifycodeEt);
    }
    // Looks up the readable resource name for the failing id so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
