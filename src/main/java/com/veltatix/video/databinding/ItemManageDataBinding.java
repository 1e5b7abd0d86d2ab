/*
 * Binds the views of the item_manage_data layout to typed final fields, so callers reach the
 * image, the button and four text views without repeated lookups. Both inflate overloads end in
 * bind, which looks up each required child by id. It either builds the holder or throws when a
 * child is missing. The constructor is private, so instances only come from bind, and no field
 * changes after construction.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ItemManageDataBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts whatever view it is given to RelativeLayout, so any
   * other root type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView musicImage;

  @NonNull
  public final ImageButton musicManager;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final TextView musicSize;

  @NonNull
  public final TextView musicTime;

  @NonNull
  public final TextView musicUpdate;

  private ItemManageDataBinding(@NonNull RelativeLayout rootView, @NonNull ImageView musicImage,
      @NonNull ImageButton musicManager, @NonNull TextView musicName, @NonNull TextView musicSize,
      @NonNull TextView musicTime, @NonNull TextView musicUpdate) {
    this.rootView = rootView;
    this.musicImage = musicImage;
    this.musicManager = musicManager;
    this.musicName = musicName;
    this.musicSize = musicSize;
    this.musicTime = musicTime;
    this.musicUpdate = musicUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManageDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to turn them into layout
    // params, and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManageDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that LayoutInflater returns the inflated root rather than
    // the parent. The parent only supplies layout params here, and attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.item_manage_data, parent, false);
    if (attachToParent) {
      // addView is called directly on parent, so passing true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManageDataBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order and stop at the first miss, so the exception names only that id,
    // e.g. "com.veltatix.video:id/music_image".
    missingId: {
      id = R.id.music_image;
      ImageView musicImage = ViewBindings.findChildViewById(rootView, id);
      if (musicImage == null) {
        break missingId;
      }

      id = R.id.music_manager;
      ImageButton musicManager = ViewBindings.findChildViewById(rootView, id);
      if (musicManager == null) {
        break missingId;
      }

      id = R.id.music_name;
      TextView musicName = ViewBindings.findChildViewById(rootView, id);
      if (musicName == null) {
        break missingId;
      }

      id = R.id.music_size;
      TextView musicSize = ViewBindings.findChildViewById(rootView, id);
      if (musicSize == null) {
        break missingId;
      }

      id = R.id.music_time;
      TextView musicTime = ViewBindings.findChildViewById(rootView, id);
      if (musicTime == null) {
        break missingId;
      }

      id = R.id.music_update;
      TextView musicUpdate = ViewBindings.findChildViewById(rootView, id);
      if (musicUpdate == null) {
        break missingId;
      }

      // The root cast comes after every lookup succeeds, so a wrong root type only surfaces once
      // all six ids are found.
      return new ItemManageDataBinding((RelativeLayout) rootView, musicImage, musicManager,
          musicName, musicSize, musicTime, musicUpdate);
    }
    // id still holds the value assigned just before the failed lookup, which getResourceName turns
    // into a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
