/*
 * Wraps the item_time_dot layout, whose root is itself a single TextView, so the binding's root
 * and its tvDot field are the same view.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veltatix.video.R;

public final class ItemTimeDotBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvDot;

  private ItemTimeDotBinding(@NonNull TextView rootView, @NonNull TextView tvDot) {
    this.rootView = rootView;
    this.tvDot = tvDot;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeDotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because it is added by hand after a
    // detached inflate.
    View root = inflater.inflate(R.layout.item_time_dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeDotBinding bind(@NonNull View rootView) {
    // Rejects a null root up front, since casting null would succeed and leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvDot = (TextView) rootView;

    return new ItemTimeDotBinding((TextView) rootView, tvDot);
  }
}
