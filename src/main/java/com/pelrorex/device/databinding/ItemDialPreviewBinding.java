/*
 * Binds the item_dial_preview layout: a preview image, name and status text views, and a plain
 * View named viewUsedTag, all in a ConstraintLayout root. bind resolves each child once, in field
 * order, so callers can update them without repeated searches; every inflate path ends there.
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

public final class ItemDialPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  /**
   * Typed only as View, so bind accepts any view type carrying the view_used_tag ID.
   */
  @NonNull
  public final View viewUsedTag;

  private ItemDialPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPreview,
      @NonNull TextView tvName, @NonNull TextView tvStatus, @NonNull View viewUsedTag) {
    this.rootView = rootView;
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
  public static ItemDialPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent only supplies layout parameters; the addView
    // below does the attaching when asked.
    View root = inflater.inflate(R.layout.item_dial_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out with id holding the failed ID; for example, if only
    // view_used_tag is absent, the first three lookups succeed and the error names view_used_tag.
    missingId: {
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

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new ItemDialPreviewBinding((ConstraintLayout) rootView, ivPreview, tvName, tvStatus,
          viewUsedTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
