/*
 * Binds the recent_login_layout screen, a LinearLayout that holds a ListView for login entries and
 * a TitleBar. inflate builds the tree and forwards its root to bind. bind requires both children
 * and fails before construction if either is absent.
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

public final class RecentLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView loginInfoList;

  @NonNull
  public final TitleBar titleBar;

  private RecentLoginLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView loginInfoList, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.loginInfoList = loginInfoList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the LinearLayout itself, which bind needs.
    // addView attaches it afterwards when asked.
    View root = inflater.inflate(R.layout.recent_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentLoginLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // The list is looked up before the title bar, so when both are missing the message names
    // login_info_list.
    missingId: {
      id = R.id.login_info_list;
      ListView loginInfoList = ViewBindings.findChildViewById(rootView, id);
      if (loginInfoList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new RecentLoginLayoutBinding((LinearLayout) rootView, loginInfoList, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
