/*
 * Gives typed access to the fragment_common_week layout: a TextView, two ImageViews and a
 * ViewPager2 under a LinearLayout root. Both inflate overloads build the view tree and end in
 * bind, which resolves the four children by id and throws if any is absent. A binding is therefore
 * only constructed with every field set.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelrorex.home.R;

public final class FragmentCommonWeekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commonWeekDate;

  @NonNull
  public final ImageView commonWeekDateNext;

  @NonNull
  public final ImageView commonWeekDatePrev;

  @NonNull
  public final ViewPager2 commonWeekVp;

  private FragmentCommonWeekBinding(@NonNull LinearLayout rootView, @NonNull TextView commonWeekDate,
      @NonNull ImageView commonWeekDateNext, @NonNull ImageView commonWeekDatePrev,
      @NonNull ViewPager2 commonWeekVp) {
    this.rootView = rootView;
    this.commonWeekDate = commonWeekDate;
    this.commonWeekDateNext = commonWeekDateNext;
    this.commonWeekDatePrev = commonWeekDatePrev;
    this.commonWeekVp = commonWeekVp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonWeekBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, and the addView below attaches it
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_common_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonWeekBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.common_week_date;
      TextView commonWeekDate = ViewBindings.findChildViewById(rootView, id);
      if (commonWeekDate == null) {
        break missingId;
      }

      id = R.id.common_week_date_next;
      ImageView commonWeekDateNext = ViewBindings.findChildViewById(rootView, id);
      if (commonWeekDateNext == null) {
        break missingId;
      }

      id = R.id.common_week_date_prev;
      ImageView commonWeekDatePrev = ViewBindings.findChildViewById(rootView, id);
      if (commonWeekDatePrev == null) {
        break missingId;
      }

      id = R.id.common_week_vp;
      ViewPager2 commonWeekVp = ViewBindings.findChildViewById(rootView, id);
      if (commonWeekVp == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four lookups pass, so a root of another type
      // throws ClassCastException here instead of the missing-view error.
      return new FragmentCommonWeekBinding((LinearLayout) rootView, commonWeekDate,
          commonWeekDateNext, commonWeekDatePrev, commonWeekVp);
    }
    // id still holds the lookup that failed. For example, if common_week_date_next is absent, the
    // break leaves that id set and the prev and pager lookups never run; getResourceName then
    // gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
