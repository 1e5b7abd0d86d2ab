/*
 * Binds the item_canvas_style layout: a FrameLayout root holding two ImageViews, ivDownloading and
 * ivPicture. inflate constructs the tree and hands it to bind; bind can also wrap a tree inflated
 * elsewhere. Both children must exist, and bind checks them in field order before creating the
 * instance.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ItemCanvasStyleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDownloading;

  @NonNull
  public final ImageView ivPicture;

  private ItemCanvasStyleBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDownloading, @NonNull ImageView ivPicture) {
    this.rootView = rootView;
    this.ivDownloading = ivDownloading;
    this.ivPicture = ivPicture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCanvasStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent for layout params, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCanvasStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; the addView below performs any attach, so a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_canvas_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCanvasStyleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's id.
    int id;
    missingId: {
      id = R.id.iv_downloading;
      ImageView ivDownloading = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloading == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      // If iv_downloading was found but iv_picture was not, id now equals R.id.iv_picture and that
      // name goes into the exception message.
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      return new ItemCanvasStyleBinding((FrameLayout) rootView, ivDownloading, ivPicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
