/*
 * Wraps the view tree inflated from the camera QR scan layout and exposes its nine required child
 * views as typed, non-null fields. Callers either use inflate, which inflates the layout and hands
 * the root to bind, or call bind directly on a root that is already inflated. bind looks up each
 * id in a fixed order. It builds the binding only when all nine views are found; otherwise it
 * throws, naming the first id it could not find, so no binding object exists with a missing view.
 * The root must be a ConstraintLayout, because bind casts it before building the instance.
 */
package com.oblanor.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblatix.scan.CameraPreview;
import com.oblatix.scan.view.ScanAnimView;
import com.oblanor.add.R;
import com.videogo.widget.TitleBar;

public final class ActivityCameraQrcodeScanBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraPreview cp;

  @NonNull
  public final ConstraintLayout groupHowToAddDevice;

  @NonNull
  public final ImageView ivFlashLight;

  @NonNull
  public final ImageView ivScanGuidePreview;

  @NonNull
  public final LinearLayout llViewFinder;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvScanGuideMessage;

  @NonNull
  public final TextView tvScanGuideTitle;

  @NonNull
  public final ScanAnimView viewfinderView;

  /**
   * Private, so instances come only from bind, after every view has passed its null check; each
   * field is therefore set once and is non-null.
   */
  private ActivityCameraQrcodeScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraPreview cp, @NonNull ConstraintLayout groupHowToAddDevice,
      @NonNull ImageView ivFlashLight, @NonNull ImageView ivScanGuidePreview,
      @NonNull LinearLayout llViewFinder, @NonNull TitleBar titleBar,
      @NonNull TextView tvScanGuideMessage, @NonNull TextView tvScanGuideTitle,
      @NonNull ScanAnimView viewfinderView) {
    this.rootView = rootView;
    this.cp = cp;
    this.groupHowToAddDevice = groupHowToAddDevice;
    this.ivFlashLight = ivFlashLight;
    this.ivScanGuidePreview = ivScanGuidePreview;
    this.llViewFinder = llViewFinder;
    this.titleBar = titleBar;
    this.tvScanGuideMessage = tvScanGuideMessage;
    this.tvScanGuideTitle = tvScanGuideTitle;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraQrcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraQrcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation and attachment separate: the parent, when given, still
    // supplies layout params, and the call returns this layout's own root, which bind needs,
    // rather than the parent. When attachToParent is true the parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_camera_qrcode_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraQrcodeScanBinding bind(@NonNull View rootView) {
    // Each required view is looked up among the direct children; the first missing id is reported.
    int id;
    missingId: {
      // The lookups run in this order, which decides the reported id when several views are
      // absent: with both cp and title_bar missing, the exception names cp.
      id = R.id.cp;
      CameraPreview cp = ViewBindings.findChildViewById(rootView, id);
      if (cp == null) {
        break missingId;
      }

      id = R.id.group_how_to_add_device;
      ConstraintLayout groupHowToAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (groupHowToAddDevice == null) {
        break missingId;
      }

      id = R.id.iv_flash_light;
      ImageView ivFlashLight = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashLight == null) {
        break missingId;
      }

      id = R.id.iv_scan_guide_preview;
      ImageView ivScanGuidePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivScanGuidePreview == null) {
        break missingId;
      }

      id = R.id.ll_view_finder;
      LinearLayout llViewFinder = ViewBindings.findChildViewById(rootView, id);
      if (llViewFinder == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_scan_guide_message;
      TextView tvScanGuideMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvScanGuideMessage == null) {
        break missingId;
      }

      id = R.id.tv_scan_guide_title;
      TextView tvScanGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScanGuideTitle == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ScanAnimView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, so bind
      // must receive the root of this layout.
      return new ActivityCameraQrcodeScanBinding((ConstraintLayout) rootView, cp,
          groupHowToAddDevice, ivFlashLight, ivScanGuidePreview, llViewFinder, titleBar,
          tvScanGuideMessage, tvScanGuideTitle, viewfinderView);
    }
    // id still holds the id of the failed lookup. getResourceName turns it into a
    // "package:id/name" string, so a missing viewfinder_view gives a message ending in
    // ":id/viewfinder_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
