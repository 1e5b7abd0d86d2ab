/*
 * Binds the activity_device_upgrade layout to typed, non-null references for its root and 32 child
 * views. Callers either inflate the layout through one of the inflate methods or pass an already
 * inflated tree to bind. Both paths end in bind, which looks up every child id in a fixed order
 * and hands the results to the private constructor. The object holds no state beyond these final
 * references, and getRoot returns the ConstraintLayout the tree was bound from. If any lookup
 * finds nothing, bind throws a NullPointerException naming that id, so no partly filled binding is
 * ever created.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pelrorex.device.R;
import com.pelrorex.device.widget.RoundProgressBar;
import com.videogo.widget.RoundRectLoadingProgressButton;
import com.videogo.widget.TitleBar;

public final class ActivityDeviceUpgradeBinding implements ViewBinding {
  /**
   * The top-level view passed to bind, kept private and exposed only through getRoot. bind casts
   * it to ConstraintLayout, so the layout's root element must be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is non-null once a binding exists, because bind throws before calling the
   * constructor if any lookup returns null. Field names are the camel-case form of their layout
   * ids, for example btn_finish becomes btnFinish.
   */
  @NonNull
  public final Button btnFinish;

  @NonNull
  public final Button btnHandleFail;

  /**
   * Typed as RoundRectLoadingProgressButton rather than Button, so the btn_start_upgrade element
   * must be that widget class or a subclass. Otherwise the implicit cast at the assignment in bind
   * throws ClassCastException; the same holds for lavWaiting and the two RoundProgressBar fields.
   */
  @NonNull
  public final RoundRectLoadingProgressButton btnStartUpgrade;

  @NonNull
  public final ImageView ivNewVersion;

  @NonNull
  public final ImageView ivUpgradeFail;

  @NonNull
  public final ImageView ivUpgradeSuccess;

  @NonNull
  public final LottieAnimationView lavWaiting;

  /**
   * The six ConstraintLayout fields from here on are containers found among rootView's
   * descendants, so none of them is rootView itself.
   */
  @NonNull
  public final ConstraintLayout layoutLatestVersionAlready;

  @NonNull
  public final ConstraintLayout layoutStartDownload;

  @NonNull
  public final ConstraintLayout layoutStartTransfer;

  @NonNull
  public final ConstraintLayout layoutStartUpgrade;

  @NonNull
  public final ConstraintLayout layoutUpgradeFail;

  @NonNull
  public final ConstraintLayout layoutUpgradeSuccess;

  @NonNull
  public final RoundProgressBar pbDownload;

  @NonNull
  public final RoundProgressBar pbTransfer;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView transferSuccessTitle;

  @NonNull
  public final TextView tvCurrVersionName;

  @NonNull
  public final TextView tvCurrVersionTitle;

  @NonNull
  public final TextView tvDownloadTitle;

  @NonNull
  public final TextView tvFailDescribe;

  @NonNull
  public final TextView tvFailHelp;

  @NonNull
  public final TextView tvFailTitle;

  @NonNull
  public final TextView tvLatestDeviceVersion;

  @NonNull
  public final TextView tvLatestVersionTitle;

  @NonNull
  public final TextView tvNewVersionName;

  @NonNull
  public final TextView tvNewVersionSize;

  @NonNull
  public final TextView tvNewVersionTitle;

  @NonNull
  public final TextView tvTransferTitle;

  @NonNull
  public final TextView tvVersionInfoDesc;

  @NonNull
  public final TextView tvVersionInfoTitle;

  @NonNull
  public final LinearLayout viewGroupWait;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. It stores the
   * references and performs no checks of its own.
   */
  private ActivityDeviceUpgradeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnFinish,
      @NonNull Button btnHandleFail, @NonNull RoundRectLoadingProgressButton btnStartUpgrade,
      @NonNull ImageView ivNewVersion, @NonNull ImageView ivUpgradeFail,
      @NonNull ImageView ivUpgradeSuccess, @NonNull LottieAnimationView lavWaiting,
      @NonNull ConstraintLayout layoutLatestVersionAlready,
      @NonNull ConstraintLayout layoutStartDownload, @NonNull ConstraintLayout layoutStartTransfer,
      @NonNull ConstraintLayout layoutStartUpgrade, @NonNull ConstraintLayout layoutUpgradeFail,
      @NonNull ConstraintLayout layoutUpgradeSuccess, @NonNull RoundProgressBar pbDownload,
      @NonNull RoundProgressBar pbTransfer, @NonNull TitleBar titleBar,
      @NonNull TextView transferSuccessTitle, @NonNull TextView tvCurrVersionName,
      @NonNull TextView tvCurrVersionTitle, @NonNull TextView tvDownloadTitle,
      @NonNull TextView tvFailDescribe, @NonNull TextView tvFailHelp,
      @NonNull TextView tvFailTitle, @NonNull TextView tvLatestDeviceVersion,
      @NonNull TextView tvLatestVersionTitle, @NonNull TextView tvNewVersionName,
      @NonNull TextView tvNewVersionSize, @NonNull TextView tvNewVersionTitle,
      @NonNull TextView tvTransferTitle, @NonNull TextView tvVersionInfoDesc,
      @NonNull TextView tvVersionInfoTitle, @NonNull LinearLayout viewGroupWait) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.btnHandleFail = btnHandleFail;
    this.btnStartUpgrade = btnStartUpgrade;
    this.ivNewVersion = ivNewVersion;
    this.ivUpgradeFail = ivUpgradeFail;
    this.ivUpgradeSuccess = ivUpgradeSuccess;
    this.lavWaiting = lavWaiting;
    this.layoutLatestVersionAlready = layoutLatestVersionAlready;
    this.layoutStartDownload = layoutStartDownload;
    this.layoutStartTransfer = layoutStartTransfer;
    this.layoutStartUpgrade = layoutStartUpgrade;
    this.layoutUpgradeFail = layoutUpgradeFail;
    this.layoutUpgradeSuccess = layoutUpgradeSuccess;
    this.pbDownload = pbDownload;
    this.pbTransfer = pbTransfer;
    this.titleBar = titleBar;
    this.transferSuccessTitle = transferSuccessTitle;
    this.tvCurrVersionName = tvCurrVersionName;
    this.tvCurrVersionTitle = tvCurrVersionTitle;
    this.tvDownloadTitle = tvDownloadTitle;
    this.tvFailDescribe = tvFailDescribe;
    this.tvFailHelp = tvFailHelp;
    this.tvFailTitle = tvFailTitle;
    this.tvLatestDeviceVersion = tvLatestDeviceVersion;
    this.tvLatestVersionTitle = tvLatestVersionTitle;
    this.tvNewVersionName = tvNewVersionName;
    this.tvNewVersionSize = tvNewVersionSize;
    this.tvNewVersionTitle = tvNewVersionTitle;
    this.tvTransferTitle = tvTransferTitle;
    this.tvVersionInfoDesc = tvVersionInfoDesc;
    this.tvVersionInfoTitle = tvVersionInfoTitle;
    this.viewGroupWait = viewGroupWait;
  }

  /**
   * Returns the same root instance on every call. The ConstraintLayout return type narrows
   * ViewBinding's View, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root gets no layout params from a container and
   * stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityDeviceUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, the caller must supply a
   * non-null parent.
   */
  @NonNull
  public static ActivityDeviceUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot false so LayoutInflater can build layout params suited to
    // parent while still returning the inflated root rather than parent. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_device_upgrade, parent, false);
    if (attachToParent) {
      // Adding the view by hand keeps root as the value bound below. With attachToRoot true,
      // inflate would return parent instead.
      parent.addView(root);
    }
    // bind can still throw on a missing id. When attachToParent was true, the root has already
    // been added to parent by that point.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by id, in the order the fields are declared, and
   * builds the binding from the results. It accepts any tree whose descendants carry every id and
   * whose root is a ConstraintLayout, not only one produced by inflate here.
   */
  @NonNull
  public static ActivityDeviceUpgradeBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. It is assigned before each search, so after a break it
    // still names the view that was not found.
    int id;
    // Labeled block used as a single failure exit. Any null lookup breaks out to the error path
    // after the block, and the success path returns from inside it, so code after the block runs
    // only on failure.
    missingId: {
      id = R.id.btn_finish;
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees and
      // returns null when nothing matches. The result type is inferred from the local variable.
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btn_handle_fail;
      Button btnHandleFail = ViewBindings.findChildViewById(rootView, id);
      if (btnHandleFail == null) {
        break missingId;
      }

      id = R.id.btn_start_upgrade;
      RoundRectLoadingProgressButton btnStartUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnStartUpgrade == null) {
        break missingId;
      }

      id = R.id.iv_new_version;
      ImageView ivNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (ivNewVersion == null) {
        break missingId;
      }

      id = R.id.iv_upgrade_fail;
      ImageView ivUpgradeFail = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgradeFail == null) {
        break missingId;
      }

      id = R.id.iv_upgrade_success;
      ImageView ivUpgradeSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgradeSuccess == null) {
        break missingId;
      }

      id = R.id.lav_waiting;
      LottieAnimationView lavWaiting = ViewBindings.findChildViewById(rootView, id);
      if (lavWaiting == null) {
        break missingId;
      }

      id = R.id.layout_latest_version_already;
      ConstraintLayout layoutLatestVersionAlready = ViewBindings.findChildViewById(rootView, id);
      if (layoutLatestVersionAlready == null) {
        break missingId;
      }

      id = R.id.layout_start_download;
      ConstraintLayout layoutStartDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartDownload == null) {
        break missingId;
      }

      id = R.id.layout_start_transfer;
      ConstraintLayout layoutStartTransfer = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartTransfer == null) {
        break missingId;
      }

      id = R.id.layout_start_upgrade;
      ConstraintLayout layoutStartUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartUpgrade == null) {
        break missingId;
      }

      id = R.id.layout_upgrade_fail;
      ConstraintLayout layoutUpgradeFail = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpgradeFail == null) {
        break missingId;
      }

      id = R.id.layout_upgrade_success;
      ConstraintLayout layoutUpgradeSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpgradeSuccess == null) {
        break missingId;
      }

      id = R.id.pb_download;
      RoundProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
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

      // The lookups run strictly in this sequence. If both transfer_success_title and
      // view_group_wait were absent, the exception would name transfer_success_title, the earlier
      // one.
      id = R.id.transfer_success_title;
      TextView transferSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (transferSuccessTitle == null) {
        break missingId;
      }

      id = R.id.tv_curr_version_name;
      TextView tvCurrVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrVersionName == null) {
        break missingId;
      }

      id = R.id.tv_curr_version_title;
      TextView tvCurrVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrVersionTitle == null) {
        break missingId;
      }

      id = R.id.tv_download_title;
      TextView tvDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTitle == null) {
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

      id = R.id.tv_latest_device_version;
      TextView tvLatestDeviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvLatestDeviceVersion == null) {
        break missingId;
      }

      id = R.id.tv_latest_version_title;
      TextView tvLatestVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLatestVersionTitle == null) {
        break missingId;
      }

      id = R.id.tv_new_version_name;
      TextView tvNewVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersionName == null) {
        break missingId;
      }

      id = R.id.tv_new_version_size;
      TextView tvNewVersionSize = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersionSize == null) {
        break missingId;
      }

      id = R.id.tv_new_version_title;
      TextView tvNewVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersionTitle == null) {
        break missingId;
      }

      id = R.id.tv_transfer_title;
      TextView tvTransferTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferTitle == null) {
        break missingId;
      }

      id = R.id.tv_version_info_desc;
      TextView tvVersionInfoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionInfoDesc == null) {
        break missingId;
      }

      id = R.id.tv_version_info_title;
      TextView tvVersionInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionInfoTitle == null) {
        break missingId;
      }

      id = R.id.view_group_wait;
      LinearLayout viewGroupWait = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupWait == null) {
        break missingId;
      }

      // Reached only when all 32 lookups returned non-null. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout, since only its descendants were checked above.
      return new ActivityDeviceUpgradeBinding((ConstraintLayout) rootView, btnFinish,
          btnHandleFail, btnStartUpgrade, ivNewVersion, ivUpgradeFail, ivUpgradeSuccess, lavWaiting,
          layoutLatestVersionAlready, layoutStartDownload, layoutStartTransfer, layoutStartUpgrade,
          layoutUpgradeFail, layoutUpgradeSuccess, pbDownload, pbTransfer, titleBar,
          transferSuccessTitle, tvCurrVersionName, tvCurrVersionTitle, tvDownloadTitle,
          tvFailDescribe, tvFailHelp, tvFailTitle, tvLatestDeviceVersion, tvLatestVersionTitle,
          tvNewVersionName, tvNewVersionSize, tvNewVersionTitle, tvTransferTitle, tvVersionInfoDesc,
          tvVersionInfoTitle, viewGroupWait);
    }
    // Converts the failing integer id into its resource name, in the package:type/entry form that
    // Resources.getResourceName produces, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never receive a binding with missing
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
