/*
 * Wraps the ecg_total_data_item layout, which holds thirteen required child views, as typed public
 * fields: two ConstraintLayout groups, a plain View, an ImageView and nine TextViews. Both inflate
 * overloads inflate that layout detached and pass the root to bind. bind resolves every child by
 * ID in a fixed order, stopping at the first absent one and throwing with its resource name, so a
 * binding only exists when all thirteen views are present. getRoot returns the top
 * ConstraintLayout that the caller places in a hierarchy.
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

public final class EcgTotalDataItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemAnalysisLayout;

  @NonNull
  public final TextView itemAnalysisValue;

  @NonNull
  public final View itemCircle;

  @NonNull
  public final ImageView itemSourceIv;

  @NonNull
  public final TextView itemSourceTv;

  @NonNull
  public final TextView itemTimeHour;

  @NonNull
  public final TextView itemTimeMonth;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemType;

  @NonNull
  public final TextView itemValue;

  @NonNull
  public final ConstraintLayout itemWarnLayout;

  @NonNull
  public final TextView itemWarnNotice;

  @NonNull
  public final TextView itemWarnTitle;

  /**
   * Only bind calls this private constructor, after every lookup has succeeded, so no field is
   * ever null.
   */
  private EcgTotalDataItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemAnalysisLayout, @NonNull TextView itemAnalysisValue,
      @NonNull View itemCircle, @NonNull ImageView itemSourceIv, @NonNull TextView itemSourceTv,
      @NonNull TextView itemTimeHour, @NonNull TextView itemTimeMonth, @NonNull TextView itemTitle,
      @NonNull TextView itemType, @NonNull TextView itemValue,
      @NonNull ConstraintLayout itemWarnLayout, @NonNull TextView itemWarnNotice,
      @NonNull TextView itemWarnTitle) {
    this.rootView = rootView;
    this.itemAnalysisLayout = itemAnalysisLayout;
    this.itemAnalysisValue = itemAnalysisValue;
    this.itemCircle = itemCircle;
    this.itemSourceIv = itemSourceIv;
    this.itemSourceTv = itemSourceTv;
    this.itemTimeHour = itemTimeHour;
    this.itemTimeMonth = itemTimeMonth;
    this.itemTitle = itemTitle;
    this.itemType = itemType;
    this.itemValue = itemValue;
    this.itemWarnLayout = itemWarnLayout;
    this.itemWarnNotice = itemWarnNotice;
    this.itemWarnTitle = itemWarnTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EcgTotalDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means root layout params from the XML are not applied by a container, and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EcgTotalDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the item root itself; with true it would return
    // the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.ecg_total_data_item, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcgTotalDataItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Lookups run from item_analysis_layout to item_warn_title, and the first miss ends the
    // search; e.g. if the first five views exist but item_time_hour is absent, the error names
    // item_time_hour and the last seven lookups never run.
    missingId: {
      id = R.id.item_analysis_layout;

      // Views such as item_analysis_value may sit inside these nested ConstraintLayouts; each
      // lookup searches from rootView, not from the enclosing group.
      ConstraintLayout itemAnalysisLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemAnalysisLayout == null) {
        break missingId;
      }

      id = R.id.item_analysis_value;

      TextView itemAnalysisValue = ViewBindings.findChildViewById(rootView, id);
      if (itemAnalysisValue == null) {
        break missingId;
      }

      id = R.id.item_circle;

      // item_circle is bound only as a View, so callers get no subclass methods on it without
      // casting.
      View itemCircle = ViewBindings.findChildViewById(rootView, id);
      if (itemCircle == null) {
        break missingId;
      }

      id = R.id.item_source_iv;

      ImageView itemSourceIv = ViewBindings.findChildViewById(rootView, id);
      if (itemSourceIv == null) {
        break missingId;
      }

      id = R.id.item_source_tv;

      TextView itemSourceTv = ViewBindings.findChildViewById(rootView, id);
      if (itemSourceTv == null) {
        break missingId;
      }

      id = R.id.item_time_hour;

      TextView itemTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeHour == null) {
        break missingId;
      }

      id = R.id.item_time_month;

      TextView itemTimeMonth = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeMonth == null) {
        break missingId;
      }

      id = R.id.item_title;

      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_type;

      TextView itemType = ViewBindings.findChildViewById(rootView, id);
      if (itemType == null) {
        break missingId;
      }

      id = R.id.item_value;

      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      id = R.id.item_warn_layout;

      ConstraintLayout itemWarnLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemWarnLayout == null) {
        break missingId;
      }

      id = R.id.item_warn_notice;

      TextView itemWarnNotice = ViewBindings.findChildViewById(rootView, id);
      if (itemWarnNotice == null) {
        break missingId;
      }

      id = R.id.item_warn_title;

      TextView itemWarnTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemWarnTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, so a different root type fails
      // here with ClassCastException even when every child was found.
      return new EcgTotalDataItemBinding((ConstraintLayout) rootView, itemAnalysisLayout,
          itemAnalysisValue, itemCircle, itemSourceIv, itemSourceTv, itemTimeHour, itemTimeMonth,
          itemTitle, itemType, itemValue, itemWarnLayout, itemWarnNotice, itemWarnTitle);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the view
    // rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
