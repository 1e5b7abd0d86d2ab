/*
 * Holds typed references to the views of the activity_device_log_upload layout, so callers reach
 * them as fields rather than through repeated id lookups. A caller either inflates the layout
 * through one of the inflate overloads, both of which end in bind, or passes an already inflated
 * root straight to bind. bind looks up all fourteen child views by id and stops at the first one
 * it cannot find. Only when every lookup succeeds does it call the private constructor, so each
 * instance holds non-null views in final fields that are set once.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.pelrorex.device.widget.RoundProgressBar;
import com.videogo.widget.TitleBar;

public final class ActivityDeviceLogUploadBinding implements ViewBinding {
  /**
   * This is the inflated or passed-in top view, exposed through getRoot. bind casts it to
   * ConstraintLayout, so a root of any other type fails at that cast rather than here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final Button btnHandleFail;

  @NonNull
  public final ImageView ivTransferOrUploadFail;

  @NonNull
  public final ImageView ivTransferOrUploadSuccess;

  @NonNull
  public final ConstraintLayout layoutStartTransfer;

  @NonNull
  public final ConstraintLayout layoutTransferOrUploadFail;

  @NonNull
  public final ConstraintLayout layoutTransferOrUploadSuccess;

  @NonNull
  public final RoundProgressBar pbTransfer;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView transferOrUploadSuccessTitle;

  @NonNull
  public final TextView tvFailDescribe;

  @NonNull
  public final TextView tvFailHelp;

  @NonNull
  public final TextView tvFailTitle;

  @NonNull
  public final TextView tvTransferTitle;

  /**
   * The constructor is private, so instances come only from bind, after every view has been
   * checked for null. It only stores the references and checks nothing itself.
   */
  private ActivityDeviceLogUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFinish, @NonNull Button btnHandleFail,
      @NonNull ImageView ivTransferOrUploadFail, @NonNull ImageView ivTransferOrUploadSuccess,
      @NonNull ConstraintLayout layoutStartTransfer,
      @NonNull ConstraintLayout layoutTransferOrUploadFail,
      @NonNull ConstraintLayout layoutTransferOrUploadSuccess,
      @NonNull RoundProgressBar pbTransfer, @NonNull TitleBar titleBar,
      @NonNull TextView transferOrUploadSuccessTitle, @NonNull TextView tvFailDescribe,
      @NonNull TextView tvFailHelp, @NonNull TextView tvFailTitle,
      @NonNull TextView tvTransferTitle) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.btnHandleFail = btnHandleFail;
    this.ivTransferOrUploadFail = ivTransferOrUploadFail;
    this.ivTransferOrUploadSuccess = ivTransferOrUploadSuccess;
    this.layoutStartTransfer = layoutStartTransfer;
    this.layoutTransferOrUploadFail = layoutTransferOrUploadFail;
    this.layoutTransferOrUploadSuccess = layoutTransferOrUploadSuccess;
    this.pbTransfer = pbTransfer;
    this.titleBar = titleBar;
    this.transferOrUploadSuccessTitle = transferOrUploadSuccessTitle;
    this.tvFailDescribe = tvFailDescribe;
    this.tvFailHelp = tvFailHelp;
    this.tvFailTitle = tvFailTitle;
    this.tvTransferTitle = tvTransferTitle;
  }

  /**
   * Returns the root as a ConstraintLayout, which narrows the View type that the ViewBinding
   * interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static ActivityDeviceLogUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceLogUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from the parent while
    // still returning the inflated root rather than the parent. Attaching is then done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_device_log_upload, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceLogUploadBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and assigned before each lookup. After any break it
    // therefore still holds the id that was not found.
    int id;
    // The lookups run in a fixed order, and the first missing view ends the block. For example, if
    // btn_finish is found but btn_handle_fail is not, id keeps R.id.btn_handle_fail, and the
    // exception names that id; later views are never looked up.
    missingId: {
      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btn_handle_fail;
      Button btnHandleFail = ViewBindings.findChildViewById(rootView, id);
      if (btnHandleFail == null) {
        break missingId;
      }

      id = R.id.iv_transfer_or_upload_fail;
      ImageView ivTransferOrUploadFail = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferOrUploadFail == null) {
        break missingId;
      }

      id = R.id.iv_transfer_or_upload_success;
      ImageView ivTransferOrUploadSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferOrUploadSuccess == null) {
        break missingId;
      }

      id = R.id.layout_start_transfer;
      ConstraintLayout layoutStartTransfer = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartTransfer == null) {
        break missingId;
      }

      id = R.id.layout_transfer_or_upload_fail;
      ConstraintLayout layoutTransferOrUploadFail = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransferOrUploadFail == null) {
        break missingId;
      }

      id = R.id.layout_transfer_or_upload_success;
      ConstraintLayout layoutTransferOrUploadSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransferOrUploadSuccess == null) {
        break missingId;
      }

      id = R.id.pb_transfer;
      RoundProgressBar pbTransfer = ViewBindings.findChildViewById(rootView, id);
      if (pbTransfer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.transfer_or_upload_success_title;
      TextView transferOrUploadSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (transferOrUploadSuccessTitle == null) {
        break missingId;
      }

      id = R.id.tv_fail_describe;
      TextView tvFailDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvFailDescribe == null) {
        break missingId;
      }

      id = R.id.tv_fail_help;
      TextView tvFailHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvFailHelp == null) {
        break missingId;
      }

      id = R.id.tv_fail_title;
      TextView tvFailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFailTitle == null) {
        break missingId;
      }

      id = R.id.tv_transfer_title;
      TextView tvTransferTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferTitle == null) {
        break missingId;
      }

      // This line is reached only when all fourteen lookups returned a view. The cast of rootView
      // can still throw ClassCastException if the root is not a ConstraintLayout.
      return new ActivityDeviceLogUploadBinding((ConstraintLayout) rootView, btnFinish,
          btnHandleFail, ivTransferOrUploadFail, ivTransferOrUploadSuccess, layoutStartTransfer,
          layoutTransferOrUploadFail, layoutTransferOrUploadSuccess, pbTransfer, titleBar,
          transferOrUploadSuccessTitle, tvFailDescribe, tvFailHelp, tvFailTitle, tvTransferTitle);
    }
    // getResourceName turns the numeric id into its readable resource name for the message. A
    // missing view is reported as a NullPointerException, not as a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
