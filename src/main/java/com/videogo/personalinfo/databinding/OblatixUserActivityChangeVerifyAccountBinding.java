/*
 * Binds the account-change verification screen, whose root is a ConstraintLayout holding five
 * required child views. inflate creates the tree from oblatix_user_activity_change_verify_account,
 * and bind resolves the children in a fixed order. The binding is built only when every child is
 * present. The first missing child ends the search and is reported by its resource name in a
 * NullPointerException.
 */
package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;
import com.videogo.widget.TitleBar;

/**
 * Typed handles for the views of layout oblatix_user_activity_change_verify_account. All of them are
 * non-null once built through bind.
 */
public final class OblatixUserActivityChangeVerifyAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText oblatixUserAccountEt;

  @NonNull
  public final ImageView oblatixUserClearNumber;

  @NonNull
  public final TextView oblatixUserEditTextDescTv;

  @NonNull
  public final Button oblatixUserNextBtn;

  @NonNull
  public final TitleBar oblatixUserTitleBar;

  private OblatixUserActivityChangeVerifyAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText oblatixUserAccountEt, @NonNull ImageView oblatixUserClearNumber,
      @NonNull TextView oblatixUserEditTextDescTv, @NonNull Button oblatixUserNextBtn,
      @NonNull TitleBar oblatixUserTitleBar) {
    this.rootView = rootView;
    this.oblatixUserAccountEt = oblatixUserAccountEt;
    this.oblatixUserClearNumber = oblatixUserClearNumber;
    this.oblatixUserEditTextDescTv = oblatixUserEditTextDescTv;
    this.oblatixUserNextBtn = oblatixUserNextBtn;
    this.oblatixUserTitleBar = oblatixUserTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OblatixUserActivityChangeVerifyAccountBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This is the convenience form with no parent. The root gets no layout params from a parent
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OblatixUserActivityChangeVerifyAccountBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToParent false, so parent only supplies layout params and the
    // addView below does any attaching. Passing true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.oblatix_user_activity_change_verify_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OblatixUserActivityChangeVerifyAccountBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. So a layout missing both
      // oblatix_user_account_et and oblatix_user_next_btn reports only oblatix_user_account_et.
      id = R.id.oblatix_user_account_et;
      EditText oblatixUserAccountEt = ViewBindings.findChildViewById(rootView, id);
      if (oblatixUserAccountEt == null) {
        break missingId;
      }

      id = R.id.oblatix_user_clear_number;
      ImageView oblatixUserClearNumber = ViewBindings.findChildViewById(rootView, id);
      if (oblatixUserClearNumber == null) {
        break missingId;
      }

      id = R.id.oblatix_user_edit_text_desc_tv;
      TextView oblatixUserEditTextDescTv = ViewBindings.findChildViewById(rootView, id);
      if (oblatixUserEditTextDescTv == null) {
        break missingId;
      }

      id = R.id.oblatix_user_next_btn;
      Button oblatixUserNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (oblatixUserNextBtn == null) {
        break missingId;
      }

      id = R.id.oblatix_user_title_bar;
      TitleBar oblatixUserTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (oblatixUserTitleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view given to bind is not a ConstraintLayout.
      return new OblatixUserActivityChangeVerifyAccountBinding((ConstraintLayout) rootView,
          oblatixUserAccountEt, oblatixUserClearNumber, oblatixUserEditTextDescTv, oblatixUserNextBtn,
          oblatixUserTitleBar);
    }
    // id still holds the value set just before the failed lookup, so the message names that
    // child's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
