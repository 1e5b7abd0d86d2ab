/*
 * Gives typed access to the item_security_zone_position_info layout: a position image, a
 * description label and a name label. inflate builds the layout, and bind resolves the three
 * children in order. bind throws naming the first absent ID, or returns a binding whose root is
 * the cast ConstraintLayout.
 */
package com.pelrorex.device.databinding;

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

import com.pelrorex.device.R;

public final class ItemSecurityZonePositionInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPosition;

  @NonNull
  public final TextView tvPositionDesc;

  @NonNull
  public final TextView tvPositionName;

  private ItemSecurityZonePositionInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPosition, @NonNull TextView tvPositionDesc,
      @NonNull TextView tvPositionName) {
    this.rootView = rootView;
    this.ivPosition = ivPosition;
    this.tvPositionDesc = tvPositionDesc;
    this.tvPositionName = tvPositionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSecurityZonePositionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root gets no layout params from its XML
    // attributes until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSecurityZonePositionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the value returned is the item's own root, which
    // bind requires.
    View root = inflater.inflate(R.layout.item_security_zone_position_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSecurityZonePositionInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the block so the error path after it can still read the last ID
    // tried.
    missingId: {
      id = R.id.iv_position;
      ImageView ivPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivPosition == null) {
        break missingId;
      }

      // The lookup order is iv_position, then tv_position_desc, then tv_position_name, and a null
      // at any step ends the search.
      id = R.id.tv_position_desc;
      TextView tvPositionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionDesc == null) {
        break missingId;
      }

      id = R.id.tv_position_name;
      TextView tvPositionName = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionName == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after the three lookups, so a missing child is reported
      // ahead of a wrong root type.
      return new ItemSecurityZonePositionInfoBinding((ConstraintLayout) rootView, ivPosition,
          tvPositionDesc, tvPositionName);
    }
    // For example, if tv_position_desc is absent, the message carries its full resource name and
    // tv_position_name is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
