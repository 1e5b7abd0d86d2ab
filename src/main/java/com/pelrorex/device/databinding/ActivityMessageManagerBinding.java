/*
 * Collects the message-management layout's views into final fields: two switch images, an app-list
 * RecyclerView, the title bar, five text views and a divider. Control runs inflate, then bind,
 * then the private constructor. bind checks ten ids in order and stops at the first absent one,
 * throwing NullPointerException with that view's resource name. Otherwise it wraps the
 * ConstraintLayout root together with the found children.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivityMessageManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The switch states are shown with ImageViews. This binding only holds the references and sets
   * no images or click listeners.
   */
  @NonNull
  public final ImageView ivNotSyncWhenTakeOffSwitch;

  @NonNull
  public final ImageView ivSyncNotificationSwitch;

  /**
   * Only the reference is kept; nothing here sets an adapter on this list.
   */
  @NonNull
  public final RecyclerView rlvAppList;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvNotSyncWhenTakeOffSummary;

  @NonNull
  public final TextView tvNotSyncWhenTakeOffTitle;

  @NonNull
  public final TextView tvSyncAppsTitle;

  @NonNull
  public final TextView tvSyncNotificationSummary;

  @NonNull
  public final TextView tvSyncNotificationTitle;

  @NonNull
  public final View viewDivider;

  /**
   * Argument order mirrors the call at the end of bind. Adjacent parameters share the ImageView or
   * TextView type, so a swap would compile and silently bind the wrong view.
   */
  private ActivityMessageManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNotSyncWhenTakeOffSwitch, @NonNull ImageView ivSyncNotificationSwitch,
      @NonNull RecyclerView rlvAppList, @NonNull TitleBar titleBar,
      @NonNull TextView tvNotSyncWhenTakeOffSummary, @NonNull TextView tvNotSyncWhenTakeOffTitle,
      @NonNull TextView tvSyncAppsTitle, @NonNull TextView tvSyncNotificationSummary,
      @NonNull TextView tvSyncNotificationTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivNotSyncWhenTakeOffSwitch = ivNotSyncWhenTakeOffSwitch;
    this.ivSyncNotificationSwitch = ivSyncNotificationSwitch;
    this.rlvAppList = rlvAppList;
    this.titleBar = titleBar;
    this.tvNotSyncWhenTakeOffSummary = tvNotSyncWhenTakeOffSummary;
    this.tvNotSyncWhenTakeOffTitle = tvNotSyncWhenTakeOffTitle;
    this.tvSyncAppsTitle = tvSyncAppsTitle;
    this.tvSyncNotificationSummary = tvSyncNotificationSummary;
    this.tvSyncNotificationTitle = tvSyncNotificationTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, nothing is attached and the root element's layout_ attributes have no parent
   * to be resolved against.
   */
  @NonNull
  public static ActivityMessageManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call uses false even when attachToParent is true. Inflating with true would return the
    // parent instead of the layout root, and bind would cast and wrap the wrong view.
    View root = inflater.inflate(R.layout.activity_message_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // Example: if only iv_sync_notification_switch is missing, this first lookup passes and the
      // second breaks out with id set to that view's id. The remaining eight lookups never run.
      id = R.id.iv_not_sync_when_take_off_switch;
      ImageView ivNotSyncWhenTakeOffSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivNotSyncWhenTakeOffSwitch == null) {
        break missingId;
      }

      id = R.id.iv_sync_notification_switch;
      ImageView ivSyncNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.rlv_app_list;
      RecyclerView rlvAppList = ViewBindings.findChildViewById(rootView, id);
      if (rlvAppList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_not_sync_when_take_off_summary;
      TextView tvNotSyncWhenTakeOffSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSyncWhenTakeOffSummary == null) {
        break missingId;
      }

      id = R.id.tv_not_sync_when_take_off_title;
      TextView tvNotSyncWhenTakeOffTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSyncWhenTakeOffTitle == null) {
        break missingId;
      }

      id = R.id.tv_sync_apps_title;
      TextView tvSyncAppsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncAppsTitle == null) {
        break missingId;
      }

      id = R.id.tv_sync_notification_summary;
      TextView tvSyncNotificationSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncNotificationSummary == null) {
        break missingId;
      }

      id = R.id.tv_sync_notification_title;
      TextView tvSyncNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncNotificationTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after all ten lookups are non-null. The cast assumes the layout's top element
      // is a ConstraintLayout.
      return new ActivityMessageManagerBinding((ConstraintLayout) rootView,
          ivNotSyncWhenTakeOffSwitch, ivSyncNotificationSwitch, rlvAppList, titleBar,
          tvNotSyncWhenTakeOffSummary, tvNotSyncWhenTakeOffTitle, tvSyncAppsTitle,
          tvSyncNotificationSummary, tvSyncNotificationTitle, viewDivider);
    }
    // Resolves the int id to its name so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
