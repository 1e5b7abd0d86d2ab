/*
 * Binds the speed-change icon item: a RelativeLayout root with a plain line View and a point
 * ImageView. The inflate overloads inflate the layout, optionally attach it and pass it to bind.
 * bind finds line and then point by id and throws a NullPointerException naming the first missing
 * one.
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
 * 描述：视频编辑界面-变速图标Item布局
 */
public final class ItemEditChangSpeedIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView point;

  private ItemEditChangSpeedIconBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull ImageView point) {
    this.rootView = rootView;
    this.line = line;
    this.point = point;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditChangSpeedIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditChangSpeedIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here; attaching happens on the next lines, so a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_edit_chang_speed_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditChangSpeedIconBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.line;
      // line is typed as a plain View, so any view class with this id is accepted; point must be
      // an ImageView or its assignment throws ClassCastException.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.point;
      ImageView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      return new ItemEditChangSpeedIconBinding((RelativeLayout) rootView, line, point);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
