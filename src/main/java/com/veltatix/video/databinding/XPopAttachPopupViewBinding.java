/*
 * Binds the attach popup layout, whose only bound view is its PartShadowContainer root. The
 * inflate overloads pass the new root to bind. bind performs no child lookups, only a null check
 * and a cast.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veltatix.video.R;
import com.veltatix.video.third.pop.widget.PartShadowContainer;

public final class XPopAttachPopupViewBinding implements ViewBinding {
  @NonNull
  private final PartShadowContainer rootView;

  @NonNull
  public final PartShadowContainer attachPopupContainer;

  private XPopAttachPopupViewBinding(@NonNull PartShadowContainer rootView,
      @NonNull PartShadowContainer attachPopupContainer) {
    this.rootView = rootView;
    this.attachPopupContainer = attachPopupContainer;
  }

  @Override
  @NonNull
  public PartShadowContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static XPopAttachPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XPopAttachPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false here and is done by addView below, so attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.x_pop_attach_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XPopAttachPopupViewBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this null check is the only guard bind has.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // attachPopupContainer is the root itself, so both fields refer to one object, and a root of
    // another type throws ClassCastException.
    PartShadowContainer attachPopupContainer = (PartShadowContainer) rootView;

    return new XPopAttachPopupViewBinding((PartShadowContainer) rootView, attachPopupContainer);
  }
}
