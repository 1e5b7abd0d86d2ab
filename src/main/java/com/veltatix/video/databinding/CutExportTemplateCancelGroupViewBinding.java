/*
 * Wraps the cancel-group layout, whose root is a LinearLayout, and gives typed access to it.
 * Either inflate overload builds the view tree and passes it to bind, which casts the root and
 * returns a holder. The one public field and getRoot both refer to that same root object.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veltatix.video.R;

import java.util.Objects;

public final class CutExportTemplateCancelGroupViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRootView;

  private CutExportTemplateCancelGroupViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRootView) {
    this.rootView = rootView;
    this.llRootView = llRootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CutExportTemplateCancelGroupViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CutExportTemplateCancelGroupViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.cut_export_template_cancel_group_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CutExportTemplateCancelGroupViewBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    LinearLayout llRootView = (LinearLayout) rootView;

    return new CutExportTemplateCancelGroupViewBinding((LinearLayout) rootView, llRootView);
  }
}
