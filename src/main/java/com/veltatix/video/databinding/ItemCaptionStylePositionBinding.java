/*
 * Binds the caption-position item: a FrameLayout root holding one required ImageView. Both inflate
 * overloads end in bind, which looks the image up by id and throws if it is absent. A returned
 * binding therefore always holds a non-null ivCaptionPosition.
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

/**
 * 描述：字幕样式位置Item布局
 */
public final class ItemCaptionStylePositionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCaptionPosition;

  private ItemCaptionStylePositionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCaptionPosition) {
    this.rootView = rootView;
    this.ivCaptionPosition = ivCaptionPosition;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCaptionStylePositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCaptionStylePositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching uses parent only for layout params; the manual addView
    // afterwards means parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_caption_style_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaptionStylePositionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The id variable records the lookup in progress, so breaking out lets the code after the
    // block name the exact missing view.
    missingId: {
      id = R.id.iv_caption_position;
      ImageView ivCaptionPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivCaptionPosition == null) {
        break missingId;
      }

      return new ItemCaptionStylePositionBinding((FrameLayout) rootView, ivCaptionPosition);
    }
    // Example: if no child has iv_caption_position, id still holds that id and the message ends
    // with its resource name, such as package:id/iv_caption_position.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
