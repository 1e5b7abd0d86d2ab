/*
 * Binds a media-select item with a ConstraintLayout root, giving typed access to a cover image, a
 * duration icon and label, and a selected label. inflate builds the tree from
 * cut_item_media_select and hands it to bind. bind resolves the four children in a fixed order and
 * either returns a fully filled holder or throws.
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

public final class CutItemMediaSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDuration;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSelected;

  private CutItemMediaSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull ImageView ivDuration, @NonNull TextView tvDuration,
      @NonNull TextView tvSelected) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivDuration = ivDuration;
    this.tvDuration = tvDuration;
    this.tvSelected = tvSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CutItemMediaSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CutItemMediaSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching happens below, so the root is added
    // once and only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.cut_item_media_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CutItemMediaSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_duration;
      ImageView ivDuration = ViewBindings.findChildViewById(rootView, id);
      if (ivDuration == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_selected;
      TextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      return new CutItemMediaSelectBinding((ConstraintLayout) rootView, ivCover, ivDuration,
          tvDuration, tvSelected);
    }
    // getResourceName turns the stored integer ID into its package:type/entry name. The
    // NullPointerException message thus names the first view, in lookup order, that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
