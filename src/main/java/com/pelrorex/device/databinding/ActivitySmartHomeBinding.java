/*
 * Binds the views of R.layout.activity_smart_home to typed fields so callers can reach them
 * without their own lookups. Either inflate overload inflates the layout and hands the root to
 * bind. bind looks up the nineteen child ids in a fixed order and passes them, with the root, to
 * the private constructor. A binding is only built when every lookup returned a view; if any id is
 * absent, bind throws instead of returning. The root must be a FrameLayout, because bind casts it
 * to one.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

/**
 * Ties one view tree to its fields. Every field is final and set once in the constructor, so a
 * binding never switches to another tree; a freshly inflated layout needs a new binding.
 */
public final class ActivitySmartHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView alarmDesc;

  @NonNull
  public final ImageView alarmIv;

  @NonNull
  public final ConstraintLayout alarmLayout;

  @NonNull
  public final TextView alarmStatus;

  @NonNull
  public final TextView alarmTitle;

  /**
   * A second TitleBar, separate from titleBar below. bind needs both error_title_bar and title_bar
   * to resolve.
   */
  @NonNull
  public final TitleBar errorTitleBar;

  /**
   * Typed as plain View, so bind accepts any view class at layout_page_error, and callers get no
   * widget-specific methods without a cast.
   */
  @NonNull
  public final View layoutPageError;

  @NonNull
  public final TextView linkageDesc;

  @NonNull
  public final ImageView linkageIv;

  @NonNull
  public final ConstraintLayout linkageLayout;

  @NonNull
  public final TextView linkageStatus;

  @NonNull
  public final TextView linkageTitle;

  @NonNull
  public final ImageView smartHomeIv;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView voiceDesc;

  @NonNull
  public final ImageView voiceIv;

  @NonNull
  public final ConstraintLayout voiceLayout;

  @NonNull
  public final TextView voiceStatus;

  @NonNull
  public final TextView voiceTitle;

  /**
   * Private, so instances only come from bind, which has already checked each argument for null.
   * Arguments follow the field order.
   */
  private ActivitySmartHomeBinding(@NonNull FrameLayout rootView, @NonNull TextView alarmDesc,
      @NonNull ImageView alarmIv, @NonNull ConstraintLayout alarmLayout,
      @NonNull TextView alarmStatus, @NonNull TextView alarmTitle, @NonNull TitleBar errorTitleBar,
      @NonNull View layoutPageError, @NonNull TextView linkageDesc, @NonNull ImageView linkageIv,
      @NonNull ConstraintLayout linkageLayout, @NonNull TextView linkageStatus,
      @NonNull TextView linkageTitle, @NonNull ImageView smartHomeIv, @NonNull TitleBar titleBar,
      @NonNull TextView voiceDesc, @NonNull ImageView voiceIv,
      @NonNull ConstraintLayout voiceLayout, @NonNull TextView voiceStatus,
      @NonNull TextView voiceTitle) {
    this.rootView = rootView;
    this.alarmDesc = alarmDesc;
    this.alarmIv = alarmIv;
    this.alarmLayout = alarmLayout;
    this.alarmStatus = alarmStatus;
    this.alarmTitle = alarmTitle;
    this.errorTitleBar = errorTitleBar;
    this.layoutPageError = layoutPageError;
    this.linkageDesc = linkageDesc;
    this.linkageIv = linkageIv;
    this.linkageLayout = linkageLayout;
    this.linkageStatus = linkageStatus;
    this.linkageTitle = linkageTitle;
    this.smartHomeIv = smartHomeIv;
    this.titleBar = titleBar;
    this.voiceDesc = voiceDesc;
    this.voiceIv = voiceIv;
    this.voiceLayout = voiceLayout;
    this.voiceStatus = voiceStatus;
    this.voiceTitle = voiceTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, so the root gets no layout params from a
   * container and is not attached.
   */
  @NonNull
  public static ActivitySmartHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivitySmartHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout params are built for it, but attachToRoot stays false.
    // With true, LayoutInflater would return parent instead of the inflated root, and bind needs
    // the root.
    View root = inflater.inflate(R.layout.activity_smart_home, parent, false);
    if (attachToParent) {
      // Attaching happens here instead, which keeps root as the view handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view already inflated from this layout. The lookups search the descendants of
   * rootView, not rootView itself.
   */
  @NonNull
  public static ActivitySmartHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in field order, so only the first missing id is reported, and later ids are never
    // looked up.
    missingId: {
      id = R.id.alarm_desc;
      TextView alarmDesc = ViewBindings.findChildViewById(rootView, id);
      if (alarmDesc == null) {
        break missingId;
      }

      id = R.id.alarm_iv;
      ImageView alarmIv = ViewBindings.findChildViewById(rootView, id);
      if (alarmIv == null) {
        break missingId;
      }

      id = R.id.alarm_layout;
      ConstraintLayout alarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmLayout == null) {
        break missingId;
      }

      id = R.id.alarm_status;
      TextView alarmStatus = ViewBindings.findChildViewById(rootView, id);
      if (alarmStatus == null) {
        break missingId;
      }

      id = R.id.alarm_title;
      TextView alarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (alarmTitle == null) {
        break missingId;
      }

      id = R.id.error_title_bar;
      TitleBar errorTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleBar == null) {
        break missingId;
      }

      id = R.id.layout_page_error;
      View layoutPageError = ViewBindings.findChildViewById(rootView, id);
      if (layoutPageError == null) {
        break missingId;
      }

      id = R.id.linkage_desc;
      TextView linkageDesc = ViewBindings.findChildViewById(rootView, id);
      if (linkageDesc == null) {
        break missingId;
      }

      id = R.id.linkage_iv;
      ImageView linkageIv = ViewBindings.findChildViewById(rootView, id);
      if (linkageIv == null) {
        break missingId;
      }

      id = R.id.linkage_layout;
      ConstraintLayout linkageLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkageLayout == null) {
        break missingId;
      }

      id = R.id.linkage_status;
      TextView linkageStatus = ViewBindings.findChildViewById(rootView, id);
      if (linkageStatus == null) {
        break missingId;
      }

      id = R.id.linkage_title;
      TextView linkageTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkageTitle == null) {
        break missingId;
      }

      id = R.id.smart_home_iv;
      ImageView smartHomeIv = ViewBindings.findChildViewById(rootView, id);
      if (smartHomeIv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.voice_desc;
      TextView voiceDesc = ViewBindings.findChildViewById(rootView, id);
      if (voiceDesc == null) {
        break missingId;
      }

      id = R.id.voice_iv;
      ImageView voiceIv = ViewBindings.findChildViewById(rootView, id);
      if (voiceIv == null) {
        break missingId;
      }

      id = R.id.voice_layout;
      ConstraintLayout voiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceLayout == null) {
        break missingId;
      }

      id = R.id.voice_status;
      TextView voiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (voiceStatus == null) {
        break missingId;
      }

      id = R.id.voice_title;
      TextView voiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a FrameLayout, for example a view from another layout.
      return new ActivitySmartHomeBinding((FrameLayout) rootView, alarmDesc, alarmIv, alarmLayout,
          alarmStatus, alarmTitle, errorTitleBar, layoutPageError, linkageDesc, linkageIv,
          linkageLayout, linkageStatus, linkageTitle, smartHomeIv, titleBar, voiceDesc, voiceIv,
          voiceLayout, voiceStatus, voiceTitle);
    }
    // Example: if alarm_desc is found but alarm_iv is not, id still holds R.id.alarm_iv.
    // getResourceName turns it into its package:id/alarm_iv form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, means no binding with a null field is ever handed out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
