/*
 * Binds the heart_week_month_legend_layout tree, a LinearLayout holding three legend text views
 * and one untyped view. inflate creates the tree and passes it to bind. bind resolves all four
 * children by ID and either builds the binding or throws naming the first missing ID.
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
 * Holds the LinearLayout root and four required children; instances exist only after bind has
 * found all of them.
 */
public final class HeartWeekMonthLegendLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView abnormalTv;

  @NonNull
  public final TextView afAbnormalTv;

  @NonNull
  public final TextView normalTv;

  /**
   * Typed as plain View, so any kind of view carrying the view_place ID satisfies the lookup.
   */
  @NonNull
  public final View viewPlace;

  private HeartWeekMonthLegendLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView abnormalTv, @NonNull TextView afAbnormalTv, @NonNull TextView normalTv,
      @NonNull View viewPlace) {
    this.rootView = rootView;
    this.abnormalTv = abnormalTv;
    this.afAbnormalTv = afAbnormalTv;
    this.normalTv = normalTv;
    this.viewPlace = viewPlace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartWeekMonthLegendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  /**
   * Attaches through addView only when attachToParent is true, which throws if parent is null.
   */
  @NonNull
  public static HeartWeekMonthLegendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.heart_week_month_legend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks abnormal_tv, af_abnormal_tv, normal_tv and view_place in that order and reports the
   * first one absent.
   */
  @NonNull
  public static HeartWeekMonthLegendLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.abnormal_tv;
      TextView abnormalTv = ViewBindings.findChildViewById(rootView, id);
      if (abnormalTv == null) {
        break missingId;
      }

      id = R.id.af_abnormal_tv;
      TextView afAbnormalTv = ViewBindings.findChildViewById(rootView, id);
      if (afAbnormalTv == null) {
        break missingId;
      }

      id = R.id.normal_tv;
      TextView normalTv = ViewBindings.findChildViewById(rootView, id);
      if (normalTv == null) {
        break missingId;
      }

      id = R.id.view_place;
      View viewPlace = ViewBindings.findChildViewById(rootView, id);
      if (viewPlace == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so a root of another type throws ClassCastException after
      // the lookups pass.
      return new HeartWeekMonthLegendLayoutBinding((LinearLayout) rootView, abnormalTv,
          afAbnormalTv, normalTv, viewPlace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
