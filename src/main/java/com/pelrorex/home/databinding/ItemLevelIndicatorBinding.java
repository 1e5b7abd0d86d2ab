/*
 * Wraps a row layout whose root is a LinearLayout and exposes its two image views and one text
 * view as final fields. The inflate overloads build the view tree from the layout and pass its
 * root to bind, which can also be called on a tree inflated elsewhere. bind looks up each child by
 * id in a fixed order and builds the holder only when every child is found. A missing child stops
 * the lookup and throws an exception carrying that id's resource name.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class ItemLevelIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivColorLine;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final TextView tvLevelDesc;

  private ItemLevelIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivColorLine, @NonNull ImageView ivIndicator,
      @NonNull TextView tvLevelDesc) {
    this.rootView = rootView;
    this.ivColorLine = ivColorLine;
    this.ivIndicator = ivIndicator;
    this.tvLevelDesc = tvLevelDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLevelIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLevelIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params for it.
    // attachToRoot is false, so any attaching happens in the step below, and attachToParent true
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_level_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLevelIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the first missing child. For
    // example, with iv_color_line present and iv_indicator absent, the message names iv_indicator.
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

      id = R.id.tv_level_desc;
      TextView tvLevelDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelDesc == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ItemLevelIndicatorBinding((LinearLayout) rootView, ivColorLine, ivIndicator,
          tvLevelDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
