/*
 * Wraps a layout that is inflated straight into a required parent. That parent itself becomes the
 * binding's root, and no child views are resolved.
 */
package com.videogo.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.videogo.update.R;

import java.util.Objects;

public final class WidgetVersionFeatureViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private WidgetVersionFeatureViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetVersionFeatureViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated views attach to it and it serves as the root; a
    // null parent fails here with the message "parent".
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.widget_version_feature_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetVersionFeatureViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WidgetVersionFeatureViewBinding(rootView);
  }
}
