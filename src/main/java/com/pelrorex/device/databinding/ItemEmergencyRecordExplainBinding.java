/*
 * Inflates a layout with a ConstraintLayout root and exposes one ImageView and two TextViews found
 * inside it. The inflate overloads create the view tree and hand it to bind, which either returns
 * a binding with every field set or throws. No state is shared between instances; each binding
 * only holds references to the views of one inflated tree.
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

/**
 * Instances are built only through bind, which fills every field before the private constructor
 * runs.
 */
public final class ItemEmergencyRecordExplainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNoRecordTips;

  @NonNull
  public final TextView tvNoRecordTips;

  @NonNull
  public final TextView tvNoRecordTipsLink;

  private ItemEmergencyRecordExplainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNoRecordTips, @NonNull TextView tvNoRecordTips,
      @NonNull TextView tvNoRecordTipsLink) {
    this.rootView = rootView;
    this.ivNoRecordTips = ivNoRecordTips;
    this.tvNoRecordTips = tvNoRecordTips;
    this.tvNoRecordTipsLink = tvNoRecordTipsLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmergencyRecordExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with false lets the inflater compute layout parameters without attaching. When
   * attachToParent is true, parent must not be null, since addView is then called on it.
   */
  @NonNull
  public static ItemEmergencyRecordExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_emergency_record_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmergencyRecordExplainBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_no_record_tips;
      // ViewBindings.findChildViewById searches the children of rootView and skips rootView
      // itself, so a root carrying this id would not satisfy the lookup.
      ImageView ivNoRecordTips = ViewBindings.findChildViewById(rootView, id);
      if (ivNoRecordTips == null) {
        break missingId;
      }

      id = R.id.tv_no_record_tips;
      TextView tvNoRecordTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecordTips == null) {
        break missingId;
      }

      id = R.id.tv_no_record_tips_link;
      TextView tvNoRecordTipsLink = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecordTipsLink == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all three
      // children were found.
      return new ItemEmergencyRecordExplainBinding((ConstraintLayout) rootView, ivNoRecordTips,
          tvNoRecordTips, tvNoRecordTipsLink);
    }
    // Example: if iv_no_record_tips is found but tv_no_record_tips is not, id holds the second
    // identifier and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
