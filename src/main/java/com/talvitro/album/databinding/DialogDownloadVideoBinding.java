/*
 * Gives typed access to the twelve child views of the dialog_download_video layout through final
 * fields, so callers do not repeat view lookups. Both inflate methods create the view tree and
 * then call bind, and callers can also call bind on a tree they already have. bind checks every
 * required child in a fixed order and throws with the first missing id. Once built, the object
 * holds fixed references, and getRoot returns the ConstraintLayout at the top of the tree.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvitro.album.R;
import com.talvitro.album.widget.SimpleSwitch;

public final class DialogDownloadVideoBinding implements ViewBinding {
  /**
   * Top of the bound tree. It is private and reached through getRoot, which is the method the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that lines views up against the far edge of a group of
   * referenced views and draws nothing itself.
   */
  @NonNull
  public final Barrier barrierAboveTips;

  @NonNull
  public final Button btnConfirmDownload;

  @NonNull
  public final ImageView ivWatermarkSettingArrow;

  /**
   * SimpleSwitch is the app's own widget. findChildViewById casts to the declared type, so the
   * view under switch_watermark must be a SimpleSwitch or a ClassCastException is thrown during
   * bind.
   */
  @NonNull
  public final SimpleSwitch switchWatermark;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoInfoLabel;

  @NonNull
  public final TextView tvVideoInfoValue;

  @NonNull
  public final TextView tvWatermarkLabel;

  @NonNull
  public final TextView tvWatermarkSettingLabel;

  @NonNull
  public final View viewSlider;

  @NonNull
  public final View viewWatermarkSettingClick;

  /**
   * Private, so instances come only from bind, which passes arguments only after each one has been
   * found.
   */
  private DialogDownloadVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierAboveTips, @NonNull Button btnConfirmDownload,
      @NonNull ImageView ivWatermarkSettingArrow, @NonNull SimpleSwitch switchWatermark,
      @NonNull TextView tvTips, @NonNull TextView tvTitle, @NonNull TextView tvVideoInfoLabel,
      @NonNull TextView tvVideoInfoValue, @NonNull TextView tvWatermarkLabel,
      @NonNull TextView tvWatermarkSettingLabel, @NonNull View viewSlider,
      @NonNull View viewWatermarkSettingClick) {
    this.rootView = rootView;
    this.barrierAboveTips = barrierAboveTips;
    this.btnConfirmDownload = btnConfirmDownload;
    this.ivWatermarkSettingArrow = ivWatermarkSettingArrow;
    this.switchWatermark = switchWatermark;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvVideoInfoLabel = tvVideoInfoLabel;
    this.tvVideoInfoValue = tvVideoInfoValue;
    this.tvWatermarkLabel = tvWatermarkLabel;
    this.tvWatermarkSettingLabel = tvWatermarkSettingLabel;
    this.viewSlider = viewSlider;
    this.viewWatermarkSettingClick = viewWatermarkSettingClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached for the caller to place.
   */
  @NonNull
  public static DialogDownloadVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build the root's layout params from
   * the parent's type without attaching it; addView then attaches it with those params. When
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static DialogDownloadVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_download_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks for children only below rootView, in the same order as the fields. The first lookup that
   * returns null ends the search, so when several views are missing only the earliest one is
   * reported.
   */
  @NonNull
  public static DialogDownloadVideoBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.barrier_above_tips;
      Barrier barrierAboveTips = ViewBindings.findChildViewById(rootView, id);
      if (barrierAboveTips == null) {
        break missingId;
      }

      id = R.id.btn_confirm_download;
      Button btnConfirmDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmDownload == null) {
        break missingId;
      }

      id = R.id.iv_watermark_setting_arrow;
      ImageView ivWatermarkSettingArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermarkSettingArrow == null) {
        break missingId;
      }

      id = R.id.switch_watermark;
      SimpleSwitch switchWatermark = ViewBindings.findChildViewById(rootView, id);
      if (switchWatermark == null) {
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

      id = R.id.tv_video_info_label;
      TextView tvVideoInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoInfoLabel == null) {
        break missingId;
      }

      id = R.id.tv_video_info_value;
      TextView tvVideoInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoInfoValue == null) {
        break missingId;
      }

      id = R.id.tv_watermark_label;
      TextView tvWatermarkLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermarkLabel == null) {
        break missingId;
      }

      id = R.id.tv_watermark_setting_label;
      TextView tvWatermarkSettingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermarkSettingLabel == null) {
        break missingId;
      }

      id = R.id.view_slider;
      View viewSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewSlider == null) {
        break missingId;
      }

      id = R.id.view_watermark_setting_click;
      View viewWatermarkSettingClick = ViewBindings.findChildViewById(rootView, id);
      if (viewWatermarkSettingClick == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast requires the layout's top element
      // to be a ConstraintLayout, and any other type throws ClassCastException here.
      return new DialogDownloadVideoBinding((ConstraintLayout) rootView, barrierAboveTips,
          btnConfirmDownload, ivWatermarkSettingArrow, switchWatermark, tvTips, tvTitle,
          tvVideoInfoLabel, tvVideoInfoValue, tvWatermarkLabel, tvWatermarkSettingLabel, viewSlider,
          viewWatermarkSettingClick);
    }
    // Example: if barrier_above_tips is found but btn_confirm_download is not, the break leaves id
    // at R.id.btn_confirm_download, and getResourceName turns it into a
    // package:id/btn_confirm_download name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means bind either returns a fully filled object
    // or fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
