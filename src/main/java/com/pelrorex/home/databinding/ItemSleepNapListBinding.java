/*
 * Holds a list row layout rooted in a ConstraintLayout with two text views. inflate creates the
 * row, optionally adds it to a parent, and hands the root to bind. bind finds item_time_range and
 * then item_total by id. The holder is built only when both exist; otherwise the exception names
 * the missing one.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class ItemSleepNapListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemTimeRange;

  @NonNull
  public final TextView itemTotal;

  private ItemSleepNapListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemTimeRange, @NonNull TextView itemTotal) {
    this.rootView = rootView;
    this.itemTimeRange = itemTimeRange;
    this.itemTotal = itemTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSleepNapListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSleepNapListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root is the row itself and the parent is used only
    // for layout params. addView below attaches the row when asked, and then the parent must not
    // be null.
    View root = inflater.inflate(R.layout.item_sleep_nap_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSleepNapListBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing lookup, for example item_total when only that view is
    // missing.
    missingId: {
      id = R.id.item_time_range;
      TextView itemTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeRange == null) {
        break missingId;
      }

      id = R.id.item_total;
      TextView itemTotal = ViewBindings.findChildViewById(rootView, id);
      if (itemTotal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a ConstraintLayout.
      return new ItemSleepNapListBinding((ConstraintLayout) rootView, itemTimeRange, itemTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
