/*
 * Binds the select_device_list_item layout, a LinearLayout root holding one ImageView and one
 * TextView. inflate ends in bind, or a caller passes an already inflated root straight to bind.
 * bind looks up each child by id and the private constructor only stores what it found, so the
 * public fields need no further lookups.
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

public final class SelectDeviceListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView subLeftImgHint;

  @NonNull
  public final TextView tvName;

  private SelectDeviceListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView subLeftImgHint, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.subLeftImgHint = subLeftImgHint;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent but
    // leaves attaching to the next step. So attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.select_device_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDeviceListItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.subLeftImgHint;
      ImageView subLeftImgHint = ViewBindings.findChildViewById(rootView, id);
      if (subLeftImgHint == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SelectDeviceListItemBinding((LinearLayout) rootView, subLeftImgHint, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
