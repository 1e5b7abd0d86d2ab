/*
 * Binds a layout that is inflated straight into a caller-supplied parent instead of under a root
 * of its own, so the binding's root is that parent. inflate attaches the layout's views to the
 * parent and then runs bind on the parent. bind finds the two image views by id and fails with the
 * missing id's resource name.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

import java.util.Objects;

public final class ItemLevelIndicatorSingleLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivColorLine;

  @NonNull
  public final ImageView ivIndicator;

  private ItemLevelIndicatorSingleLineBinding(@NonNull View rootView,
      @NonNull ImageView ivColorLine, @NonNull ImageView ivIndicator) {
    this.rootView = rootView;
    this.ivColorLine = ivColorLine;
    this.ivIndicator = ivIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLevelIndicatorSingleLineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views have no root of their own. A null parent throws
    // NullPointerException with the message parent instead of failing inside the inflater.
    Objects.requireNonNull(parent, "parent");
    // The two-argument form attaches the inflated views to parent because the root argument is
    // non-null.
    inflater.inflate(R.layout.item_level_indicator_single_line, parent);
    // The lookups run over the parent's tree, so the returned fields refer to views that now sit
    // inside parent.
    return bind(parent);
  }

  @NonNull
  public static ItemLevelIndicatorSingleLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_color_line;
      ImageView ivColorLine = ViewBindings.findChildViewById(rootView, id);
      if (ivColorLine == null) {
        break missingId;
      }

      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      return new ItemLevelIndicatorSingleLineBinding(rootView, ivColorLine, ivIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
