/*
 * Binds the item_canvas_color layout: a FrameLayout root with two plain View children, vColor and
 * vSelectedBg. The inflate overloads build the tree and pass it to bind, which resolves vColor and
 * then vSelectedBg and constructs the binding only when both are found.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ItemCanvasColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as View, so any widget class with the id v_color is accepted.
   */
  @NonNull
  public final View vColor;

  @NonNull
  public final View vSelectedBg;

  private ItemCanvasColorBinding(@NonNull FrameLayout rootView, @NonNull View vColor,
      @NonNull View vSelectedBg) {
    this.rootView = rootView;
    this.vColor = vColor;
    this.vSelectedBg = vSelectedBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCanvasColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCanvasColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params; the root is attached separately below when
    // attachToParent is true, so parent must not be null then.
    View root = inflater.inflate(R.layout.item_canvas_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCanvasColorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's id.
    int id;
    missingId: {
      id = R.id.v_color;
      View vColor = ViewBindings.findChildViewById(rootView, id);
      if (vColor == null) {
        break missingId;
      }

      id = R.id.v_selected_bg;
      // Runs only after vColor was found; a missing v_selected_bg leaves id at its value for the
      // error message.
      View vSelectedBg = ViewBindings.findChildViewById(rootView, id);
      if (vSelectedBg == null) {
        break missingId;
      }

      return new ItemCanvasColorBinding((FrameLayout) rootView, vColor, vSelectedBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
