/*
 * Holds typed references to each view on the personal-info details screen, so callers read them as
 * fields instead of searching the tree. inflate expands R.layout.activity_personal_info_details
 * and hands the root to bind. bind resolves thirteen child views by ID in a fixed order: a bottom
 * LinearLayout, a Button, an ImageViewCircle, two FrameLayouts, the title bar and seven TextViews.
 * The private constructor runs only when every lookup succeeds, so each public field is non-null
 * for the binding's lifetime. Any gap aborts with an exception naming the missing ID.
 */
package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;
import com.videogo.widget.ImageViewCircle;
import com.videogo.widget.TitleBar;

public final class ActivityPersonalInfoDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind's cast requires the layout's outermost
   * element to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final ImageViewCircle ivAvatarImage;

  @NonNull
  public final FrameLayout layoutDeviceInfo;

  @NonNull
  public final FrameLayout layoutTerminalInfo;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAccountEmail;

  @NonNull
  public final TextView tvAccountPhone;

  @NonNull
  public final TextView tvUserBirth;

  @NonNull
  public final TextView tvUserHeight;

  @NonNull
  public final TextView tvUserNickname;

  @NonNull
  public final TextView tvUserSex;

  @NonNull
  public final TextView tvUserWeight;

  /**
   * Private, so instances come only from bind, which supplies every argument after a successful
   * lookup.
   */
  private ActivityPersonalInfoDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull Button btnExport,
      @NonNull ImageViewCircle ivAvatarImage, @NonNull FrameLayout layoutDeviceInfo,
      @NonNull FrameLayout layoutTerminalInfo, @NonNull TitleBar titleBar,
      @NonNull TextView tvAccountEmail, @NonNull TextView tvAccountPhone,
      @NonNull TextView tvUserBirth, @NonNull TextView tvUserHeight,
      @NonNull TextView tvUserNickname, @NonNull TextView tvUserSex,
      @NonNull TextView tvUserWeight) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnExport = btnExport;
    this.ivAvatarImage = ivAvatarImage;
    this.layoutDeviceInfo = layoutDeviceInfo;
    this.layoutTerminalInfo = layoutTerminalInfo;
    this.titleBar = titleBar;
    this.tvAccountEmail = tvAccountEmail;
    this.tvAccountPhone = tvAccountPhone;
    this.tvUserBirth = tvUserBirth;
    this.tvUserHeight = tvUserHeight;
    this.tvUserNickname = tvUserNickname;
    this.tvUserSex = tvUserSex;
    this.tvUserWeight = tvUserWeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach. The caller must add getRoot to a
    // window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that LayoutParams matching it are built for the root; inflation
    // itself never attaches. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_personal_info_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so when a break exits this block it still holds the ID
    // that failed. For example, if btn_export is absent, the chain stops at the second step and
    // tv_user_weight is never searched.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_export;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.iv_avatar_image;
      ImageViewCircle ivAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarImage == null) {
        break missingId;
      }

      id = R.id.layout_device_info;
      FrameLayout layoutDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceInfo == null) {
        break missingId;
      }

      id = R.id.layout_terminal_info;
      FrameLayout layoutTerminalInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTerminalInfo == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_account_email;
      TextView tvAccountEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountEmail == null) {
        break missingId;
      }

      id = R.id.tv_account_phone;
      TextView tvAccountPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountPhone == null) {
        break missingId;
      }

      id = R.id.tv_user_birth;
      TextView tvUserBirth = ViewBindings.findChildViewById(rootView, id);
      if (tvUserBirth == null) {
        break missingId;
      }

      id = R.id.tv_user_height;
      TextView tvUserHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvUserHeight == null) {
        break missingId;
      }

      id = R.id.tv_user_nickname;
      TextView tvUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNickname == null) {
        break missingId;
      }

      id = R.id.tv_user_sex;
      TextView tvUserSex = ViewBindings.findChildViewById(rootView, id);
      if (tvUserSex == null) {
        break missingId;
      }

      id = R.id.tv_user_weight;
      TextView tvUserWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvUserWeight == null) {
        break missingId;
      }

      // All thirteen views exist at this point. The cast is the last check and throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityPersonalInfoDetailsBinding((ConstraintLayout) rootView, bottomLayout,
          btnExport, ivAvatarImage, layoutDeviceInfo, layoutTerminalInfo, titleBar, tvAccountEmail,
          tvAccountPhone, tvUserBirth, tvUserHeight, tvUserNickname, tvUserSex, tvUserWeight);
    }
    // Only reached by a break. The integer id becomes a readable package:type/name string, so the
    // NullPointerException message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
