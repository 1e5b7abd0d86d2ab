/*
 * Binds the center popup layout, whose FrameLayout root is also its one exposed container. Both
 * inflate overloads pass the root to bind. bind null-checks and casts it without looking up any
 * children.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veltatix.video.R;

public final class XPopCenterPopupViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout centerPopupContainer;

  private XPopCenterPopupViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout centerPopupContainer) {
    this.rootView = rootView;
    this.centerPopupContainer = centerPopupContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XPopCenterPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XPopCenterPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false here and is done by addView below, so attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.x_pop_center_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XPopCenterPopupViewBinding bind(@NonNull View rootView) {
    // Guards the cast below, naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // centerPopupContainer and the root are the same FrameLayout, and a root of another type
    // throws ClassCastException.
    FrameLayout centerPopupContainer = (FrameLayout) rootView;

    return new XPopCenterPopupViewBinding((FrameLayout) rootView, centerPopupContainer);
  }
}
