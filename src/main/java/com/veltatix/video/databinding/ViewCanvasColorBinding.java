/*
 * Binds the canvas color layout so callers reach its views as typed fields. The layout is inflated
 * straight into a parent the caller supplies, and that parent then becomes the binding's root, so
 * getRoot returns the caller's view rather than one created here. bind looks up five required
 * children in a fixed order. It builds the binding only when all five are found, and otherwise
 * throws an exception that names the first missing id.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.myvideo.view.MYMultiColorView;

import java.util.Objects;

public final class ViewCanvasColorBinding implements ViewBinding {
  /**
   * The view the children are looked up under; for a binding made by inflate this is the parent
   * passed in, not a new view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivApplyAll;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final MYMultiColorView multiColorView;

  @NonNull
  public final TextView tvApplyAll;

  @NonNull
  public final View vBottomLine;

  private ViewCanvasColorBinding(@NonNull View rootView, @NonNull ImageView ivApplyAll,
      @NonNull ImageView ivConfirm, @NonNull MYMultiColorView multiColorView,
      @NonNull TextView tvApplyAll, @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.ivApplyAll = ivApplyAll;
    this.ivConfirm = ivConfirm;
    this.multiColorView = multiColorView;
    this.tvApplyAll = tvApplyAll;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent must be non-null, because the two-argument inflate attaches the layout's views to
   * it and the lookups then run against it; a null parent fails at once with a
   * NullPointerException whose message is parent.
   */
  @NonNull
  public static ViewCanvasColorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_canvas_color, parent);
    return ViewCanvasColorBinding.bind(parent);
  }

  @NonNull
  public static ViewCanvasColorBinding bind(@NonNull View rootView) {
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

      id = R.id.multi_color_view;
      MYMultiColorView multiColorView = ViewBindings.findChildViewById(rootView, id);
      if (multiColorView == null) {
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

      return new ViewCanvasColorBinding(rootView, ivApplyAll, ivConfirm, multiColorView, tvApplyAll,
          vBottomLine);
    }
    // Reached only through a break, so id still holds the first lookup that came back null;
    // getResourceName turns it into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
