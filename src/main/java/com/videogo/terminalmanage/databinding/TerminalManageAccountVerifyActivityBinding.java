/*
 * Binds the terminal_manage_account_verify_activity layout: an account label, a description label,
 * a next button and a TitleBar inside a ConstraintLayout root. inflate creates the tree and passes
 * its root to bind. bind finds the four views in a fixed order and builds the binding only when
 * every one is present; otherwise it throws, naming the first absent view.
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

public final class TerminalManageAccountVerifyActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountDesc;

  @NonNull
  public final TextView accountTv;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TitleBar titleBar;

  private TerminalManageAccountVerifyActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountDesc, @NonNull TextView accountTv, @NonNull Button nextBtn,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.accountDesc = accountDesc;
    this.accountTv = accountTv;
    this.nextBtn = nextBtn;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TerminalManageAccountVerifyActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root carries no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TerminalManageAccountVerifyActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.terminal_manage_account_verify_activity, parent, false);
    // With attachToParent true and a null parent, the addView below throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TerminalManageAccountVerifyActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // The lookup order is account_desc, account_tv, next_btn, title_bar. For example, a layout
    // lacking next_btn fails there even if title_bar is also absent.
    missingId: {
      id = R.id.account_desc;
      TextView accountDesc = ViewBindings.findChildViewById(rootView, id);
      if (accountDesc == null) {
        break missingId;
      }

      id = R.id.account_tv;
      TextView accountTv = ViewBindings.findChildViewById(rootView, id);
      if (accountTv == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast holds only for a ConstraintLayout root.
      return new TerminalManageAccountVerifyActivityBinding((ConstraintLayout) rootView,
          accountDesc, accountTv, nextBtn, titleBar);
    }
    // id is the lookup that failed. getResourceName throws Resources.NotFoundException instead if
    // that id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
