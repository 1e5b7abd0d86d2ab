/*
 * Binds the new loading page layout, exposing only its LinearLayout root. Both inflate overloads
 * feed the inflated root straight to bind, which makes no child lookups.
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

public final class NewLoadingPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NewLoadingPageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLoadingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLoadingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated root instead of the parent depends on attachToRoot being false; a
    // true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.new_loading_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLoadingPageBinding bind(@NonNull View rootView) {
    // Here a null root fails with the message "rootView"; otherwise the null cast would pass and
    // getRoot would break its @NonNull contract.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout throws ClassCastException.
    return new NewLoadingPageBinding((LinearLayout) rootView);
  }
}
