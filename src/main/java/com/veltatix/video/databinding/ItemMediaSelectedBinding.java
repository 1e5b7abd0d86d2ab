/*
 * Binds the item_media_selected layout to nine children under a RelativeLayout root: three images,
 * a LinearLayout for durations, a nested RelativeLayout and four text views. The inflate overloads
 * build the tree and delegate to bind. bind fetches each child by id in field order and assembles
 * the holder only once all nine resolve. Any absent id ends in a NullPointerException naming it,
 * and the private constructor ensures no instance has a null field.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ItemMediaSelectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageGroupPoint;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Bound on its own. The three duration text views are looked up from the root, not from this
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout llDuration;

  /**
   * A nested RelativeLayout found by id, not the root, even though it shares the root's type.
   */
  @NonNull
  public final RelativeLayout realImage;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvNiceDuration;

  @NonNull
  public final TextView tvTrimDuration;

  private ItemMediaSelectedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageGroupPoint, @NonNull ImageView ivCover, @NonNull ImageView ivDelete,
      @NonNull LinearLayout llDuration, @NonNull RelativeLayout realImage,
      @NonNull TextView tvDuration, @NonNull TextView tvIndex, @NonNull TextView tvNiceDuration,
      @NonNull TextView tvTrimDuration) {
    this.rootView = rootView;
    this.imageGroupPoint = imageGroupPoint;
    this.ivCover = ivCover;
    this.ivDelete = ivDelete;
    this.llDuration = llDuration;
    this.realImage = realImage;
    this.tvDuration = tvDuration;
    this.tvIndex = tvIndex;
    this.tvNiceDuration = tvNiceDuration;
    this.tvTrimDuration = tvTrimDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and its layout_ attributes are not turned
    // into parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned. When attachToParent is true, addView
    // below attaches it, and parent must be non-null.
    View root = inflater.inflate(R.layout.item_media_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaSelectedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Nine lookups in field order, stopping at the first miss. If image_group_point, iv_cover and
    // iv_delete are found but ll_duration is absent, the exception names
    // "com.veltatix.video:id/ll_duration" and later ids are never checked.
    missingId: {
      id = R.id.image_group_point;
      ImageView imageGroupPoint = ViewBindings.findChildViewById(rootView, id);
      if (imageGroupPoint == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_duration;
      // The LinearLayout type is inferred from the assignment, so a view with this id of another
      // type throws ClassCastException at this line rather than returning null.
      LinearLayout llDuration = ViewBindings.findChildViewById(rootView, id);
      if (llDuration == null) {
        break missingId;
      }

      id = R.id.real_image;
      RelativeLayout realImage = ViewBindings.findChildViewById(rootView, id);
      if (realImage == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_nice_duration;
      TextView tvNiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvNiceDuration == null) {
        break missingId;
      }

      id = R.id.tv_trim_duration;
      TextView tvTrimDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTrimDuration == null) {
        break missingId;
      }

      // The root cast to RelativeLayout comes last, after every id check has passed.
      return new ItemMediaSelectedBinding((RelativeLayout) rootView, imageGroupPoint, ivCover,
          ivDelete, llDuration, realImage, tvDuration, tvIndex, tvNiceDuration, tvTrimDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
