/*
 * Binds the oblatix_user_include_verify_code layout, whose root is a LinearLayout. inflate builds
 * the tree and always goes through bind. bind checks the container view first and then the title
 * bar, and throws a NullPointerException naming the first one it cannot find.
 */
package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;
import com.videogo.widget.TitleBar;

/**
 * Typed handles for layout oblatix_user_include_verify_code: a title bar and a FrameLayout
 * container.
 */
public final class OblatixUserIncludeVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout oblatixUserContainerView;

  @NonNull
  public final TitleBar oblatixUserTitleBar;

  private OblatixUserIncludeVerifyCodeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout oblatixUserContainerView, @NonNull TitleBar oblatixUserTitleBar) {
    this.rootView = rootView;
    this.oblatixUserContainerView = oblatixUserContainerView;
    this.oblatixUserTitleBar = oblatixUserTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OblatixUserIncludeVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's layout params are not resolved against
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OblatixUserIncludeVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is left to addView. A true
    // attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.oblatix_user_include_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OblatixUserIncludeVerifyCodeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.oblatix_user_container_view;
      FrameLayout oblatixUserContainerView = ViewBindings.findChildViewById(rootView, id);
      if (oblatixUserContainerView == null) {
        break missingId;
      }

      id = R.id.oblatix_user_title_bar;
      TitleBar oblatixUserTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (oblatixUserTitleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new OblatixUserIncludeVerifyCodeBinding((LinearLayout) rootView, oblatixUserContainerView,
          oblatixUserTitleBar);
    }
    // If the container was found but the title bar was not, id is R.id.oblatix_user_title_bar here
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
