/*
 * Binds activity_videogo_app_notification_solution, a LinearLayout root with a title bar and a
 * summary TextView, both required. inflate creates the view tree and delegates to bind. bind looks
 * up title_bar and then tv_summary, and throws a NullPointerException naming whichever of the two
 * is missing first.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivityVideogoAppNotificationSolutionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvSummary;

  private ActivityVideogoAppNotificationSolutionBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar titleBar, @NonNull TextView tvSummary) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideogoAppNotificationSolutionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideogoAppNotificationSolutionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only provides layout params, because attachToRoot is false. The inflated
    // view is returned as is and attached manually when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_videogo_app_notification_solution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideogoAppNotificationSolutionBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first required view that is missing.
    int id;
    // Example: if the title bar is found but the summary is not, id has already moved to
    // R.id.tv_summary when the second check breaks out. The message then names tv_summary, not
    // title_bar.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      // Both children are non-null here. The cast throws ClassCastException if the root passed to
      // bind is not a LinearLayout.
      return new ActivityVideogoAppNotificationSolutionBinding((LinearLayout) rootView, titleBar,
          tvSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
