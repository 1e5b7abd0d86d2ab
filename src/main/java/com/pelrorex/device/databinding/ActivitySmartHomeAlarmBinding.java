/*
 * Binds the activity_smart_home_alarm layout: a ConstraintLayout root holding one RecyclerView and
 * a TitleBar. inflate builds the tree and calls bind. bind finds both children by ID in that order
 * and throws, naming the first one missing.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivitySmartHomeAlarmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView deviceRv;

  @NonNull
  public final TitleBar titleBar;

  private ActivitySmartHomeAlarmBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView deviceRv, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.deviceRv = deviceRv;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartHomeAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartHomeAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false, so the returned view is the layout root and not parent. Any attaching is done
    // by addView just below.
    View root = inflater.inflate(R.layout.activity_smart_home_alarm, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartHomeAlarmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.device_rv;
      RecyclerView deviceRv = ViewBindings.findChildViewById(rootView, id);
      if (deviceRv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Both views were found. The cast assumes the layout's top element is a ConstraintLayout.
      return new ActivitySmartHomeAlarmBinding((ConstraintLayout) rootView, deviceRv, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
