/*
 * Holds direct references to the views of the activity_user_info_edit layout so callers do not
 * repeat id lookups. Either inflate overload builds the layout and passes its root to bind. bind
 * can also be called alone on a view inflated elsewhere. It searches below that root for 27 ids in
 * a fixed order and only calls the private constructor once every one is found, so a built object
 * never holds a null view. The references are final and are never searched again, so views swapped
 * into the layout later are not reflected here.
 */
package com.oblanor.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblanor.add.R;
import com.videogo.widget.ImageViewCircle;
import com.videogo.widget.RoundRectLoadingProgressButton;
import com.videogo.widget.TitleBar;

public final class ActivityUserInfoEditBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to ConstraintLayout; it is the ancestor under which every
   * public view below was found, and getRoot hands it out.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout avatarLayout;

  @NonNull
  public final RoundRectLoadingProgressButton btnConfirm;

  /**
   * groupBirthday through groupWeight are seven separate ConstraintLayouts, each resolved by its
   * own id in bind rather than through a shared parent lookup.
   */
  @NonNull
  public final ConstraintLayout groupBirthday;

  @NonNull
  public final ConstraintLayout groupHeight;

  @NonNull
  public final ConstraintLayout groupNickname;

  @NonNull
  public final ConstraintLayout groupPhone;

  @NonNull
  public final ConstraintLayout groupSex;

  @NonNull
  public final ConstraintLayout groupSickList;

  @NonNull
  public final ConstraintLayout groupWeight;

  @NonNull
  public final ImageView ivAvatarCapture;

  /**
   * Typed as the library's ImageViewCircle, so the view under iv_avatar_image must be that class
   * or a subclass for bind to succeed.
   */
  @NonNull
  public final ImageViewCircle ivAvatarImage;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvSickList;

  /**
   * tvSignRequired1 to tvSignRequired6 are six distinct fields with ids tv_sign_required1 to
   * tv_sign_required6; there is no array, so adding a seventh means a new field, constructor
   * parameter and lookup in bind.
   */
  @NonNull
  public final TextView tvSignRequired1;

  @NonNull
  public final TextView tvSignRequired2;

  @NonNull
  public final TextView tvSignRequired3;

  @NonNull
  public final TextView tvSignRequired4;

  @NonNull
  public final TextView tvSignRequired5;

  @NonNull
  public final TextView tvSignRequired6;

  @NonNull
  public final TextView tvTitleSickList;

  @NonNull
  public final TextView tvWeight;

  /**
   * Private, so bind is the only path to an instance; it stores the references as given, and the
   * argument order must match the call at the end of bind exactly.
   */
  private ActivityUserInfoEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avatarLayout, @NonNull RoundRectLoadingProgressButton btnConfirm,
      @NonNull ConstraintLayout groupBirthday, @NonNull ConstraintLayout groupHeight,
      @NonNull ConstraintLayout groupNickname, @NonNull ConstraintLayout groupPhone,
      @NonNull ConstraintLayout groupSex, @NonNull ConstraintLayout groupSickList,
      @NonNull ConstraintLayout groupWeight, @NonNull ImageView ivAvatarCapture,
      @NonNull ImageViewCircle ivAvatarImage, @NonNull TitleBar titleBar,
      @NonNull TextView tvAccountName, @NonNull TextView tvBirthday, @NonNull TextView tvHeight,
      @NonNull TextView tvNickname, @NonNull TextView tvPhone, @NonNull TextView tvSex,
      @NonNull TextView tvSickList, @NonNull TextView tvSignRequired1,
      @NonNull TextView tvSignRequired2, @NonNull TextView tvSignRequired3,
      @NonNull TextView tvSignRequired4, @NonNull TextView tvSignRequired5,
      @NonNull TextView tvSignRequired6, @NonNull TextView tvTitleSickList,
      @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.btnConfirm = btnConfirm;
    this.groupBirthday = groupBirthday;
    this.groupHeight = groupHeight;
    this.groupNickname = groupNickname;
    this.groupPhone = groupPhone;
    this.groupSex = groupSex;
    this.groupSickList = groupSickList;
    this.groupWeight = groupWeight;
    this.ivAvatarCapture = ivAvatarCapture;
    this.ivAvatarImage = ivAvatarImage;
    this.titleBar = titleBar;
    this.tvAccountName = tvAccountName;
    this.tvBirthday = tvBirthday;
    this.tvHeight = tvHeight;
    this.tvNickname = tvNickname;
    this.tvPhone = tvPhone;
    this.tvSex = tvSex;
    this.tvSickList = tvSickList;
    this.tvSignRequired1 = tvSignRequired1;
    this.tvSignRequired2 = tvSignRequired2;
    this.tvSignRequired3 = tvSignRequired3;
    this.tvSignRequired4 = tvSignRequired4;
    this.tvSignRequired5 = tvSignRequired5;
    this.tvSignRequired6 = tvSignRequired6;
    this.tvTitleSickList = tvTitleSickList;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the layout root gets no LayoutParams generated
   * from a parent; use the three-argument form when the root must be measured against a real
   * container.
   */
  @NonNull
  public static ActivityUserInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when attachToParent is true, because an attaching
    // inflate returns the parent instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_user_info_edit, parent, false);
    // When attachToParent is true, parent must be non-null, since it receives addView directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose layout matches, not only one from inflate; the cast to
   * ConstraintLayout happens last, after all 27 lookups succeed.
   */
  @NonNull
  public static ActivityUserInfoEditBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.avatar_layout;
      // findChildViewById searches the descendants of rootView. Its generic result takes the type
      // of the variable it is assigned to, so a view with the right id but the wrong class throws
      // ClassCastException here instead of reaching the break.
      ConstraintLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      RoundRectLoadingProgressButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.group_birthday;
      ConstraintLayout groupBirthday = ViewBindings.findChildViewById(rootView, id);
      if (groupBirthday == null) {
        break missingId;
      }

      id = R.id.group_height;
      ConstraintLayout groupHeight = ViewBindings.findChildViewById(rootView, id);
      if (groupHeight == null) {
        break missingId;
      }

      id = R.id.group_nickname;
      ConstraintLayout groupNickname = ViewBindings.findChildViewById(rootView, id);
      if (groupNickname == null) {
        break missingId;
      }

      id = R.id.group_phone;
      ConstraintLayout groupPhone = ViewBindings.findChildViewById(rootView, id);
      if (groupPhone == null) {
        break missingId;
      }

      id = R.id.group_sex;
      ConstraintLayout groupSex = ViewBindings.findChildViewById(rootView, id);
      if (groupSex == null) {
        break missingId;
      }

      id = R.id.group_sick_list;
      ConstraintLayout groupSickList = ViewBindings.findChildViewById(rootView, id);
      if (groupSickList == null) {
        break missingId;
      }

      id = R.id.group_weight;
      ConstraintLayout groupWeight = ViewBindings.findChildViewById(rootView, id);
      if (groupWeight == null) {
        break missingId;
      }

      id = R.id.iv_avatar_capture;
      ImageView ivAvatarCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarCapture == null) {
        break missingId;
      }

      id = R.id.iv_avatar_image;
      ImageViewCircle ivAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarImage == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_account_name;
      TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_sick_list;
      TextView tvSickList = ViewBindings.findChildViewById(rootView, id);
      if (tvSickList == null) {
        break missingId;
      }

      // Lookups run strictly in this order, so the message names only the first gap: if
      // tv_sign_required3 through tv_sign_required6 were all absent, the exception would report
      // tv_sign_required3 alone.
      id = R.id.tv_sign_required1;
      TextView tvSignRequired1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSignRequired1 == null) {
        break missingId;
      }

      id = R.id.tv_sign_required2;
      TextView tvSignRequired2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSignRequired2 == null) {
        break missingId;
      }

      id = R.id.tv_sign_required3;
      TextView tvSignRequired3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSignRequired3 == null) {
        break missingId;
      }

      id = R.id.tv_sign_required4;
      TextView tvSignRequired4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSignRequired4 == null) {
        break missingId;
      }

      id = R.id.tv_sign_required5;
      TextView tvSignRequired5 = ViewBindings.findChildViewById(rootView, id);
      if (tvSignRequired5 == null) {
        break missingId;
      }

      id = R.id.tv_sign_required6;
      TextView tvSignRequired6 = ViewBindings.findChildViewById(rootView, id);
      if (tvSignRequired6 == null) {
        break missingId;
      }

      id = R.id.tv_title_sick_list;
      TextView tvTitleSickList = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSickList == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // A root of any other class throws ClassCastException here, and only after every child was
      // found, so a layout with all ids but a different root type fails at this line and not at a
      // break.
      return new ActivityUserInfoEditBinding((ConstraintLayout) rootView, avatarLayout, btnConfirm,
          groupBirthday, groupHeight, groupNickname, groupPhone, groupSex, groupSickList,
          groupWeight, ivAvatarCapture, ivAvatarImage, titleBar, tvAccountName, tvBirthday,
          tvHeight, tvNickname, tvPhone, tvSex, tvSickList, tvSignRequired1, tvSignRequired2,
          tvSignRequired3, tvSignRequired4, tvSignRequired5, tvSignRequired6, tvTitleSickList,
          tvWeight);
    }
    // getResourceName returns the full name in package:type/entry form, which makes the message
    // point at the exact id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
