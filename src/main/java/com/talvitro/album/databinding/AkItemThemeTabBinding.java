/*
 * Binds ak_item_theme_tab, whose root view is itself the TextView, so bind does no child lookup
 * and both getRoot and themeTabTv return the same object.
 */
package com.talvitro.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvitro.album.R;

public final class AkItemThemeTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView themeTabTv;

  private AkItemThemeTabBinding(@NonNull TextView rootView, @NonNull TextView themeTabTv) {
    this.rootView = rootView;
    this.themeTabTv = themeTabTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AkItemThemeTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AkItemThemeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ak_item_theme_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AkItemThemeTabBinding bind(@NonNull View rootView) {
    // Fails right away with the parameter name as the message, before the casts below are reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the inflated root to be a TextView, otherwise ClassCastException.
    TextView rootView_ = (TextView) rootView;
    // Same instance as rootView_, so setting text or style through themeTabTv changes the root
    // view.
    TextView themeTabTv = (TextView) rootView;

    return new AkItemThemeTabBinding(rootView_, themeTabTv);
  }
}
