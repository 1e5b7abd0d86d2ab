/*
 * Binds the item_setting_title_selector layout, a ConstraintLayout root holding two TextViews, to
 * typed fields. Callers either inflate a new view tree, which then goes through bind, or pass an
 * already inflated root straight to bind. Both paths end in bind, which looks up each child by ID
 * and throws as soon as one is absent.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;

public final class ItemSettingTitleSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSelector;

  @NonNull
  public final TextView tvTitle;

  private ItemSettingTitleSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSelector, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvSelector = tvSelector;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingTitleSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingTitleSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters; attaching
    // happens through addView, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_setting_title_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingTitleSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so after a break the message names the first
    // missing view; tv_selector is checked before tv_title.
    missingId: {
      id = R.id.tv_selector;
      TextView tvSelector = ViewBindings.findChildViewById(rootView, id);
      if (tvSelector == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSettingTitleSelectorBinding((ConstraintLayout) rootView, tvSelector, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
