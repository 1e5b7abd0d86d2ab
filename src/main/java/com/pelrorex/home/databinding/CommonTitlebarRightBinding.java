/*
 * Wraps an inflated right-side title bar whose ConstraintLayout root holds two ImageViews, a
 * description icon and a settings icon. The inflate overloads create the tree and pass it to bind.
 * bind looks up both icons and throws a NullPointerException naming whichever is missing first.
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

public final class CommonTitlebarRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commonDescIv;

  @NonNull
  public final ImageView commonSettingIv;

  private CommonTitlebarRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commonDescIv, @NonNull ImageView commonSettingIv) {
    this.rootView = rootView;
    this.commonDescIv = commonDescIv;
    this.commonSettingIv = commonSettingIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTitlebarRightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTitlebarRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.common_titlebar_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitlebarRightBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id first; if common_desc_iv is missing, common_setting_iv is
    // never searched and the error names common_desc_iv.
    missingId: {
      id = R.id.common_desc_iv;
      ImageView commonDescIv = ViewBindings.findChildViewById(rootView, id);
      if (commonDescIv == null) {
        break missingId;
      }

      id = R.id.common_setting_iv;
      ImageView commonSettingIv = ViewBindings.findChildViewById(rootView, id);
      if (commonSettingIv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both icons are found.
      return new CommonTitlebarRightBinding((ConstraintLayout) rootView, commonDescIv,
          commonSettingIv);
    }
    // Builds the exception text from the resource name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
