/*
 * Binds the share_family_data_common_item layout, a ConstraintLayout root with an ImageView, four
 * TextViews and a plain View. The single-argument inflate delegates to the three-argument one,
 * which inflates and then calls bind. bind checks each child in turn and reaches the private
 * constructor only when all six are found. After that the fields and getRoot give direct access to
 * the views.
 */
package com.pelrorex.home.databinding;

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

import com.pelrorex.home.R;

public final class ShareFamilyDataCommonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgDataType;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTypeName;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvValueRemark;

  /**
   * Held as a plain View, so no widget-specific methods are available for view_line.
   */
  @NonNull
  public final View viewLine;

  private ShareFamilyDataCommonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgDataType, @NonNull TextView tvTime, @NonNull TextView tvTypeName,
      @NonNull TextView tvValue, @NonNull TextView tvValueRemark, @NonNull View viewLine) {
    this.rootView = rootView;
    this.imgDataType = imgDataType;
    this.tvTime = tvTime;
    this.tvTypeName = tvTypeName;
    this.tvValue = tvValue;
    this.tvValueRemark = tvValueRemark;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareFamilyDataCommonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareFamilyDataCommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; addView does the attaching, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.share_family_data_common_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareFamilyDataCommonItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Order is img_data_type, tv_time, tv_type_name, tv_value, tv_value_remark, view_line. If
      // tv_time and view_line were both absent, the exception would name tv_time and view_line
      // would never be searched.
      id = R.id.img_data_type;
      ImageView imgDataType = ViewBindings.findChildViewById(rootView, id);
      if (imgDataType == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tv_value_remark;
      TextView tvValueRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvValueRemark == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or ClassCastException is
      // thrown.
      return new ShareFamilyDataCommonItemBinding((ConstraintLayout) rootView, imgDataType, tvTime,
          tvTypeName, tvValue, tvValueRemark, viewLine);
    }
    // id holds the id whose lookup just failed. getResourceName throws Resources.NotFoundException
    // if it has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
