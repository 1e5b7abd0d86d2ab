/*
 * Binds the share_family_data_common_empty_item layout: a ConstraintLayout root with an ImageView,
 * two TextViews and one plain View. inflate creates the tree and passes it to bind. bind finds the
 * four children in a fixed order and throws on the first one missing. Only a complete set reaches
 * the private constructor, which stores them for direct field access.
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

public final class ShareFamilyDataCommonEmptyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final TextView tvNoValueHint;

  @NonNull
  public final TextView tvTypeName;

  /**
   * Typed as plain View, so callers get only View methods on view_line and no widget class is
   * assumed.
   */
  @NonNull
  public final View viewLine;

  private ShareFamilyDataCommonEmptyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgType, @NonNull TextView tvNoValueHint, @NonNull TextView tvTypeName,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.imgType = imgType;
    this.tvNoValueHint = tvNoValueHint;
    this.tvTypeName = tvTypeName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareFamilyDataCommonEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareFamilyDataCommonEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.share_family_data_common_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareFamilyDataCommonEmptyItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.img_type;
      ImageView imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      // If both tv_no_value_hint and view_line were missing, the exception would name
      // tv_no_value_hint, since lookups stop at the first failure.
      id = R.id.tv_no_value_hint;
      TextView tvNoValueHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoValueHint == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      id = R.id.view_line;
      // A View lookup matches whatever widget class the layout uses for view_line.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ShareFamilyDataCommonEmptyItemBinding((ConstraintLayout) rootView, imgType,
          tvNoValueHint, tvTypeName, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
