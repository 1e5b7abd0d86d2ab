/*
 * Wraps the notification manager layout, a LinearLayout root with a settings RecyclerView and a
 * TitleBar, in typed fields. Both inflate methods end in bind, which finds the two children by id
 * and throws if either cannot be found.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivityNotificationManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlvNotificationSettings;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private ActivityNotificationManagerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rlvNotificationSettings, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.rlvNotificationSettings = rlvNotificationSettings;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout parameters for parent. The
    // manual addView below runs only when attachToParent is true and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_notification_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.rlv_notification_settings;
      RecyclerView rlvNotificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (rlvNotificationSettings == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new ActivityNotificationManagerBinding((LinearLayout) rootView, rlvNotificationSettings,
          titleBar);
    }
    // Example: a layout lacking only title_bar passes the first check and breaks out at the
    // second, so the message ends with id/title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
