/*
 * Binds a layout with apply-all and confirm images, an apply-all label, a RecyclerView and a
 * bottom line view. inflate adds the layout directly into a required parent and binds that parent,
 * so the binding's root is the caller's container. bind resolves the five ids in a fixed order and
 * throws an exception naming the first one it cannot find.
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

public final class ViewCanvasBlurBinding implements ViewBinding {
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

  private ViewCanvasBlurBinding(@NonNull View rootView, @NonNull ImageView ivApplyAll,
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
   * The two-argument inflate attaches the layout to the non-null parent, and the views are then
   * found by searching that parent; calling this again on the same parent adds a second copy of
   * the layout.
   */
  @NonNull
  public static ViewCanvasBlurBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_canvas_blur, parent);
    // With a root given and attached, inflate would return the parent itself, so passing parent
    // here gives the same result.
    return bind(parent);
  }

  @NonNull
  public static ViewCanvasBlurBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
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

      // Reached only if all five lookups return non-null; rootView stays a plain View, so no cast
      // can fail here.
      return new ViewCanvasBlurBinding(rootView, ivApplyAll, ivConfirm, recyclerView, tvApplyAll,
          vBottomLine);
    }
    // Example: a layout without v_bottom_line passes the first four checks and reports the
    // resource name of R.id.v_bottom_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
