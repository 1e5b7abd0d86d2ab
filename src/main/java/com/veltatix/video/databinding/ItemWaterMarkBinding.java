/*
 * Binds the item_water_mark_ layout: a FrameLayout root holding an add container, a cover image
 * and a mask view. inflate creates the root detached and hands it to bind. bind looks up the three
 * children by id and, if one is missing, fails with the resource name of the first missing id.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ItemWaterMarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAdd;

  @NonNull
  public final ImageView ivCover;

  /**
   * Same object as the root view; bind fills it by casting rootView rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final View vMask;

  private ItemWaterMarkBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flAdd,
      @NonNull ImageView ivCover, @NonNull FrameLayout rootLayout, @NonNull View vMask) {
    this.rootView = rootView;
    this.flAdd = flAdd;
    this.ivCover = ivCover;
    this.rootLayout = rootLayout;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaterMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaterMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_water_mark_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaterMarkBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the view that was not found, such as R.id.v_mask when fl_add and
    // iv_cover exist but the mask does not.
    missingId: {
      id = R.id.fl_add;
      FrameLayout flAdd = ViewBindings.findChildViewById(rootView, id);
      if (flAdd == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // No lookup here, so this step cannot break out of the block; it only needs the root to be a
      // FrameLayout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.v_mask;
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      return new ItemWaterMarkBinding((FrameLayout) rootView, flAdd, ivCover, rootLayout, vMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
