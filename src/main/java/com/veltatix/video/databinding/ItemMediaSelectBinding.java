/*
 * Gives typed access to the item_media_select layout: a cover image, a duration icon and three
 * text views under a RelativeLayout root. Both inflate overloads produce the tree and hand it to
 * bind. bind resolves each child by id in field order and casts the root only after all of them
 * are found. The constructor is private, so every instance holds five non-null children.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ItemMediaSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * ivDuration and tvDuration come from separate ids, iv_duration and tv_duration, so a layout
   * must contain both for bind to succeed.
   */
  @NonNull
  public final ImageView ivDuration;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSelected;

  @NonNull
  public final TextView tvSelectedNum;

  private ItemMediaSelectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivDuration, @NonNull TextView tvDuration, @NonNull TextView tvSelected,
      @NonNull TextView tvSelectedNum) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivDuration = ivDuration;
    this.tvDuration = tvDuration;
    this.tvSelected = tvSelected;
    this.tvSelectedNum = tvSelectedNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root comes back. When attachToParent is true, addView
    // below attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_media_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks follow field order and stop at the first miss. With iv_cover present but iv_duration
    // absent, the message names "com.veltatix.video:id/iv_duration".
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

      id = R.id.tv_selected_num;
      TextView tvSelectedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedNum == null) {
        break missingId;
      }

      return new ItemMediaSelectBinding((RelativeLayout) rootView, ivCover, ivDuration, tvDuration,
          tvSelected, tvSelectedNum);
    }
    // Reached only through a break. getResourceName gives the package-qualified name of the id
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
