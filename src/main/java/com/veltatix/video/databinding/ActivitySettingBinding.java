/*
 * Holds typed references to the views of the activity_setting layout so callers can reach them
 * without looking each one up by id. Both inflate overloads inflate the layout and hand its root
 * to bind. bind looks up every required child by id in a fixed order and passes them all to the
 * private constructor, so a binding object exists only when every view was found. The first view
 * that is not found stops the lookups and raises a NullPointerException naming that view's
 * resource.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.myvideo.view.MYSeekBarTopTextView;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The root bind received, stored as a ConstraintLayout because bind casts it to that type before
   * constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the constructor from a lookup that bind has
   * already checked against null, so callers may use any of them without a null check.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RadioButton rbBitDepth16;

  @NonNull
  public final RadioButton rbBitDepth8;

  @NonNull
  public final RadioButton rbBitDepthAuto;

  @NonNull
  public final RadioButton rbPreviewModeAuto;

  @NonNull
  public final RadioButton rbPreviewModeDevice;

  @NonNull
  public final RadioButton rbPreviewModeSdr;

  @NonNull
  public final RadioButton rbRatio1080;

  @NonNull
  public final RadioButton rbRatio720;

  @NonNull
  public final RadioGroup rgBitDepth;

  @NonNull
  public final RadioGroup rgPreviewMode;

  @NonNull
  public final RadioGroup rgRatio;

  @NonNull
  public final MYSeekBarTopTextView seekBarColorGain;

  @NonNull
  public final TextView tvBitDepth;

  @NonNull
  public final TextView tvColorGain;

  @NonNull
  public final TextView tvFeedBack;

  @NonNull
  public final TextView tvHdrImport;

  @NonNull
  public final TextView tvHintSdkVersionCodeValue;

  @NonNull
  public final TextView tvHintVersionCodeValue;

  @NonNull
  public final TextView tvPreviewMode;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvSdkVersionCodeValue;

  @NonNull
  public final TextView tvSettingResolution;

  @NonNull
  public final TextView tvUserAgreements;

  @NonNull
  public final TextView tvVersionCodeValue;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  @NonNull
  public final View vLine4;

  @NonNull
  public final View vLine5;

  @NonNull
  public final View vLine6;

  /**
   * Private so that bind is the only way to create an instance, which keeps the non-null guarantee
   * on every field.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull RadioButton rbBitDepth16, @NonNull RadioButton rbBitDepth8,
      @NonNull RadioButton rbBitDepthAuto, @NonNull RadioButton rbPreviewModeAuto,
      @NonNull RadioButton rbPreviewModeDevice, @NonNull RadioButton rbPreviewModeSdr,
      @NonNull RadioButton rbRatio1080, @NonNull RadioButton rbRatio720,
      @NonNull RadioGroup rgBitDepth, @NonNull RadioGroup rgPreviewMode, @NonNull RadioGroup rgRatio,
      @NonNull MYSeekBarTopTextView seekBarColorGain, @NonNull TextView tvBitDepth,
      @NonNull TextView tvColorGain, @NonNull TextView tvFeedBack, @NonNull TextView tvHdrImport,
      @NonNull TextView tvHintSdkVersionCodeValue, @NonNull TextView tvHintVersionCodeValue,
      @NonNull TextView tvPreviewMode, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvSdkVersionCodeValue, @NonNull TextView tvSettingResolution,
      @NonNull TextView tvUserAgreements, @NonNull TextView tvVersionCodeValue,
      @NonNull View vLine1, @NonNull View vLine2, @NonNull View vLine3, @NonNull View vLine4,
      @NonNull View vLine5, @NonNull View vLine6) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rbBitDepth16 = rbBitDepth16;
    this.rbBitDepth8 = rbBitDepth8;
    this.rbBitDepthAuto = rbBitDepthAuto;
    this.rbPreviewModeAuto = rbPreviewModeAuto;
    this.rbPreviewModeDevice = rbPreviewModeDevice;
    this.rbPreviewModeSdr = rbPreviewModeSdr;
    this.rbRatio1080 = rbRatio1080;
    this.rbRatio720 = rbRatio720;
    this.rgBitDepth = rgBitDepth;
    this.rgPreviewMode = rgPreviewMode;
    this.rgRatio = rgRatio;
    this.seekBarColorGain = seekBarColorGain;
    this.tvBitDepth = tvBitDepth;
    this.tvColorGain = tvColorGain;
    this.tvFeedBack = tvFeedBack;
    this.tvHdrImport = tvHdrImport;
    this.tvHintSdkVersionCodeValue = tvHintSdkVersionCodeValue;
    this.tvHintVersionCodeValue = tvHintVersionCodeValue;
    this.tvPreviewMode = tvPreviewMode;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvSdkVersionCodeValue = tvSdkVersionCodeValue;
    this.tvSettingResolution = tvSettingResolution;
    this.tvUserAgreements = tvUserAgreements;
    this.tvVersionCodeValue = tvVersionCodeValue;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
    this.vLine4 = vLine4;
    this.vLine5 = vLine5;
    this.vLine6 = vLine6;
  }

  /**
   * Returns the same view that was passed to bind, not one of its children.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against any
   * container and the root is left unattached.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that container, while
    // false keeps the inflater from attaching it; attaching happens only in the explicit step
    // below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a required view is missing the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Returns a binding only when all 31 required views are found under rootView; otherwise throws.
   * The lookup order decides which id is reported when several views are absent.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so when a lookup returns null and breaks out
    // of this block, id still holds the missing view's id. Example: if rb_bit_depth_8 is absent,
    // iv_back and rb_bit_depth_16 are found, the third lookup returns null, the break skips all
    // later lookups, and the message names rb_bit_depth_8.
    missingId: {
      id = R.id.iv_back;
      // findChildViewById has a generic return type, so the assignment casts the result; a view of
      // another type under this id would throw ClassCastException here rather than count as
      // missing.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rb_bit_depth_16;
      RadioButton rbBitDepth16 = ViewBindings.findChildViewById(rootView, id);
      if (rbBitDepth16 == null) {
        break missingId;
      }

      id = R.id.rb_bit_depth_8;
      RadioButton rbBitDepth8 = ViewBindings.findChildViewById(rootView, id);
      if (rbBitDepth8 == null) {
        break missingId;
      }

      id = R.id.rb_bit_depth_auto;
      RadioButton rbBitDepthAuto = ViewBindings.findChildViewById(rootView, id);
      if (rbBitDepthAuto == null) {
        break missingId;
      }

      id = R.id.rb_preview_mode_auto;
      RadioButton rbPreviewModeAuto = ViewBindings.findChildViewById(rootView, id);
      if (rbPreviewModeAuto == null) {
        break missingId;
      }

      id = R.id.rb_preview_mode_device;
      RadioButton rbPreviewModeDevice = ViewBindings.findChildViewById(rootView, id);
      if (rbPreviewModeDevice == null) {
        break missingId;
      }

      id = R.id.rb_preview_mode_sdr;
      RadioButton rbPreviewModeSdr = ViewBindings.findChildViewById(rootView, id);
      if (rbPreviewModeSdr == null) {
        break missingId;
      }

      id = R.id.rb_ratio_1080;
      RadioButton rbRatio1080 = ViewBindings.findChildViewById(rootView, id);
      if (rbRatio1080 == null) {
        break missingId;
      }

      id = R.id.rb_ratio_720;
      RadioButton rbRatio720 = ViewBindings.findChildViewById(rootView, id);
      if (rbRatio720 == null) {
        break missingId;
      }

      id = R.id.rg_bit_depth;
      RadioGroup rgBitDepth = ViewBindings.findChildViewById(rootView, id);
      if (rgBitDepth == null) {
        break missingId;
      }

      id = R.id.rg_preview_mode;
      RadioGroup rgPreviewMode = ViewBindings.findChildViewById(rootView, id);
      if (rgPreviewMode == null) {
        break missingId;
      }

      id = R.id.rg_ratio;
      RadioGroup rgRatio = ViewBindings.findChildViewById(rootView, id);
      if (rgRatio == null) {
        break missingId;
      }

      // The view under this id must be a MYSeekBarTopTextView or a subclass, for the same casting
      // reason as the other lookups.
      id = R.id.seek_bar_color_gain;
      MYSeekBarTopTextView seekBarColorGain = ViewBindings.findChildViewById(rootView, id);
      if (seekBarColorGain == null) {
        break missingId;
      }

      id = R.id.tv_bit_depth;
      TextView tvBitDepth = ViewBindings.findChildViewById(rootView, id);
      if (tvBitDepth == null) {
        break missingId;
      }

      id = R.id.tv_color_gain;
      TextView tvColorGain = ViewBindings.findChildViewById(rootView, id);
      if (tvColorGain == null) {
        break missingId;
      }

      id = R.id.tv_feed_back;
      TextView tvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      id = R.id.tv_hdr_import;
      TextView tvHdrImport = ViewBindings.findChildViewById(rootView, id);
      if (tvHdrImport == null) {
        break missingId;
      }

      id = R.id.tv_hint_sdk_version_code_value;
      TextView tvHintSdkVersionCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHintSdkVersionCodeValue == null) {
        break missingId;
      }

      id = R.id.tv_hint_version_code_value;
      TextView tvHintVersionCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHintVersionCodeValue == null) {
        break missingId;
      }

      id = R.id.tv_preview_mode;
      TextView tvPreviewMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewMode == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_sdk_version_code_value;
      TextView tvSdkVersionCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSdkVersionCodeValue == null) {
        break missingId;
      }

      id = R.id.tv_setting_resolution;
      TextView tvSettingResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingResolution == null) {
        break missingId;
      }

      id = R.id.tv_user_agreements;
      TextView tvUserAgreements = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreements == null) {
        break missingId;
      }

      id = R.id.tv_version_code_value;
      TextView tvVersionCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionCodeValue == null) {
        break missingId;
      }

      // The six separator views are fetched as plain View, so any view type under these ids is
      // accepted.
      id = R.id.v_line1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.v_line3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      id = R.id.v_line4;
      View vLine4 = ViewBindings.findChildViewById(rootView, id);
      if (vLine4 == null) {
        break missingId;
      }

      id = R.id.v_line5;
      View vLine5 = ViewBindings.findChildViewById(rootView, id);
      if (vLine5 == null) {
        break missingId;
      }

      id = R.id.v_line6;
      View vLine6 = ViewBindings.findChildViewById(rootView, id);
      if (vLine6 == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast requires the layout root to be a
      // ConstraintLayout; any other root type throws ClassCastException here.
      return new ActivitySettingBinding((ConstraintLayout) rootView, ivBack, rbBitDepth16,
          rbBitDepth8, rbBitDepthAuto, rbPreviewModeAuto, rbPreviewModeDevice, rbPreviewModeSdr,
          rbRatio1080, rbRatio720, rgBitDepth, rgPreviewMode, rgRatio, seekBarColorGain,
          tvBitDepth, tvColorGain, tvFeedBack, tvHdrImport, tvHintSdkVersionCodeValue,
          tvHintVersionCodeValue, tvPreviewMode, tvPrivacyPolicy, tvSdkVersionCodeValue,
          tvSettingResolution, tvUserAgreements, tvVersionCodeValue, vLine1, vLine2, vLine3, vLine4,
          vLine5, vLine6);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, such
    // as com.veltatix.video:id/v_line6, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
