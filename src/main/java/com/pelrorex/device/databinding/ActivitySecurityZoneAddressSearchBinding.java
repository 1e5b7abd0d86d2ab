/*
 * Binds the nine child views of the security zone address search layout to typed fields: a search
 * field, clear, cancel and search icons, a result list with its no-result text, and a plain
 * divider view. Callers inflate through inflate or pass an already inflated view to bind. bind
 * checks each id in order and throws, naming the first one that is absent. The root must be a
 * RelativeLayout for bind to succeed.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;

public final class ActivitySecurityZoneAddressSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flResult;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Typed as ConstraintLayout, so a view of another class under ll_address_search makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llAddressSearch;

  @NonNull
  public final ListView lvSearchResult;

  @NonNull
  public final TextView tvNoResult;

  /**
   * Declared as a plain View, so bind accepts any view class that has the view_divider id.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Private and filled only from bind. The three ImageView parameters sit next to each other, so
   * their order at the call must match ivCancel, ivClear and ivSearch.
   */
  private ActivitySecurityZoneAddressSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etSearch, @NonNull FrameLayout flResult, @NonNull ImageView ivCancel,
      @NonNull ImageView ivClear, @NonNull ImageView ivSearch,
      @NonNull ConstraintLayout llAddressSearch, @NonNull ListView lvSearchResult,
      @NonNull TextView tvNoResult, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flResult = flResult;
    this.ivCancel = ivCancel;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.llAddressSearch = llAddressSearch;
    this.lvSearchResult = lvSearchResult;
    this.tvNoResult = tvNoResult;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityZoneAddressSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityZoneAddressSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The view is added to parent below only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_security_zone_address_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityZoneAddressSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_result;
      FrameLayout flResult = ViewBindings.findChildViewById(rootView, id);
      if (flResult == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_address_search;
      ConstraintLayout llAddressSearch = ViewBindings.findChildViewById(rootView, id);
      if (llAddressSearch == null) {
        break missingId;
      }

      id = R.id.lv_search_result;
      ListView lvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (lvSearchResult == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      // Last lookup. Because it is typed View, only an absent id can stop binding here, not a
      // class mismatch.
      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // All nine children were found, and the cast now requires the view passed to bind to be a
      // RelativeLayout.
      return new ActivitySecurityZoneAddressSearchBinding((RelativeLayout) rootView, etSearch,
          flResult, ivCancel, ivClear, ivSearch, llAddressSearch, lvSearchResult, tvNoResult,
          viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
