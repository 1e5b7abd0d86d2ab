/*
 * Binds the heart_day_marker_view tree, a LinearLayout holding a label layout with time, value and
 * unit texts. inflate creates the tree and passes it to bind. bind finds the four children by ID,
 * exposes the root a second time as lyParent, and otherwise throws naming the first missing ID.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

/**
 * Five public views plus the private root. lyParent and the root are the same object.
 */
public final class HeartDayMarkerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout daySelectLabelLayout;

  @NonNull
  public final TextView daySelectTime;

  @NonNull
  public final TextView daySelectValue;

  @NonNull
  public final TextView daySelectValueUnit;

  /**
   * Not looked up; bind assigns the root itself, so this is another reference to getRoot.
   */
  @NonNull
  public final LinearLayout lyParent;

  private HeartDayMarkerViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout daySelectLabelLayout, @NonNull TextView daySelectTime,
      @NonNull TextView daySelectValue, @NonNull TextView daySelectValueUnit,
      @NonNull LinearLayout lyParent) {
    this.rootView = rootView;
    this.daySelectLabelLayout = daySelectLabelLayout;
    this.daySelectTime = daySelectTime;
    this.daySelectValue = daySelectValue;
    this.daySelectValueUnit = daySelectValueUnit;
    this.lyParent = lyParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartDayMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without container layout parameters; the caller
    // adds it where needed.
    return inflate(inflater, null, false);
  }

  /**
   * Attachment happens only through addView when attachToParent is true, which throws if parent is
   * null.
   */
  @NonNull
  public static HeartDayMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.heart_day_marker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up day_select_label_layout, then the time, value and unit texts, and stops at the first
   * absent one. For example, if only day_select_value_unit is missing, three lookups succeed and
   * the fourth reports it.
   */
  @NonNull
  public static HeartDayMarkerViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.day_select_label_layout;
      LinearLayout daySelectLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (daySelectLabelLayout == null) {
        break missingId;
      }

      id = R.id.day_select_time;
      TextView daySelectTime = ViewBindings.findChildViewById(rootView, id);
      if (daySelectTime == null) {
        break missingId;
      }

      id = R.id.day_select_value;
      TextView daySelectValue = ViewBindings.findChildViewById(rootView, id);
      if (daySelectValue == null) {
        break missingId;
      }

      id = R.id.day_select_value_unit;
      TextView daySelectValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (daySelectValueUnit == null) {
        break missingId;
      }

      // The cast only succeeds when the root is a LinearLayout. It runs after all four lookups, so
      // a wrong root type throws ClassCastException, not the missing-ID error.
      LinearLayout lyParent = (LinearLayout) rootView;

      return new HeartDayMarkerViewBinding((LinearLayout) rootView, daySelectLabelLayout,
          daySelectTime, daySelectValue, daySelectValueUnit, lyParent);
    }
    // id holds the last attempted lookup, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
