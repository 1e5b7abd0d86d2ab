/*
 * Holds typed references to the views of the health_blood_oxygen_item layout. The inflate methods
 * inflate that layout and pass its root to bind. bind looks up each required child ID in order and
 * throws a NullPointerException naming the first one not found. The card field comes from no
 * lookup at all: bind reuses the root cast to ConstraintLayout, so the card field and getRoot
 * return the same object.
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
import com.pelrorex.home.widget.HorizontalProgressView;

/**
 * View binding for {@link R.layout#health_blood_oxygen_item}.
 */
public final class HealthBloodOxygenItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bloodIv;

  @NonNull
  public final ImageView bloodOxygenIndicate;

  /**
   * Same object as rootView: bind fills it by casting the root instead of looking up a child, so
   * no missing-ID check covers it.
   */
  @NonNull
  public final ConstraintLayout bloodOxygenItemCard;

  @NonNull
  public final TextView bloodOxygenLabel;

  @NonNull
  public final TextView bloodOxygenNoData;

  @NonNull
  public final HorizontalProgressView bloodOxygenProgress;

  @NonNull
  public final TextView bloodOxygenTime;

  @NonNull
  public final TextView bloodOxygenTitle;

  @NonNull
  public final TextView bloodOxygenUnit;

  @NonNull
  public final TextView bloodOxygenValue;

  @NonNull
  public final ConstraintLayout bloodValueLayout;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded.
   */
  private HealthBloodOxygenItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bloodIv, @NonNull ImageView bloodOxygenIndicate,
      @NonNull ConstraintLayout bloodOxygenItemCard, @NonNull TextView bloodOxygenLabel,
      @NonNull TextView bloodOxygenNoData, @NonNull HorizontalProgressView bloodOxygenProgress,
      @NonNull TextView bloodOxygenTime, @NonNull TextView bloodOxygenTitle,
      @NonNull TextView bloodOxygenUnit, @NonNull TextView bloodOxygenValue,
      @NonNull ConstraintLayout bloodValueLayout) {
    this.rootView = rootView;
    this.bloodIv = bloodIv;
    this.bloodOxygenIndicate = bloodOxygenIndicate;
    this.bloodOxygenItemCard = bloodOxygenItemCard;
    this.bloodOxygenLabel = bloodOxygenLabel;
    this.bloodOxygenNoData = bloodOxygenNoData;
    this.bloodOxygenProgress = bloodOxygenProgress;
    this.bloodOxygenTime = bloodOxygenTime;
    this.bloodOxygenTitle = bloodOxygenTitle;
    this.bloodOxygenUnit = bloodOxygenUnit;
    this.bloodOxygenValue = bloodOxygenValue;
    this.bloodValueLayout = bloodValueLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthBloodOxygenItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthBloodOxygenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the layout's own view and not
    // the parent, while parent still supplies layout parameters; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.health_blood_oxygen_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthBloodOxygenItemBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so once a lookup fails it names the missing view for the error
    // message.
    int id;
    missingId: {
      id = R.id.blood_iv;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view under this ID of an incompatible class fails with ClassCastException, not with the
      // missing-view error.
      ImageView bloodIv = ViewBindings.findChildViewById(rootView, id);
      if (bloodIv == null) {
        break missingId;
      }

      id = R.id.blood_oxygen_indicate;
      ImageView bloodOxygenIndicate = ViewBindings.findChildViewById(rootView, id);
      if (bloodOxygenIndicate == null) {
        break missingId;
      }

      // The cast sits between lookups: if the root is not a ConstraintLayout, the
      // ClassCastException comes only after the two image lookups above succeed, and before any
      // later ID is checked.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.blood_oxygen_label;
      TextView bloodOxygenLabel = ViewBindings.findChildViewById(rootView, id);
      if (bloodOxygenLabel == null) {
        break missingId;
      }

      id = R.id.blood_oxygen_no_data;
      TextView bloodOxygenNoData = ViewBindings.findChildViewById(rootView, id);
      if (bloodOxygenNoData == null) {
        break missingId;
      }

      id = R.id.blood_oxygen_progress;
      HorizontalProgressView bloodOxygenProgress = ViewBindings.findChildViewById(rootView, id);
      if (bloodOxygenProgress == null) {
        break missingId;
      }

      id = R.id.blood_oxygen_time;
      TextView bloodOxygenTime = ViewBindings.findChildViewById(rootView, id);
      if (bloodOxygenTime == null) {
        break missingId;
      }

      id = R.id.blood_oxygen_title;
      TextView bloodOxygenTitle = ViewBindings.findChildViewById(rootView, id);
      if (bloodOxygenTitle == null) {
        break missingId;
      }

      id = R.id.blood_oxygen_unit;
      TextView bloodOxygenUnit = ViewBindings.findChildViewById(rootView, id);
      if (bloodOxygenUnit == null) {
        break missingId;
      }

      id = R.id.blood_oxygen_value;
      TextView bloodOxygenValue = ViewBindings.findChildViewById(rootView, id);
      if (bloodOxygenValue == null) {
        break missingId;
      }

      id = R.id.blood_value_layout;
      ConstraintLayout bloodValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (bloodValueLayout == null) {
        break missingId;
      }

      // Reached only when all ten child lookups found a view; the root is cast again here for the
      // rootView field.
      return new HealthBloodOxygenItemBinding((ConstraintLayout) rootView, bloodIv,
          bloodOxygenIndicate, rootView2, bloodOxygenLabel, bloodOxygenNoData, bloodOxygenProgress,
          bloodOxygenTime, bloodOxygenTitle, bloodOxygenUnit, bloodOxygenValue, bloodValueLayout);
    }
    // Resolves the last assigned ID to its resource name; for example, if blood_oxygen_unit is
    // absent, the seven lookups before it pass, id holds R.id.blood_oxygen_unit, and the message
    // ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
