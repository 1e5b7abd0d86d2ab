/*
 * Binds activity_watch_base_setting, whose ConstraintLayout root holds a nested ConstraintLayout
 * row, a switch ImageView, the title bar and two TextViews for schedule sync. The inflate
 * overloads create the tree and pass its root to bind. bind checks the five children in turn and
 * returns a binding only when all are present; otherwise it throws, naming the first missing id.
 * No field of a returned binding is null, since the constructor is reached only after every check
 * passes.
 */
package com.pelrorex.device.databinding;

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

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivityWatchBaseSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout like the root, but a separate view. The root is the view given to bind,
   * while this one is found by the id cl_schedule_sync beneath it.
   */
  @NonNull
  public final ConstraintLayout clScheduleSync;

  @NonNull
  public final ImageView ivScheduleSwitch;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvScheduleSync;

  @NonNull
  public final TextView tvScheduleSyncSummary;

  private ActivityWatchBaseSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clScheduleSync, @NonNull ImageView ivScheduleSwitch,
      @NonNull TitleBar titleBar, @NonNull TextView tvScheduleSync,
      @NonNull TextView tvScheduleSyncSummary) {
    this.rootView = rootView;
    this.clScheduleSync = clScheduleSync;
    this.ivScheduleSwitch = ivScheduleSwitch;
    this.titleBar = titleBar;
    this.tvScheduleSync = tvScheduleSync;
    this.tvScheduleSyncSummary = tvScheduleSyncSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchBaseSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchBaseSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater hands back this layout's root, not parent. The
    // manual addView that follows requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_watch_base_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchBaseSettingBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first required view that is missing.
    int id;
    // Setting id before each lookup means a null result exits the block with that view's id still
    // in place for the error message. Lookups stop at the first miss.
    missingId: {
      id = R.id.cl_schedule_sync;
      ConstraintLayout clScheduleSync = ViewBindings.findChildViewById(rootView, id);
      if (clScheduleSync == null) {
        break missingId;
      }

      id = R.id.iv_schedule_switch;
      ImageView ivScheduleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleSwitch == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_schedule_sync;
      TextView tvScheduleSync = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleSync == null) {
        break missingId;
      }

      id = R.id.tv_schedule_sync_summary;
      TextView tvScheduleSyncSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleSyncSummary == null) {
        break missingId;
      }

      // All five children were found. The root cast fails with ClassCastException if the view
      // given to bind is not a ConstraintLayout.
      return new ActivityWatchBaseSettingBinding((ConstraintLayout) rootView, clScheduleSync,
          ivScheduleSwitch, titleBar, tvScheduleSync, tvScheduleSyncSummary);
    }
    // Example: if tv_schedule_sync_summary is the only absent view, the first four checks pass and
    // the fifth breaks out. The message then ends with package:id/tv_schedule_sync_summary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
