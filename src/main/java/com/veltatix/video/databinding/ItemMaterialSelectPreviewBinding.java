/*
 * Holds typed references into the item_material_select_preview layout. These are the
 * ConstraintLayout root, which also serves as flContent, two images, two text views, and two plain
 * View fields for the mask and v_touch ids. Inflation always goes through bind, which casts the
 * root and then resolves six children by id in field order. It builds the holder only when every
 * child is found. A missing child ends in a NullPointerException naming its id, and the private
 * constructor keeps every field non-null.
 */
package com.veltatix.video.databinding;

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

import com.veltatix.video.R;

public final class ItemMaterialSelectPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind takes this from the cast root, not from an id lookup, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout flContent;

  @NonNull
  public final ImageView ivDuration;

  @NonNull
  public final ImageView ivMaterialCover;

  /**
   * Typed only as View, so callers must cast mask or vTouch to reach anything beyond View methods.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final TextView tvMaterialType;

  @NonNull
  public final TextView tvSelectedNum;

  @NonNull
  public final View vTouch;

  private ItemMaterialSelectPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flContent, @NonNull ImageView ivDuration,
      @NonNull ImageView ivMaterialCover, @NonNull View mask, @NonNull TextView tvMaterialType,
      @NonNull TextView tvSelectedNum, @NonNull View vTouch) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivDuration = ivDuration;
    this.ivMaterialCover = ivMaterialCover;
    this.mask = mask;
    this.tvMaterialType = tvMaterialType;
    this.tvSelectedNum = tvSelectedNum;
    this.vTouch = vTouch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialSelectPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialSelectPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. attachToRoot stays
    // false, and attaching is left to addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_material_select_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialSelectPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException, before any of
      // the six id checks run.
      ConstraintLayout flContent = (ConstraintLayout) rootView;

      id = R.id.iv_duration;
      ImageView ivDuration = ViewBindings.findChildViewById(rootView, id);
      if (ivDuration == null) {
        break missingId;
      }

      id = R.id.iv_material_cover;
      ImageView ivMaterialCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialCover == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.tv_material_type;
      TextView tvMaterialType = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialType == null) {
        break missingId;
      }

      id = R.id.tv_selected_num;
      TextView tvSelectedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedNum == null) {
        break missingId;
      }

      id = R.id.v_touch;
      View vTouch = ViewBindings.findChildViewById(rootView, id);
      if (vTouch == null) {
        break missingId;
      }

      return new ItemMaterialSelectPreviewBinding((ConstraintLayout) rootView, flContent, ivDuration,
          ivMaterialCover, mask, tvMaterialType, tvSelectedNum, vTouch);
    }
    // id holds whichever R.id value was assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
