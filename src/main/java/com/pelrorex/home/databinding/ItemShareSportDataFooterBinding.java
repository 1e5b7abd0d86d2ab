/*
 * Holds the views of a footer layout rooted in a ConstraintLayout: two image views found by id.
 * inflate builds the tree, optionally adds it to a parent, and passes the root to bind. bind
 * checks the ids in order and either returns the holder or throws, naming the first id it could
 * not find.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class ItemShareSportDataFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivAppQrcode;

  private ItemShareSportDataFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAppIcon, @NonNull ImageView ivAppQrcode) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.ivAppQrcode = ivAppQrcode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareSportDataFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareSportDataFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the value returned here is the layout's own
    // root, not the parent. The parent only supplies layout params, and addView below does the
    // attaching when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_share_sport_data_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareSportDataFooterBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the lookup that failed, so a layout without iv_app_qrcode
    // reports iv_app_qrcode.
    missingId: {
      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_app_qrcode;
      ImageView ivAppQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivAppQrcode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ItemShareSportDataFooterBinding((ConstraintLayout) rootView, ivAppIcon,
          ivAppQrcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
