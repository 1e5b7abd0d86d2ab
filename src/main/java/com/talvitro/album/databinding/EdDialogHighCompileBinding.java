/*
 * Binds the ed_dialog_high_compile layout, giving typed access to its buttons, text views, an
 * image and a RecyclerView through final fields. Both inflate methods end in bind, which looks up
 * each required child under the root in a fixed order and throws with the first missing id. The
 * root view is held twice: privately for getRoot and publicly as dialogRoot.
 */
package com.talvitro.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvitro.album.R;

public final class EdDialogHighCompileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnExport;

  /**
   * Typed as TextView, so any TextView or subclass, Button included, satisfies the lookup under
   * btn_preview.
   */
  @NonNull
  public final TextView btnPreview;

  /**
   * Only the view reference is stored. This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView deviceRv;

  /**
   * Same object as rootView, exposed as a public field. It is not found by a lookup.
   */
  @NonNull
  public final ConstraintLayout dialogRoot;

  @NonNull
  public final ImageView ivCloudIllustration;

  @NonNull
  public final TextView tvCloudTimePreview;

  @NonNull
  public final TextView tvDeviceSize;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewSlider;

  private EdDialogHighCompileBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnExport,
      @NonNull TextView btnPreview, @NonNull RecyclerView deviceRv,
      @NonNull ConstraintLayout dialogRoot, @NonNull ImageView ivCloudIllustration,
      @NonNull TextView tvCloudTimePreview, @NonNull TextView tvDeviceSize, @NonNull TextView tvTime,
      @NonNull TextView tvTips, @NonNull TextView tvTitle, @NonNull View viewSlider) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.btnPreview = btnPreview;
    this.deviceRv = deviceRv;
    this.dialogRoot = dialogRoot;
    this.ivCloudIllustration = ivCloudIllustration;
    this.tvCloudTimePreview = tvCloudTimePreview;
    this.tvDeviceSize = tvDeviceSize;
    this.tvTime = tvTime;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.viewSlider = viewSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdDialogHighCompileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater derive the root's layout params from it without attaching.
   * The manual addView then attaches it, which needs a non-null parent whenever attachToParent is
   * true.
   */
  @NonNull
  public static EdDialogHighCompileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ed_dialog_high_compile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs ten child lookups in field order and stops at the first null. The root itself is handled
   * separately as dialogRoot.
   */
  @NonNull
  public static EdDialogHighCompileBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.btn_export;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_preview;
      TextView btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.device_rv;
      RecyclerView deviceRv = ViewBindings.findChildViewById(rootView, id);
      if (deviceRv == null) {
        break missingId;
      }

      // The root is cast rather than searched because findChildViewById looks only at the root's
      // descendants, never the root itself. The cast throws ClassCastException if the layout's top
      // element is not a ConstraintLayout.
      ConstraintLayout dialogRoot = (ConstraintLayout) rootView;

      id = R.id.iv_cloud_illustration;
      ImageView ivCloudIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudIllustration == null) {
        break missingId;
      }

      id = R.id.tv_cloud_time_preview;
      TextView tvCloudTimePreview = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudTimePreview == null) {
        break missingId;
      }

      id = R.id.tv_device_size;
      TextView tvDeviceSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSize == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_slider;
      View viewSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewSlider == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. rootView is passed twice, once as the private
      // root and once as dialogRoot, so both fields refer to the same view.
      return new EdDialogHighCompileBinding((ConstraintLayout) rootView, btnExport, btnPreview,
          deviceRv, dialogRoot, ivCloudIllustration, tvCloudTimePreview, tvDeviceSize, tvTime,
          tvTips, tvTitle, viewSlider);
    }
    // Example: if btn_export, btn_preview and device_rv are found but iv_cloud_illustration is
    // not, id still holds R.id.iv_cloud_illustration, and that resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
