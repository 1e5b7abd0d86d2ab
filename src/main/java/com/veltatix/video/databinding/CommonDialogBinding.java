/*
 * Binds the common_dialog layout: a LinearLayout root holding a title, a divider view below the
 * title, two tip texts and two confirm texts. Callers either inflate it through an inflate
 * overload or hand an inflated tree to bind. Both paths end in the same bind, which resolves the
 * six children by id in a fixed order. The first child that cannot be found ends binding with a
 * NullPointerException naming its resource, so a half-built instance is never returned.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class CommonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConfirmLeft;

  @NonNull
  public final TextView tvConfirmRight;

  @NonNull
  public final TextView tvFirstTip;

  @NonNull
  public final TextView tvSecondTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so a widget of any class with id v_title_line satisfies the lookup.
   */
  @NonNull
  public final View vTitleLine;

  private CommonDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvConfirmLeft,
      @NonNull TextView tvConfirmRight, @NonNull TextView tvFirstTip, @NonNull TextView tvSecondTip,
      @NonNull TextView tvTitle, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.tvConfirmLeft = tvConfirmLeft;
    this.tvConfirmRight = tvConfirmRight;
    this.tvFirstTip = tvFirstTip;
    this.tvSecondTip = tvSecondTip;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, which may be null, is used only for layout params here; the tree stays detached
    // until the optional addView.
    View root = inflater.inflate(R.layout.common_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The six lookups run in field order. For example, if tv_first_tip and tv_title are both
    // absent, id is R.id.tv_first_tip at the break, because it is tried first.
    missingId: {
      id = R.id.tv_confirm_left;
      TextView tvConfirmLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmLeft == null) {
        break missingId;
      }

      id = R.id.tv_confirm_right;
      TextView tvConfirmRight = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmRight == null) {
        break missingId;
      }

      id = R.id.tv_first_tip;
      TextView tvFirstTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstTip == null) {
        break missingId;
      }

      id = R.id.tv_second_tip;
      TextView tvSecondTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_title_line;
      View vTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLine == null) {
        break missingId;
      }

      // Every child is non-null at this point; the cast requires the root to be a LinearLayout.
      return new CommonDialogBinding((LinearLayout) rootView, tvConfirmLeft, tvConfirmRight,
          tvFirstTip, tvSecondTip, tvTitle, vTitleLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
