/*
 * Binds the page_device_ecg_connect layout, a LinearLayout root holding a retry button, two images
 * and two text views. The inflate overloads inflate the layout and delegate to bind, which can
 * also be called on a view inflated elsewhere. bind finds each child by ID in order, builds the
 * holder when all five exist and otherwise throws with the missing ID's name.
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

public final class PageDeviceEcgConnectBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the passed view to LinearLayout, so binding a view whose root is
   * another type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRetryConnect;

  @NonNull
  public final ImageView ivConnectGuidePreview;

  @NonNull
  public final ImageView ivConnectStatus;

  @NonNull
  public final TextView tvConnectGuideMessage;

  @NonNull
  public final TextView tvConnectStatus;

  private PageDeviceEcgConnectBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRetryConnect, @NonNull ImageView ivConnectGuidePreview,
      @NonNull ImageView ivConnectStatus, @NonNull TextView tvConnectGuideMessage,
      @NonNull TextView tvConnectStatus) {
    this.rootView = rootView;
    this.btnRetryConnect = btnRetryConnect;
    this.ivConnectGuidePreview = ivConnectGuidePreview;
    this.ivConnectStatus = ivConnectStatus;
    this.tvConnectGuideMessage = tvConnectGuideMessage;
    this.tvConnectStatus = tvConnectStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageDeviceEcgConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageDeviceEcgConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.page_device_ecg_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageDeviceEcgConnectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID is written to id before its lookup, so breaking out at any step leaves id naming
      // that step's view; btn_retry_connect is searched first.
      id = R.id.btn_retry_connect;
      Button btnRetryConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryConnect == null) {
        break missingId;
      }

      id = R.id.iv_connect_guide_preview;
      ImageView ivConnectGuidePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectGuidePreview == null) {
        break missingId;
      }

      id = R.id.iv_connect_status;
      ImageView ivConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_connect_guide_message;
      TextView tvConnectGuideMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectGuideMessage == null) {
        break missingId;
      }

      id = R.id.tv_connect_status;
      TextView tvConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectStatus == null) {
        break missingId;
      }

      return new PageDeviceEcgConnectBinding((LinearLayout) rootView, btnRetryConnect,
          ivConnectGuidePreview, ivConnectStatus, tvConnectGuideMessage, tvConnectStatus);
    }
    // getResourceName converts the numeric ID into its resource name, so the NullPointerException
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
