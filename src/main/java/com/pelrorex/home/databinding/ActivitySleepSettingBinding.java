/*
 * Gives typed access to the sleep setting layout's views. Either inflate overload builds the view
 * tree and passes its root to bind. bind looks up each required child by ID and throws as soon as
 * one is absent. The resulting object only holds these references and keeps no other state.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.videogo.widget.TitleBar;

public final class ActivitySleepSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton monitorBt;

  @NonNull
  public final TextView monitorDesc;

  @NonNull
  public final TextView monitorTitle;

  @NonNull
  public final TitleBar sleepSettingTitleBar;

  private ActivitySleepSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton monitorBt, @NonNull TextView monitorDesc,
      @NonNull TextView monitorTitle, @NonNull TitleBar sleepSettingTitleBar) {
    this.rootView = rootView;
    this.monitorBt = monitorBt;
    this.monitorDesc = monitorDesc;
    this.monitorTitle = monitorTitle;
    this.sleepSettingTitleBar = sleepSettingTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySleepSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root, while false keeps it
    // detached until the explicit addView below. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_sleep_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this labeled block leaves
    // id naming the first missing view, in the order checked below.
    missingId: {
      id = R.id.monitor_bt;
      ImageButton monitorBt = ViewBindings.findChildViewById(rootView, id);
      if (monitorBt == null) {
        break missingId;
      }

      id = R.id.monitor_desc;
      TextView monitorDesc = ViewBindings.findChildViewById(rootView, id);
      if (monitorDesc == null) {
        break missingId;
      }

      id = R.id.monitor_title;
      TextView monitorTitle = ViewBindings.findChildViewById(rootView, id);
      if (monitorTitle == null) {
        break missingId;
      }

      id = R.id.sleep_setting_title_bar;
      TitleBar sleepSettingTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (sleepSettingTitleBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type fails here with a
      // ClassCastException instead of the missing-ID error.
      return new ActivitySleepSettingBinding((LinearLayout) rootView, monitorBt, monitorDesc,
          monitorTitle, sleepSettingTitleBar);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
