/*
 * Binds the item_video_frame layout, whose one required child is the ImageView with id iv_frame.
 * inflate creates the layout, and bind checks for that view and throws a NullPointerException
 * naming iv_frame if it is absent.
 */
package com.talvitro.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvitro.album.R;

public final class ItemVideoFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFrame;

  private ItemVideoFrameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFrame) {
    this.rootView = rootView;
    this.ivFrame = ivFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the item root itself is returned. Attaching with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_video_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoFrameBinding bind(@NonNull View rootView) {
    // With a single view, no labeled block is needed: the check and the error sit directly on this
    // lookup. The root cast below fails if the layout's top view is not a ConstraintLayout.
    int id = R.id.iv_frame;
    ImageView ivFrame = ViewBindings.findChildViewById(rootView, id);
    if (ivFrame == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemVideoFrameBinding((ConstraintLayout) rootView, ivFrame);
  }
}
