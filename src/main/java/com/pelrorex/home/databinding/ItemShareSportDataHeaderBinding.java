/*
 * Binds a header layout rooted in a ConstraintLayout, with an avatar view of type ImageViewCircle
 * and three text views. inflate produces the view tree and delegates to bind. bind resolves the
 * four ids in the order avatar, data source, nickname, time, and builds the holder only when every
 * one is present. If one is absent, the last id tried becomes the resource name in the exception
 * message.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.videogo.widget.ImageViewCircle;

public final class ItemShareSportDataHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageViewCircle ivAvatar;

  @NonNull
  public final TextView tvDataSource;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTime;

  private ItemShareSportDataHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageViewCircle ivAvatar, @NonNull TextView tvDataSource,
      @NonNull TextView tvNickname, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvDataSource = tvDataSource;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareSportDataHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout is inflated without parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareSportDataHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_share_sport_data_header, parent, false);
    // A true value requires a non-null parent. The view is added after inflation because the
    // inflater was told not to attach it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareSportDataHeaderBinding bind(@NonNull View rootView) {
    // The checks run in order, so a layout missing both tv_nickname and tv_time reports only
    // tv_nickname.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageViewCircle ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_data_source;
      TextView tvDataSource = ViewBindings.findChildViewById(rootView, id);
      if (tvDataSource == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemShareSportDataHeaderBinding((ConstraintLayout) rootView, ivAvatar,
          tvDataSource, tvNickname, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
