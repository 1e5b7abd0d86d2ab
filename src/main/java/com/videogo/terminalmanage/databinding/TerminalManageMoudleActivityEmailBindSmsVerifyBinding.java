/*
 * Binds the terminal_manage_moudle_activity_email_bind_sms_verify layout, whose LinearLayout root
 * holds a FrameLayout container and a TitleBar. Both inflate overloads end in bind, and bind can
 * also take a root inflated elsewhere. It finds the two views and builds the binding only when
 * both are present; otherwise it throws.
 */
package com.videogo.terminalmanage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.terminalmanage.R;
import com.videogo.widget.TitleBar;

public final class TerminalManageMoudleActivityEmailBindSmsVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final TitleBar titleBar;

  private TerminalManageMoudleActivityEmailBindSmsVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TerminalManageMoudleActivityEmailBindSmsVerifyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Forwards with a null parent and attachToParent false, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TerminalManageMoudleActivityEmailBindSmsVerifyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the View returned is this layout's root. If
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.terminal_manage_moudle_activity_email_bind_sms_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TerminalManageMoudleActivityEmailBindSmsVerifyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // A miss on container_view stops the search, so a missing title_bar is only reported once the
    // container exists.
    missingId: {
      id = R.id.container_view;
      FrameLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new TerminalManageMoudleActivityEmailBindSmsVerifyBinding((LinearLayout) rootView,
          containerView, titleBar);
    }
    // The message names the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
