/*
 * Binds the personal-info activity layout to typed fields, so callers reach its views without
 * doing their own lookups. Either inflate overload builds the layout and passes its root to bind.
 * bind finds all fourteen child views by id in a fixed order, and only then calls the private
 * constructor. If any view is missing, bind throws rather than returning a partial binding. Every
 * field is final and set once, so an instance stays tied to the one view tree it was built from.
 */
package com.videogo.personalinfo.databinding;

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

import com.videogo.personalinfo.R;
import com.videogo.widget.ImageViewCircle;
import com.videogo.widget.TitleBar;

public final class PersonalinfoMoudleActivityPersonalInfoBinding implements ViewBinding {
  /**
   * The view given to bind, typed as a LinearLayout; getRoot hands it back so the caller can place
   * the whole tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountPhone;

  @NonNull
  public final LinearLayout accountSecurity;

  @NonNull
  public final ImageViewCircle avatarImage;

  @NonNull
  public final LinearLayout birthLayout;

  @NonNull
  public final TextView birthText;

  @NonNull
  public final LinearLayout llUserFaceVerify;

  @NonNull
  public final ConstraintLayout nickLayout;

  @NonNull
  public final ImageView nickMoreIv;

  @NonNull
  public final TextView nickText;

  @NonNull
  public final TextView personalLogout;

  @NonNull
  public final LinearLayout sexLayout;

  @NonNull
  public final TextView sexText;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvVerifyStatus;

  /**
   * Private, so bind is the only way to create an instance, and every instance holds a view for
   * each field.
   */
  private PersonalinfoMoudleActivityPersonalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountPhone, @NonNull LinearLayout accountSecurity,
      @NonNull ImageViewCircle avatarImage, @NonNull LinearLayout birthLayout,
      @NonNull TextView birthText, @NonNull LinearLayout llUserFaceVerify,
      @NonNull ConstraintLayout nickLayout, @NonNull ImageView nickMoreIv,
      @NonNull TextView nickText, @NonNull TextView personalLogout,
      @NonNull LinearLayout sexLayout, @NonNull TextView sexText, @NonNull TitleBar titleBar,
      @NonNull TextView tvVerifyStatus) {
    this.rootView = rootView;
    this.accountPhone = accountPhone;
    this.accountSecurity = accountSecurity;
    this.avatarImage = avatarImage;
    this.birthLayout = birthLayout;
    this.birthText = birthText;
    this.llUserFaceVerify = llUserFaceVerify;
    this.nickLayout = nickLayout;
    this.nickMoreIv = nickMoreIv;
    this.nickText = nickText;
    this.personalLogout = personalLogout;
    this.sexLayout = sexLayout;
    this.sexText = sexText;
    this.titleBar = titleBar;
    this.tvVerifyStatus = tvVerifyStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalinfoMoudleActivityPersonalInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root gets no layout params generated from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalinfoMoudleActivityPersonalInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done by addView below, so that the inflater
    // returns the layout's own root and not the parent; the parent is still used to build the
    // root's layout params.
    View root = inflater.inflate(R.layout.personalinfo_moudle_activity_personal_info, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalinfoMoudleActivityPersonalInfoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first view that was not found.
    int id;
    // Each failed lookup breaks out of this block to the throw below; the block is only left
    // without a break through its return.
    missingId: {
      id = R.id.account_phone;
      TextView accountPhone = ViewBindings.findChildViewById(rootView, id);
      if (accountPhone == null) {
        break missingId;
      }

      id = R.id.account_security;
      LinearLayout accountSecurity = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurity == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageViewCircle avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.birth_layout;
      LinearLayout birthLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthLayout == null) {
        break missingId;
      }

      id = R.id.birth_text;
      TextView birthText = ViewBindings.findChildViewById(rootView, id);
      if (birthText == null) {
        break missingId;
      }

      id = R.id.ll_user_face_verify;
      LinearLayout llUserFaceVerify = ViewBindings.findChildViewById(rootView, id);
      if (llUserFaceVerify == null) {
        break missingId;
      }

      id = R.id.nick_layout;
      ConstraintLayout nickLayout = ViewBindings.findChildViewById(rootView, id);
      if (nickLayout == null) {
        break missingId;
      }

      id = R.id.nick_more_iv;
      ImageView nickMoreIv = ViewBindings.findChildViewById(rootView, id);
      if (nickMoreIv == null) {
        break missingId;
      }

      id = R.id.nick_text;
      TextView nickText = ViewBindings.findChildViewById(rootView, id);
      if (nickText == null) {
        break missingId;
      }

      id = R.id.personal_logout;
      TextView personalLogout = ViewBindings.findChildViewById(rootView, id);
      if (personalLogout == null) {
        break missingId;
      }

      id = R.id.sex_layout;
      LinearLayout sexLayout = ViewBindings.findChildViewById(rootView, id);
      if (sexLayout == null) {
        break missingId;
      }

      id = R.id.sex_text;
      TextView sexText = ViewBindings.findChildViewById(rootView, id);
      if (sexText == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_verify_status;
      TextView tvVerifyStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyStatus == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast requires the layout root to be a
      // LinearLayout, and any other root type throws ClassCastException.
      return new PersonalinfoMoudleActivityPersonalInfoBinding((LinearLayout) rootView,
          accountPhone, accountSecurity, avatarImage, birthLayout, birthText, llUserFaceVerify,
          nickLayout, nickMoreIv, nickText, personalLogout, sexLayout, sexText, titleBar,
          tvVerifyStatus);
    }
    // For example, if account_phone and account_security are found but avatar_image is not, id is
    // R.id.avatar_image. getResourceName then gives its full "package:id/avatar_image" name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
