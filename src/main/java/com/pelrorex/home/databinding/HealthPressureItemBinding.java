/*
 * Binds a pressure item card with a ConstraintLayout root. The card holds a value text, icon,
 * label, title, time and no-data texts, a progress layout, four progress views and four indicator
 * images. The inflate overloads build the tree from the item layout and pass its root to bind.
 * bind resolves fifteen children by id in a fixed order and takes the card itself from the root.
 * It then either builds the binding or throws a NullPointerException naming the first absent id.
 * The binding keeps only these final references.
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
import com.pelrorex.home.widget.DrawableCenterTextView;

public final class HealthPressureItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pressValue;

  /**
   * This is the same object as rootView and getRoot(), because it comes from casting the root
   * rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout pressureItemCard;

  @NonNull
  public final ImageView pressureIv;

  /**
   * It is declared as DrawableCenterTextView, so the view with pressure_label must be that class
   * or bind throws ClassCastException.
   */
  @NonNull
  public final DrawableCenterTextView pressureLabel;

  @NonNull
  public final ImageView pressureLittleIndicate;

  /**
   * It is typed as plain View, so any view class carrying this id satisfies the lookup. Callers
   * get only View methods unless they cast.
   */
  @NonNull
  public final View pressureLittleProgress;

  @NonNull
  public final TextView pressureNoData;

  @NonNull
  public final ImageView pressureNormalIndicate;

  @NonNull
  public final View pressureNormalProgress;

  @NonNull
  public final ImageView pressureOverloadIndicate;

  @NonNull
  public final View pressureOverloadProgress;

  @NonNull
  public final ConstraintLayout pressureProgressLayout;

  @NonNull
  public final ImageView pressureRelaxIndicate;

  @NonNull
  public final View pressureRelaxProgress;

  @NonNull
  public final TextView pressureTime;

  @NonNull
  public final TextView pressureTitle;

  private HealthPressureItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView pressValue,
      @NonNull ConstraintLayout pressureItemCard, @NonNull ImageView pressureIv,
      @NonNull DrawableCenterTextView pressureLabel, @NonNull ImageView pressureLittleIndicate,
      @NonNull View pressureLittleProgress, @NonNull TextView pressureNoData,
      @NonNull ImageView pressureNormalIndicate, @NonNull View pressureNormalProgress,
      @NonNull ImageView pressureOverloadIndicate, @NonNull View pressureOverloadProgress,
      @NonNull ConstraintLayout pressureProgressLayout, @NonNull ImageView pressureRelaxIndicate,
      @NonNull View pressureRelaxProgress, @NonNull TextView pressureTime,
      @NonNull TextView pressureTitle) {
    this.rootView = rootView;
    this.pressValue = pressValue;
    this.pressureItemCard = pressureItemCard;
    this.pressureIv = pressureIv;
    this.pressureLabel = pressureLabel;
    this.pressureLittleIndicate = pressureLittleIndicate;
    this.pressureLittleProgress = pressureLittleProgress;
    this.pressureNoData = pressureNoData;
    this.pressureNormalIndicate = pressureNormalIndicate;
    this.pressureNormalProgress = pressureNormalProgress;
    this.pressureOverloadIndicate = pressureOverloadIndicate;
    this.pressureOverloadProgress = pressureOverloadProgress;
    this.pressureProgressLayout = pressureProgressLayout;
    this.pressureRelaxIndicate = pressureRelaxIndicate;
    this.pressureRelaxProgress = pressureRelaxProgress;
    this.pressureTime = pressureTime;
    this.pressureTitle = pressureTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthPressureItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so its layout_* attributes produce no layout params
    // until some container assigns them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthPressureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the result is the inflated root that bind needs. Attaching is
    // done separately by addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.health_pressure_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthPressureItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // When several views are absent, only the earliest in this order is reported. With pressure_iv
    // and pressure_title both missing, for example, the message ends with the pressure_iv resource
    // name.
    missingId: {
      // This lookup runs before the root cast below. If press_value is missing, the exception
      // names it even when the root is not a ConstraintLayout. If press_value is present and the
      // root is of another type, the cast fails with ClassCastException instead.
      id = R.id.press_value;
      TextView pressValue = ViewBindings.findChildViewById(rootView, id);
      if (pressValue == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the card reference is the root cast to
      // ConstraintLayout.
      ConstraintLayout pressureItemCard = (ConstraintLayout) rootView;

      id = R.id.pressure_iv;
      ImageView pressureIv = ViewBindings.findChildViewById(rootView, id);
      if (pressureIv == null) {
        break missingId;
      }

      id = R.id.pressure_label;
      DrawableCenterTextView pressureLabel = ViewBindings.findChildViewById(rootView, id);
      if (pressureLabel == null) {
        break missingId;
      }

      id = R.id.pressure_little_indicate;
      ImageView pressureLittleIndicate = ViewBindings.findChildViewById(rootView, id);
      if (pressureLittleIndicate == null) {
        break missingId;
      }

      id = R.id.pressure_little_progress;
      View pressureLittleProgress = ViewBindings.findChildViewById(rootView, id);
      if (pressureLittleProgress == null) {
        break missingId;
      }

      id = R.id.pressure_no_data;
      TextView pressureNoData = ViewBindings.findChildViewById(rootView, id);
      if (pressureNoData == null) {
        break missingId;
      }

      id = R.id.pressure_normal_indicate;
      ImageView pressureNormalIndicate = ViewBindings.findChildViewById(rootView, id);
      if (pressureNormalIndicate == null) {
        break missingId;
      }

      id = R.id.pressure_normal_progress;
      View pressureNormalProgress = ViewBindings.findChildViewById(rootView, id);
      if (pressureNormalProgress == null) {
        break missingId;
      }

      id = R.id.pressure_overload_indicate;
      ImageView pressureOverloadIndicate = ViewBindings.findChildViewById(rootView, id);
      if (pressureOverloadIndicate == null) {
        break missingId;
      }

      id = R.id.pressure_overload_progress;
      View pressureOverloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pressureOverloadProgress == null) {
        break missingId;
      }

      id = R.id.pressure_progress_layout;
      ConstraintLayout pressureProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (pressureProgressLayout == null) {
        break missingId;
      }

      id = R.id.pressure_relax_indicate;
      ImageView pressureRelaxIndicate = ViewBindings.findChildViewById(rootView, id);
      if (pressureRelaxIndicate == null) {
        break missingId;
      }

      id = R.id.pressure_relax_progress;
      View pressureRelaxProgress = ViewBindings.findChildViewById(rootView, id);
      if (pressureRelaxProgress == null) {
        break missingId;
      }

      id = R.id.pressure_time;
      TextView pressureTime = ViewBindings.findChildViewById(rootView, id);
      if (pressureTime == null) {
        break missingId;
      }

      id = R.id.pressure_title;
      TextView pressureTitle = ViewBindings.findChildViewById(rootView, id);
      if (pressureTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView for getRoot and once as pressureItemCard, so
      // both fields refer to one view.
      return new HealthPressureItemBinding((ConstraintLayout) rootView, pressValue,
          pressureItemCard, pressureIv, pressureLabel, pressureLittleIndicate, pressureLittleProgress,
          pressureNoData, pressureNormalIndicate, pressureNormalProgress, pressureOverloadIndicate,
          pressureOverloadProgress, pressureProgressLayout, pressureRelaxIndicate,
          pressureRelaxProgress, pressureTime, pressureTitle);
    }
    // id here is always the one whose lookup just broke out of the block, so the message points at
    // that single missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
