/*
 * Binds the select user layout: a LinearLayout root with an add button, an error page view, a
 * RecyclerView and a title bar. inflate builds the tree, and bind looks up the four ids in order.
 * bind returns a binding holding all four views or throws a NullPointerException with the first
 * missing id's resource name.
 */
package com.oblanor.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblanor.add.R;
import com.videogo.widget.TitleBar;

public final class ActivitySelectUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  /**
   * Typed as plain View, so callers get only View methods on it without casting.
   */
  @NonNull
  public final View pageError;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  private ActivitySelectUserBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull View pageError, @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.pageError = pageError;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectUserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot() to its own hierarchy or sets it as
    // content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.activity_select_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectUserBinding bind(@NonNull View rootView) {
    // Each required view is looked up among the direct children; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      // Checked after btn_add and before recycler_view. If page_error and title_bar are both
      // absent, the exception names page_error.
      id = R.id.page_error;
      View pageError = ViewBindings.findChildViewById(rootView, id);
      if (pageError == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if bind was passed a
      // root of another type.
      return new ActivitySelectUserBinding((LinearLayout) rootView, btnAdd, pageError, recyclerView,
          titleBar);
    }
    // For a missing recycler_view, the message ends in ":id/recycler_view", from getResourceName
    // on the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
