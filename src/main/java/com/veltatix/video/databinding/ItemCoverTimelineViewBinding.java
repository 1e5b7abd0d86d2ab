/*
 * Binds the cover timeline item: a RelativeLayout root with two required ImageViews, innerView and
 * rectView. Both inflate overloads end in bind, which finds the two children by id, inner first,
 * and throws a NullPointerException naming the first one missing.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

/**
 * 描述：封面时间线Item布局
 */
public final class ItemCoverTimelineViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView innerView;

  @NonNull
  public final ImageView rectView;

  private ItemCoverTimelineViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView innerView, @NonNull ImageView rectView) {
    this.rootView = rootView;
    this.innerView = innerView;
    this.rectView = rectView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoverTimelineViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoverTimelineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; attaching is done afterwards by addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_cover_timeline_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoverTimelineViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.inner_view;
      ImageView innerView = ViewBindings.findChildViewById(rootView, id);
      if (innerView == null) {
        break missingId;
      }

      // This is reached only when innerView was found; if rect_view is missing, id now holds
      // R.id.rect_view and the message names it.
      id = R.id.rect_view;
      ImageView rectView = ViewBindings.findChildViewById(rootView, id);
      if (rectView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new ItemCoverTimelineViewBinding((RelativeLayout) rootView, innerView, rectView);
    }
    // getResourceName turns the numeric id into a readable name such as package:id/inner_view for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
