/*
 * Wraps the ezpm_item_stream_event layout, whose root is itself a FlowLayout, so binding needs no
 * child lookups: the root and the content field are the same view.
 */
package com.cydalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.R;
import com.cydalin.view.FlowLayout;

public final class EzpmItemStreamEventBinding implements ViewBinding {
  @NonNull
  private final FlowLayout rootView;

  /**
   * Refers to the same object as rootView. It is the public handle, since rootView is private and
   * reachable only through getRoot.
   */
  @NonNull
  public final FlowLayout content;

  private EzpmItemStreamEventBinding(@NonNull FlowLayout rootView, @NonNull FlowLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FlowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzpmItemStreamEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzpmItemStreamEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ezpm_item_stream_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzpmItemStreamEventBinding bind(@NonNull View rootView) {
    // No children are searched here. The only checks are this null test and the FlowLayout cast
    // below, which throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FlowLayout content = (FlowLayout) rootView;

    return new EzpmItemStreamEventBinding((FlowLayout) rootView, content);
  }
}
