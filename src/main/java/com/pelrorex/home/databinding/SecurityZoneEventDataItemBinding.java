/*
 * Binds one security-zone event row. The root is a LinearLayout whose descendants include two
 * ConstraintLayout containers, three plain Views and four TextViews. Callers inflate the row or
 * bind an existing root, and bind resolves all nine children or throws, so the returned fields are
 * never null. The binding only holds references; it sets no text or visibility itself.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class SecurityZoneEventDataItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * aboveLine, belowLine and middleDot are typed as plain View, so any widget class with the
   * matching id is accepted without a cast failure.
   */
  @NonNull
  public final View aboveLine;

  @NonNull
  public final View belowLine;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clGuideLine;

  @NonNull
  public final View middleDot;

  @NonNull
  public final TextView tvEventAreaName;

  @NonNull
  public final TextView tvEventStatus;

  @NonNull
  public final TextView tvEventType;

  @NonNull
  public final TextView tvTime;

  /**
   * Private: instances come only from bind, after all nine lookups have succeeded.
   */
  private SecurityZoneEventDataItemBinding(@NonNull LinearLayout rootView,
      @NonNull View aboveLine, @NonNull View belowLine, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clGuideLine, @NonNull View middleDot,
      @NonNull TextView tvEventAreaName, @NonNull TextView tvEventStatus,
      @NonNull TextView tvEventType, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.aboveLine = aboveLine;
    this.belowLine = belowLine;
    this.clContent = clContent;
    this.clGuideLine = clGuideLine;
    this.middleDot = middleDot;
    this.tvEventAreaName = tvEventAreaName;
    this.tvEventStatus = tvEventStatus;
    this.tvEventType = tvEventType;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityZoneEventDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityZoneEventDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the row root. Attaching is done below with addView so that
    // bind gets the row itself rather than parent.
    View root = inflater.inflate(R.layout.security_zone_event_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityZoneEventDataItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.above_line;
      View aboveLine = ViewBindings.findChildViewById(rootView, id);
      if (aboveLine == null) {
        break missingId;
      }

      id = R.id.below_line;
      View belowLine = ViewBindings.findChildViewById(rootView, id);
      if (belowLine == null) {
        break missingId;
      }

      // clContent and clGuideLine are searched from the root as well. Their own children are found
      // through the same subtree search, not through these containers.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_guide_line;
      ConstraintLayout clGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (clGuideLine == null) {
        break missingId;
      }

      id = R.id.middle_dot;
      View middleDot = ViewBindings.findChildViewById(rootView, id);
      if (middleDot == null) {
        break missingId;
      }

      id = R.id.tv_event_area_name;
      TextView tvEventAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventAreaName == null) {
        break missingId;
      }

      id = R.id.tv_event_status;
      TextView tvEventStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvEventStatus == null) {
        break missingId;
      }

      id = R.id.tv_event_type;
      TextView tvEventType = ViewBindings.findChildViewById(rootView, id);
      if (tvEventType == null) {
        break missingId;
      }

      // tv_time is the last check. If only it is missing, eight views have been found and are
      // discarded before the exception is thrown.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise. This is the
      // only point where the root's type is checked.
      return new SecurityZoneEventDataItemBinding((LinearLayout) rootView, aboveLine, belowLine,
          clContent, clGuideLine, middleDot, tvEventAreaName, tvEventStatus, tvEventType, tvTime);
    }
    // If below_line is missing, the break leaves id at R.id.below_line, and the message ends with
    // that resource's name, ending in id/below_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
