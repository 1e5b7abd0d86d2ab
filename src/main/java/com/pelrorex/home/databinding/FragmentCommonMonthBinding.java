/*
 * Binds the shared month-screen layout into typed fields: a date label, previous and next arrow
 * images and a ViewPager2. inflate creates the tree and passes it to bind, and bind checks the
 * four ids in order. bind throws on the first missing one and otherwise returns a fully populated,
 * immutable binding.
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

public final class FragmentCommonMonthBinding implements ViewBinding {
  /**
   * Root of the month screen. bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commonMonthDate;

  @NonNull
  public final ImageView commonMonthDateNext;

  @NonNull
  public final ImageView commonMonthDatePrev;

  @NonNull
  public final ViewPager2 commonMonthVp;

  private FragmentCommonMonthBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commonMonthDate, @NonNull ImageView commonMonthDateNext,
      @NonNull ImageView commonMonthDatePrev, @NonNull ViewPager2 commonMonthVp) {
    this.rootView = rootView;
    this.commonMonthDate = commonMonthDate;
    this.commonMonthDateNext = commonMonthDateNext;
    this.commonMonthDatePrev = commonMonthDatePrev;
    this.commonMonthVp = commonMonthVp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned, and attaching happens
    // below.
    View root = inflater.inflate(R.layout.fragment_common_month, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonMonthBinding bind(@NonNull View rootView) {
    // Breaks to missingId with the id of the first view that is not found.
    int id;
    // A break from this block skips construction and carries the current id to the error path.
    missingId: {
      id = R.id.common_month_date;
      TextView commonMonthDate = ViewBindings.findChildViewById(rootView, id);
      if (commonMonthDate == null) {
        break missingId;
      }

      id = R.id.common_month_date_next;
      ImageView commonMonthDateNext = ViewBindings.findChildViewById(rootView, id);
      if (commonMonthDateNext == null) {
        break missingId;
      }

      id = R.id.common_month_date_prev;
      ImageView commonMonthDatePrev = ViewBindings.findChildViewById(rootView, id);
      if (commonMonthDatePrev == null) {
        break missingId;
      }

      id = R.id.common_month_vp;
      // The assignment casts to ViewPager2, so a view of another class with this id throws
      // ClassCastException.
      ViewPager2 commonMonthVp = ViewBindings.findChildViewById(rootView, id);
      if (commonMonthVp == null) {
        break missingId;
      }

      // Only built after all four lookups found their views. The cast needs a LinearLayout root.
      return new FragmentCommonMonthBinding((LinearLayout) rootView, commonMonthDate,
          commonMonthDateNext, commonMonthDatePrev, commonMonthVp);
    }
    // Example: if only common_month_vp is missing, id is R.id.common_month_vp and the exception
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
