/*
 * Binds the caption spacing item: a FrameLayout root with a name label, two line views and a point
 * view, all required. The inflate overloads build the view tree and hand it to bind. bind resolves
 * the four children by id in a fixed order and builds the binding only when all four are present.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

/**
 * 描述：字幕排版间距Item布局
 */
public final class ItemCaptionStyleSpaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vLineLeft;

  @NonNull
  public final View vLineRight;

  @NonNull
  public final View vPoint;

  private ItemCaptionStyleSpaceBinding(@NonNull FrameLayout rootView, @NonNull TextView tvName,
      @NonNull View vLineLeft, @NonNull View vLineRight, @NonNull View vPoint) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.vLineLeft = vLineLeft;
    this.vLineRight = vLineRight;
    this.vPoint = vPoint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCaptionStyleSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCaptionStyleSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation comes first, then the optional attach, then bind; the parent passed here only
    // shapes layout params because attachToRoot is false.
    View root = inflater.inflate(R.layout.item_caption_style_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaptionStyleSpaceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, and the first null stops the search, so no later view is looked
    // up once one is missing.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_line_left;
      View vLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (vLineLeft == null) {
        break missingId;
      }

      id = R.id.v_line_right;
      View vLineRight = ViewBindings.findChildViewById(rootView, id);
      if (vLineRight == null) {
        break missingId;
      }

      // vPoint is looked up last, so reaching this check means the three earlier views were found.
      id = R.id.v_point;
      View vPoint = ViewBindings.findChildViewById(rootView, id);
      if (vPoint == null) {
        break missingId;
      }

      return new ItemCaptionStyleSpaceBinding((FrameLayout) rootView, tvName, vLineLeft, vLineRight,
          vPoint);
    }
    // With tv_name present but v_line_left missing, id still holds R.id.v_line_left, and the
    // message reports that name rather than any later missing ones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
