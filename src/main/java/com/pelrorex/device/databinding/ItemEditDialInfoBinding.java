/*
 * Binds the item_edit_dial_info layout: delete and preview images, name and status text views, and
 * a View with the view_used_tag ID, all under a ConstraintLayout root. The inflate overloads
 * create the view and hand it to bind, which resolves the five children once in a fixed order and
 * throws naming the first one it cannot find. Callers then read the public fields directly.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;

public final class ItemEditDialInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  /**
   * Declared as a plain View, so no specific widget type is required of the view_used_tag child.
   */
  @NonNull
  public final View viewUsedTag;

  private ItemEditDialInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivPreview, @NonNull TextView tvName, @NonNull TextView tvStatus,
      @NonNull View viewUsedTag) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivPreview = ivPreview;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.viewUsedTag = viewUsedTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditDialInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result has no parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditDialInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the layout's own root; attaching is left to
    // the addView call below.
    View root = inflater.inflate(R.layout.item_edit_dial_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditDialInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_delete, iv_preview, tv_name, tv_status, view_used_tag; a break skips the
    // constructor with id left at the failed entry.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.view_used_tag;
      View viewUsedTag = ViewBindings.findChildViewById(rootView, id);
      if (viewUsedTag == null) {
        break missingId;
      }

      return new ItemEditDialInfoBinding((ConstraintLayout) rootView, ivDelete, ivPreview, tvName,
          tvStatus, viewUsedTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
