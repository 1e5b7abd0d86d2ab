/*
 * Binds the user_terminal_layout tree, a ConstraintLayout root with six required children, to
 * public final fields. The inflate overloads create the tree and defer to bind. bind looks up the
 * children in a fixed order and builds the instance only when all six are found. A missing child
 * ends binding with an exception that carries its resource name, so callers can rely on every
 * field being non-null.
 */
package com.videogo.terminalmanage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.terminalmanage.R;
import com.videogo.widget.TitleBar;

public final class UserTerminalLayoutBinding implements ViewBinding {
  /**
   * ConstraintLayout root stored by bind and returned directly by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ImageView userTerminalDeleteIv;

  @NonNull
  public final ConstraintLayout userTerminalDeleteLayout;

  @NonNull
  public final TextView userTerminalDeleteTv;

  @NonNull
  public final ListView userTerminalList;

  @NonNull
  public final TextView userTerminalTitle;

  /**
   * Private constructor; instances come only from bind, and only after all six views are found.
   */
  private UserTerminalLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBar titleBar, @NonNull ImageView userTerminalDeleteIv,
      @NonNull ConstraintLayout userTerminalDeleteLayout, @NonNull TextView userTerminalDeleteTv,
      @NonNull ListView userTerminalList, @NonNull TextView userTerminalTitle) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.userTerminalDeleteIv = userTerminalDeleteIv;
    this.userTerminalDeleteLayout = userTerminalDeleteLayout;
    this.userTerminalDeleteTv = userTerminalDeleteTv;
    this.userTerminalList = userTerminalList;
    this.userTerminalTitle = userTerminalTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserTerminalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and false, giving an unattached root without layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserTerminalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because with attachment it would return the parent instead of
    // the layout root. The root is added to the parent explicitly below when requested.
    View root = inflater.inflate(R.layout.user_terminal_layout, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserTerminalLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id is overwritten before every lookup, so at any break it holds the id of the view that was
    // absent. For example, if title_bar and user_terminal_delete_iv are found but
    // user_terminal_delete_layout is not, the exception reports user_terminal_delete_layout, and
    // the list and title lookups are skipped.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.user_terminal_delete_iv;
      ImageView userTerminalDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (userTerminalDeleteIv == null) {
        break missingId;
      }

      id = R.id.user_terminal_delete_layout;
      ConstraintLayout userTerminalDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (userTerminalDeleteLayout == null) {
        break missingId;
      }

      id = R.id.user_terminal_delete_tv;
      TextView userTerminalDeleteTv = ViewBindings.findChildViewById(rootView, id);
      if (userTerminalDeleteTv == null) {
        break missingId;
      }

      id = R.id.user_terminal_list;
      ListView userTerminalList = ViewBindings.findChildViewById(rootView, id);
      if (userTerminalList == null) {
        break missingId;
      }

      id = R.id.user_terminal_title;
      TextView userTerminalTitle = ViewBindings.findChildViewById(rootView, id);
      if (userTerminalTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; otherwise it throws
      // ClassCastException.
      return new UserTerminalLayoutBinding((ConstraintLayout) rootView, titleBar,
          userTerminalDeleteIv, userTerminalDeleteLayout, userTerminalDeleteTv, userTerminalList,
          userTerminalTitle);
    }
    // Runs only after a break; the successful path has already returned inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
