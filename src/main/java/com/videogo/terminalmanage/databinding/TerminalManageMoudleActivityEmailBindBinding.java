/*
 * Binds the terminal_manage_moudle_activity_email_bind layout, a LinearLayout that holds a
 * FrameLayout container and a TitleBar. An inflate overload builds the tree and calls bind. bind
 * requires both views and only then creates the binding, which gives typed access to each.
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

public final class TerminalManageMoudleActivityEmailBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final TitleBar titleBar;

  private TerminalManageMoudleActivityEmailBindBinding(@NonNull LinearLayout rootView,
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
  public static TerminalManageMoudleActivityEmailBindBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TerminalManageMoudleActivityEmailBindBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the LinearLayout root. addView attaches it
    // afterwards if asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.terminal_manage_moudle_activity_email_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TerminalManageMoudleActivityEmailBindBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // container_view is checked first, so it is the one reported when both views are missing.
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

      // Requires a LinearLayout root; any other root throws ClassCastException.
      return new TerminalManageMoudleActivityEmailBindBinding((LinearLayout) rootView,
          containerView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
