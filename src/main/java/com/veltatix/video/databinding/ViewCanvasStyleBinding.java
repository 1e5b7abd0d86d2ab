/*
 * Binds the canvas style layout, which has a recycler view, apply-all and confirm icons, a label
 * and a bottom line. As in the color variant, inflate adds the layout into the given parent and
 * binds that parent, so the binding's root is the caller's view. bind requires all five children
 * and stops at the first one it cannot find.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

import java.util.Objects;

public final class ViewCanvasStyleBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view bind was called with; it is never a
   * separately inflated root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivApplyAll;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvApplyAll;

  @NonNull
  public final View vBottomLine;

  private ViewCanvasStyleBinding(@NonNull View rootView, @NonNull ImageView ivApplyAll,
      @NonNull ImageView ivConfirm, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvApplyAll, @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.ivApplyAll = ivApplyAll;
    this.ivConfirm = ivConfirm;
    this.recyclerView = recyclerView;
    this.tvApplyAll = tvApplyAll;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent is rejected before inflation, since the views are attached to it and then looked
   * up under it.
   */
  @NonNull
  public static ViewCanvasStyleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_canvas_style, parent);
    return ViewCanvasStyleBinding.bind(parent);
  }

  @NonNull
  public static ViewCanvasStyleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_apply_all;
      ImageView ivApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyAll == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      // The recycler view is checked third, so when several views are missing the message names
      // whichever comes first in this lookup order.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_apply_all;
      TextView tvApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyAll == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      return new ViewCanvasStyleBinding(rootView, ivApplyAll, ivConfirm, recyclerView, tvApplyAll,
          vBottomLine);
    }
    // Only the first missing id is reported; views later in the order are never looked up once one
    // lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
