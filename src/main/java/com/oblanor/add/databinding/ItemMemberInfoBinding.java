/*
 * Gives typed, non-null handles to the views of the item_member_info layout, a ConstraintLayout
 * with an avatar and two text views. Both inflate overloads end in bind, which resolves each
 * required view by ID and throws on the first missing one, so a returned binding has every field
 * set.
 */
package com.oblanor.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblanor.add.R;
import com.videogo.widget.ImageViewCircle;

public final class ItemMemberInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view at iv_avatar must be an ImageViewCircle; findChildViewById's generic result is cast
   * on assignment in bind, so another class there throws ClassCastException.
   */
  @NonNull
  public final ImageViewCircle ivAvatar;

  @NonNull
  public final TextView tvMoreInfo;

  @NonNull
  public final TextView tvTitle;

  private ItemMemberInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageViewCircle ivAvatar, @NonNull TextView tvMoreInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvMoreInfo = tvMoreInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; bind needs the root, not the parent.
    View root = inflater.inflate(R.layout.item_member_info, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first miss: with iv_avatar absent, neither text view is searched and the
    // message ends in id/iv_avatar.
    missingId: {
      id = R.id.iv_avatar;
      ImageViewCircle ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_more_info;
      TextView tvMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another type throws ClassCastException here.
      return new ItemMemberInfoBinding((ConstraintLayout) rootView, ivAvatar, tvMoreInfo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
