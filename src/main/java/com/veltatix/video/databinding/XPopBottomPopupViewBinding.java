/*
 * Binds the bottom popup layout, whose root SmartDragLayout is also the one exposed container. The
 * inflate overloads end in bind. bind checks the root for null and casts it, with no child
 * lookups.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veltatix.video.R;
import com.veltatix.video.third.pop.widget.SmartDragLayout;

public final class XPopBottomPopupViewBinding implements ViewBinding {
  @NonNull
  private final SmartDragLayout rootView;

  @NonNull
  public final SmartDragLayout bottomPopupContainer;

  private XPopBottomPopupViewBinding(@NonNull SmartDragLayout rootView,
      @NonNull SmartDragLayout bottomPopupContainer) {
    this.rootView = rootView;
    this.bottomPopupContainer = bottomPopupContainer;
  }

  @Override
  @NonNull
  public SmartDragLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XPopBottomPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root that is not attached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XPopBottomPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false here and is done by addView below, so a null parent with attachToParent
    // set throws NullPointerException.
    View root = inflater.inflate(R.layout.x_pop_bottom_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XPopBottomPopupViewBinding bind(@NonNull View rootView) {
    // Rejects a null root with the parameter name before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container and the root are one object; any other root type throws ClassCastException.
    SmartDragLayout bottomPopupContainer = (SmartDragLayout) rootView;

    return new XPopBottomPopupViewBinding((SmartDragLayout) rootView, bottomPopupContainer);
  }
}
