/*
 * Binds the item_material_select layout to a cover image and two text views. Its FrameLayout root
 * doubles as the flContent field. Both inflate overloads end in bind, which casts the root first
 * and then looks up three children by id. It throws a NullPointerException naming the first child
 * that is absent.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ItemMaterialSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, not a separate child: bind assigns it from the cast root instead of
   * an id lookup.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivMaterialCover;

  @NonNull
  public final TextView tvMaterialType;

  @NonNull
  public final TextView tvSelectedNum;

  private ItemMaterialSelectBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContent,
      @NonNull ImageView ivMaterialCover, @NonNull TextView tvMaterialType,
      @NonNull TextView tvSelectedNum) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivMaterialCover = ivMaterialCover;
    this.tvMaterialType = tvMaterialType;
    this.tvSelectedNum = tvSelectedNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is what comes back. When asked, the addView
    // below does the attaching, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_material_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before missing ids are checked.
      FrameLayout flContent = (FrameLayout) rootView;

      id = R.id.iv_material_cover;
      ImageView ivMaterialCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialCover == null) {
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

      return new ItemMaterialSelectBinding((FrameLayout) rootView, flContent, ivMaterialCover,
          tvMaterialType, tvSelectedNum);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
