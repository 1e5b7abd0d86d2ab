/*
 * Binds the toast layout: a message text view plus four icon views for the top, bottom, left and
 * right, under a root that must be a ToastUtils.UtilsMaxWidthRelativeLayout. Both inflate
 * overloads create the root as a new view, optionally add it to a parent, and pass it to bind.
 * bind looks up each id in order and throws on the first one missing. getRoot returns the root
 * with its concrete type, so callers need no cast.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.base.utils.ToastUtils;

public final class UtilsToastViewBinding implements ViewBinding {
  @NonNull
  private final ToastUtils.UtilsMaxWidthRelativeLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final View utvBottomIconView;

  @NonNull
  public final View utvLeftIconView;

  @NonNull
  public final View utvRightIconView;

  @NonNull
  public final View utvTopIconView;

  private UtilsToastViewBinding(@NonNull ToastUtils.UtilsMaxWidthRelativeLayout rootView,
      @NonNull TextView message, @NonNull View utvBottomIconView, @NonNull View utvLeftIconView,
      @NonNull View utvRightIconView, @NonNull View utvTopIconView) {
    this.rootView = rootView;
    this.message = message;
    this.utvBottomIconView = utvBottomIconView;
    this.utvLeftIconView = utvLeftIconView;
    this.utvRightIconView = utvRightIconView;
    this.utvTopIconView = utvTopIconView;
  }

  @Override
  @NonNull
  public ToastUtils.UtilsMaxWidthRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UtilsToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false, so a non-null parent only supplies
   * layout parameters and the attaching is done by addView afterwards. Passing attachToParent as
   * true therefore needs a non-null parent.
   */
  @NonNull
  public static UtilsToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.utils_toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UtilsToastViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      // This id comes from the platform's android.R, not the app's R.id. The layout must
      // therefore declare it as @android:id/message.
      id = android.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.utvBottomIconView;
      View utvBottomIconView = ViewBindings.findChildViewById(rootView, id);
      if (utvBottomIconView == null) {
        break missingId;
      }

      id = R.id.utvLeftIconView;
      View utvLeftIconView = ViewBindings.findChildViewById(rootView, id);
      if (utvLeftIconView == null) {
        break missingId;
      }

      id = R.id.utvRightIconView;
      View utvRightIconView = ViewBindings.findChildViewById(rootView, id);
      if (utvRightIconView == null) {
        break missingId;
      }

      id = R.id.utvTopIconView;
      View utvTopIconView = ViewBindings.findChildViewById(rootView, id);
      if (utvTopIconView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a
      // UtilsMaxWidthRelativeLayout, even when all five children were found.
      return new UtilsToastViewBinding((ToastUtils.UtilsMaxWidthRelativeLayout) rootView, message,
          utvBottomIconView, utvLeftIconView, utvRightIconView, utvTopIconView);
    }
    // id names the first lookup that failed; for the message view it is a platform id, so the
    // reported name has the form android:id/message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
