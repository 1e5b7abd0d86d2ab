/*
 * Binds the activity_sports_device layout, whose root must be a ConstraintLayout, to nine typed
 * view fields, including a TabLayout and a ViewPager2. Either inflate overload inflates the tree
 * and passes it to bind. bind checks each id in order and builds the instance only when all are
 * present. The first absent id ends the lookups and is reported through its resource name in a
 * NullPointerException.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pelrorex.device.R;

public final class ActivitySportsDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDeviceAdd;

  @NonNull
  public final ScrollView groupEmptyView;

  @NonNull
  public final ImageView imgMoreSetting;

  @NonNull
  public final ImageView ivDeviceAdd;

  @NonNull
  public final ImageView ivDevicePreview;

  @NonNull
  public final TabLayout tabDevice;

  /**
   * tipsDot is typed as plain View, so only its presence is checked, not its class.
   */
  @NonNull
  public final View tipsDot;

  @NonNull
  public final TextView tvDeviceTitle;

  /**
   * ViewPager2 and TabLayout are found as separate views, and nothing here connects them, so
   * linking tabs to pages is left to the caller.
   */
  @NonNull
  public final ViewPager2 viewPagerDevice;

  private ActivitySportsDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDeviceAdd, @NonNull ScrollView groupEmptyView,
      @NonNull ImageView imgMoreSetting, @NonNull ImageView ivDeviceAdd,
      @NonNull ImageView ivDevicePreview, @NonNull TabLayout tabDevice, @NonNull View tipsDot,
      @NonNull TextView tvDeviceTitle, @NonNull ViewPager2 viewPagerDevice) {
    this.rootView = rootView;
    this.btnDeviceAdd = btnDeviceAdd;
    this.groupEmptyView = groupEmptyView;
    this.imgMoreSetting = imgMoreSetting;
    this.ivDeviceAdd = ivDeviceAdd;
    this.ivDevicePreview = ivDevicePreview;
    this.tabDevice = tabDevice;
    this.tipsDot = tipsDot;
    this.tvDeviceTitle = tvDeviceTitle;
    this.viewPagerDevice = viewPagerDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportsDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportsDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. When attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_sports_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportsDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so that, on a break, id names the missing view. For
    // example, if only tab_device is absent, the first five checks pass and the error names
    // tab_device.
    missingId: {
      id = R.id.btn_device_add;
      Button btnDeviceAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceAdd == null) {
        break missingId;
      }

      id = R.id.group_empty_view;
      ScrollView groupEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (groupEmptyView == null) {
        break missingId;
      }

      id = R.id.img_more_setting;
      ImageView imgMoreSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgMoreSetting == null) {
        break missingId;
      }

      id = R.id.iv_device_add;
      ImageView ivDeviceAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceAdd == null) {
        break missingId;
      }

      id = R.id.iv_device_preview;
      ImageView ivDevicePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePreview == null) {
        break missingId;
      }

      id = R.id.tab_device;
      TabLayout tabDevice = ViewBindings.findChildViewById(rootView, id);
      if (tabDevice == null) {
        break missingId;
      }

      id = R.id.tips_dot;
      View tipsDot = ViewBindings.findChildViewById(rootView, id);
      if (tipsDot == null) {
        break missingId;
      }

      id = R.id.tv_device_title;
      TextView tvDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTitle == null) {
        break missingId;
      }

      id = R.id.view_pager_device;
      ViewPager2 viewPagerDevice = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerDevice == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout. A different root class
      // throws ClassCastException here even when every id was found.
      return new ActivitySportsDeviceBinding((ConstraintLayout) rootView, btnDeviceAdd,
          groupEmptyView, imgMoreSetting, ivDeviceAdd, ivDevicePreview, tabDevice, tipsDot,
          tvDeviceTitle, viewPagerDevice);
    }
    // getResourceName gives the full name of the id that caused the break, which becomes the end
    // of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
