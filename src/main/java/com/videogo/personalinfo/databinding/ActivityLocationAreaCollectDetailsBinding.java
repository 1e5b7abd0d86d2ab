/*
 * Binds the location-area collection details screen, whose activity_location_area_collect_details
 * layout has a ConstraintLayout root. Besides plain views it holds a nested binding for the
 * included empty-data view. bind finds that view as a plain View, passes it to
 * ViewEmptyDataBinding.bind, and then continues with the remaining lookups. Callers reach the
 * nested binding's own members through emptyView.
 */
package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;
import com.videogo.widget.TitleBar;

public final class ActivityLocationAreaCollectDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding object rather than a View, so the included layout's children are reached
   * through that binding's own members.
   */
  @NonNull
  public final ViewEmptyDataBinding emptyView;

  @NonNull
  public final LinearLayout llAreaInfo;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAreaName;

  @NonNull
  public final TextView tvCollectTimes;

  @NonNull
  public final TextView tvDateRange;

  private ActivityLocationAreaCollectDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewEmptyDataBinding emptyView, @NonNull LinearLayout llAreaInfo,
      @NonNull ScrollView svContent, @NonNull TitleBar titleBar, @NonNull TextView tvAreaName,
      @NonNull TextView tvCollectTimes, @NonNull TextView tvDateRange) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.llAreaInfo = llAreaInfo;
    this.svContent = svContent;
    this.titleBar = titleBar;
    this.tvAreaName = tvAreaName;
    this.tvCollectTimes = tvCollectTimes;
    this.tvDateRange = tvDateRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationAreaCollectDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must not be null when attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static ActivityLocationAreaCollectDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location_area_collect_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationAreaCollectDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.empty_view;
      // Kept as a plain View because it is used only as the argument to the nested binding's bind,
      // and no cast to a container type happens here.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // If this nested bind throws, the exception propagates from here before ll_area_info or any
      // later view is checked, and this method's own missing-view message is not produced.
      ViewEmptyDataBinding binding_emptyView = ViewEmptyDataBinding.bind(emptyView);

      // From here on, each step follows the single-view pattern: a missing ll_area_info breaks
      // with id set to R.id.ll_area_info.
      id = R.id.ll_area_info;
      LinearLayout llAreaInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAreaInfo == null) {
        break missingId;
      }

      id = R.id.sv_content;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_area_name;
      TextView tvAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaName == null) {
        break missingId;
      }

      id = R.id.tv_collect_times;
      TextView tvCollectTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectTimes == null) {
        break missingId;
      }

      id = R.id.tv_date_range;
      TextView tvDateRange = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRange == null) {
        break missingId;
      }

      // binding_emptyView is passed instead of the raw emptyView, so the field holds the nested
      // binding. The root must be a ConstraintLayout for the cast to succeed.
      return new ActivityLocationAreaCollectDetailsBinding((ConstraintLayout) rootView,
          binding_emptyView, llAreaInfo, svContent, titleBar, tvAreaName, tvCollectTimes,
          tvDateRange);
    }
    // Only failures among this method's own seven lookups reach this line, and id is the one that
    // just failed, for example R.id.tv_date_range when that is the only absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
