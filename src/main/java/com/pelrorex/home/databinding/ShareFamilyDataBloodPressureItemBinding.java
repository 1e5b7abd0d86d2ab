/*
 * Binds the share_family_data_blood_pressure_item layout, a ConstraintLayout root with one
 * ImageView and seven TextViews, to public final fields. inflate builds the view tree and hands it
 * to bind. bind resolves every child by id before calling the private constructor, so either an
 * instance comes back with every field set or an exception is thrown and nothing is built. Callers
 * then reach the children through the fields and the root through getRoot.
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

public final class ShareFamilyDataBloodPressureItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgDataType;

  @NonNull
  public final TextView tvDataTime;

  @NonNull
  public final TextView tvDataTypeName;

  @NonNull
  public final TextView tvDiastolicValue;

  @NonNull
  public final TextView tvSeparator;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvSystolicValue;

  @NonNull
  public final TextView tvUnit;

  private ShareFamilyDataBloodPressureItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgDataType, @NonNull TextView tvDataTime,
      @NonNull TextView tvDataTypeName, @NonNull TextView tvDiastolicValue,
      @NonNull TextView tvSeparator, @NonNull TextView tvState, @NonNull TextView tvSystolicValue,
      @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.imgDataType = imgDataType;
    this.tvDataTime = tvDataTime;
    this.tvDataTypeName = tvDataTypeName;
    this.tvDiastolicValue = tvDiastolicValue;
    this.tvSeparator = tvSeparator;
    this.tvState = tvState;
    this.tvSystolicValue = tvSystolicValue;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareFamilyDataBloodPressureItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareFamilyDataBloodPressureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. parent is used for layout params,
    // and attaching is done by addView below, so a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.share_family_data_blood_pressure_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareFamilyDataBloodPressureItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups run in the order written. If both tv_state and tv_unit were absent, the exception
      // would name only tv_state, the first one reached, and tv_unit would never be searched.
      id = R.id.imgDataType;
      ImageView imgDataType = ViewBindings.findChildViewById(rootView, id);
      if (imgDataType == null) {
        break missingId;
      }

      id = R.id.tvDataTime;
      TextView tvDataTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTime == null) {
        break missingId;
      }

      id = R.id.tvDataTypeName;
      TextView tvDataTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTypeName == null) {
        break missingId;
      }

      // From here the layout ids are snake_case while the fields are camelCase. A renamed id in
      // the layout has to be changed in these lookups; the field names do not follow it.
      id = R.id.tv_diastolic_value;
      TextView tvDiastolicValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiastolicValue == null) {
        break missingId;
      }

      id = R.id.tv_separator;
      TextView tvSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparator == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_systolic_value;
      TextView tvSystolicValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSystolicValue == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or ClassCastException is
      // thrown.
      return new ShareFamilyDataBloodPressureItemBinding((ConstraintLayout) rootView, imgDataType,
          tvDataTime, tvDataTypeName, tvDiastolicValue, tvSeparator, tvState, tvSystolicValue,
          tvUnit);
    }
    // id still holds the id that failed, because each break comes right after a failed lookup of
    // that same id. getResourceName throws Resources.NotFoundException if that id has no name in
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
