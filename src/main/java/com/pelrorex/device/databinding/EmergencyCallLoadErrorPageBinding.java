/*
 * Gives typed access to the emergency_call_load_error_page layout: a retry button, an error image,
 * an error message text and the root LinearLayout. Both inflate overloads end in bind, and bind
 * can also be called on a view that is already inflated. bind looks up each required child and
 * throws as soon as one is missing.
 */
package com.pelrorex.device.databinding;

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

import com.pelrorex.device.R;

public final class EmergencyCallLoadErrorPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView ivErrorImage;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvErrorMessage;

  private EmergencyCallLoadErrorPageBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry,
      @NonNull ImageView ivErrorImage, @NonNull LinearLayout rootLayout,
      @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivErrorImage = ivErrorImage;
    // bind passes the same object for rootLayout and rootView, so rootLayout and getRoot() refer
    // to one view.
    this.rootLayout = rootLayout;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmergencyCallLoadErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmergencyCallLoadErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent only supplies layout params. When attachToParent is
    // true, the root is added by hand on the next lines, so parent must then be non-null.
    View root = inflater.inflate(R.layout.emergency_call_load_error_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmergencyCallLoadErrorPageBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored in id before its lookup. A break therefore leaves id naming the first
    // missing child, and later children are never looked up.
    missingId: {
      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.iv_error_image;
      ImageView ivErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorImage == null) {
        break missingId;
      }

      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      return new EmergencyCallLoadErrorPageBinding((LinearLayout) rootView, btnRetry, ivErrorImage,
          rootLayout, tvErrorMessage);
    }
    // For example, if iv_error_image is absent, id still holds R.id.iv_error_image and the
    // exception message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
