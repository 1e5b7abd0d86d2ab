/*
 * Wraps the ecg_total_data_month_item layout, whose LinearLayout root doubles as the itemMonth
 * field, and binds its month and year text views. The inflate overloads create the layout and pass
 * its root to bind, which looks up the two texts and throws, naming the first one that is missing.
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

public final class EcgTotalDataMonthItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemMonth;

  @NonNull
  public final TextView monthTv;

  @NonNull
  public final TextView yearTv;

  private EcgTotalDataMonthItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemMonth, @NonNull TextView monthTv, @NonNull TextView yearTv) {
    this.rootView = rootView;
    this.itemMonth = itemMonth;
    this.monthTv = monthTv;
    this.yearTv = yearTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EcgTotalDataMonthItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EcgTotalDataMonthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root that bind expects; the optional
    // addView attaches it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.ecg_total_data_month_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcgTotalDataMonthItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // The cast below runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before a missing ID can be reported.
    missingId: {
      // The root layout itself is the itemMonth view.
      LinearLayout itemMonth = (LinearLayout) rootView;

      id = R.id.month_tv;

      TextView monthTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTv == null) {
        break missingId;
      }

      id = R.id.year_tv;

      TextView yearTv = ViewBindings.findChildViewById(rootView, id);
      if (yearTv == null) {
        break missingId;
      }

      // rootView and itemMonth are the same object, so changes through either field affect one
      // view.
      return new EcgTotalDataMonthItemBinding((LinearLayout) rootView, itemMonth, monthTv, yearTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
