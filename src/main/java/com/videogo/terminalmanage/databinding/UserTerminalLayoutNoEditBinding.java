/*
 * Binds the user_terminal_layout_no_edit tree, a LinearLayout root holding a TitleBar and a
 * ListView. The inflate overloads create the tree and call bind. bind requires both children and
 * stores them with the root, or throws an exception naming the first one it cannot find.
 */
package com.videogo.terminalmanage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.terminalmanage.R;
import com.videogo.widget.TitleBar;

public final class UserTerminalLayoutNoEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ListView userTerminalList;

  /**
   * Only bind creates instances, and it passes non-null views.
   */
  private UserTerminalLayoutNoEditBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar titleBar, @NonNull ListView userTerminalList) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.userTerminalList = userTerminalList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserTerminalLayoutNoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserTerminalLayoutNoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's own root; attaching is done explicitly
    // below.
    View root = inflater.inflate(R.layout.user_terminal_layout_no_edit, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserTerminalLayoutNoEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If title_bar is missing, the block exits at once and user_terminal_list is never searched.
    // If only the list is missing, id holds R.id.user_terminal_list at the break.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.user_terminal_list;
      ListView userTerminalList = ViewBindings.findChildViewById(rootView, id);
      if (userTerminalList == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new UserTerminalLayoutNoEditBinding((LinearLayout) rootView, titleBar,
          userTerminalList);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
