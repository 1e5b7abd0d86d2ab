/*
 * Binds the dialog_convert_progress layout, a LinearLayout holding a cancel button, an image and a
 * hint text. The inflate overloads inflate it and pass the root to bind. bind requires all three
 * views, in that order, and throws a NullPointerException with the first missing view's resource
 * name.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class DialogConvertProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final ImageView ivProgress;

  @NonNull
  public final TextView tvHint;

  private DialogConvertProgressBinding(@NonNull LinearLayout rootView, @NonNull Button btCancel,
      @NonNull ImageView ivProgress, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.ivProgress = ivProgress;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConvertProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConvertProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is added to it solely by the conditional
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_convert_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConvertProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves control at the throw with id still set. A missing bt_cancel stops
    // before the image and hint are searched.
    missingId: {
      id = R.id.bt_cancel;
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens after the three lookups. So a wrong root type shows
      // up as a ClassCastException here, not as a missing view.
      return new DialogConvertProgressBinding((LinearLayout) rootView, btCancel, ivProgress,
          tvHint);
    }
    // The failure path builds the message from the resource name of the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
