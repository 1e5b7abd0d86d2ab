/*
 * Binds the native crash page layout, which exposes only its LinearLayout root and no child views.
 * Both inflate overloads pass the inflated root to bind, which does no ID lookups.
 */
package com.videogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.videogo.R;

public final class NativeCrashPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NativeCrashPageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeCrashPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeCrashPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout root itself; attachToParent true then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.native_crash_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeCrashPageBinding bind(@NonNull View rootView) {
    // Without this check, casting null would succeed and getRoot would return null despite
    // @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new NativeCrashPageBinding((LinearLayout) rootView);
  }
}
