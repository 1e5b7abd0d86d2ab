/*
 * Binds the main tab page: a root RelativeLayout, a content FrameLayout, a bottom LinearLayout,
 * and four tab groups (device, home, mine, sport), each made of a ConstraintLayout, an ImageView
 * and a TextView. Either inflate overload inflates the layout and hands the root to bind. bind
 * resolves all fourteen child IDs in a fixed order and builds the object only when every one is
 * present; otherwise it throws a NullPointerException naming the first absent ID. Each tab's
 * container, icon and label are separate flat fields rather than a nested binding, so callers
 * reach any tab view directly.
 */
package com.videogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.R;

public final class MaintabPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final ImageView tabDeviceIv;

  @NonNull
  public final ConstraintLayout tabDeviceLayout;

  @NonNull
  public final TextView tabDeviceTv;

  @NonNull
  public final ImageView tabHomeIv;

  @NonNull
  public final ConstraintLayout tabHomeLayout;

  @NonNull
  public final TextView tabHomeTv;

  @NonNull
  public final ImageView tabMineIv;

  @NonNull
  public final ConstraintLayout tabMineLayout;

  @NonNull
  public final TextView tabMineTv;

  @NonNull
  public final ImageView tabSportIv;

  @NonNull
  public final ConstraintLayout tabSportLayout;

  @NonNull
  public final TextView tabSportTv;

  /**
   * Four ImageView, four ConstraintLayout and four TextView parameters share types, so arguments
   * passed in the wrong position still compile and silently bind the wrong tab; keep the call in
   * bind in this exact order.
   */
  private MaintabPageBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomView,
      @NonNull FrameLayout mainContent, @NonNull ImageView tabDeviceIv,
      @NonNull ConstraintLayout tabDeviceLayout, @NonNull TextView tabDeviceTv,
      @NonNull ImageView tabHomeIv, @NonNull ConstraintLayout tabHomeLayout,
      @NonNull TextView tabHomeTv, @NonNull ImageView tabMineIv,
      @NonNull ConstraintLayout tabMineLayout, @NonNull TextView tabMineTv,
      @NonNull ImageView tabSportIv, @NonNull ConstraintLayout tabSportLayout,
      @NonNull TextView tabSportTv) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.mainContent = mainContent;
    this.tabDeviceIv = tabDeviceIv;
    this.tabDeviceLayout = tabDeviceLayout;
    this.tabDeviceTv = tabDeviceTv;
    this.tabHomeIv = tabHomeIv;
    this.tabHomeLayout = tabHomeLayout;
    this.tabHomeTv = tabHomeTv;
    this.tabMineIv = tabMineIv;
    this.tabMineLayout = tabMineLayout;
    this.tabMineTv = tabMineTv;
    this.tabSportIv = tabSportIv;
    this.tabSportLayout = tabSportLayout;
    this.tabSportTv = tabSportTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaintabPageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout parameters and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaintabPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than the parent, which
    // bind must cast to RelativeLayout; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.maintab_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaintabPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The checks run in field order, tab by tab, so if tab_home_tv and tab_sport_iv are both
    // missing, only tab_home_tv is reported because it is checked first.
    missingId: {
      id = R.id.bottom_view;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.tab_device_iv;
      // If the view under tab_device_iv is not an ImageView, the implicit cast from the generic
      // lookup throws ClassCastException here instead of reaching the NullPointerException below;
      // the same holds for every typed lookup in this block.
      ImageView tabDeviceIv = ViewBindings.findChildViewById(rootView, id);
      if (tabDeviceIv == null) {
        break missingId;
      }

      id = R.id.tab_device_layout;
      ConstraintLayout tabDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabDeviceLayout == null) {
        break missingId;
      }

      id = R.id.tab_device_tv;
      TextView tabDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (tabDeviceTv == null) {
        break missingId;
      }

      id = R.id.tab_home_iv;
      ImageView tabHomeIv = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeIv == null) {
        break missingId;
      }

      id = R.id.tab_home_layout;
      ConstraintLayout tabHomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeLayout == null) {
        break missingId;
      }

      id = R.id.tab_home_tv;
      TextView tabHomeTv = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeTv == null) {
        break missingId;
      }

      id = R.id.tab_mine_iv;
      ImageView tabMineIv = ViewBindings.findChildViewById(rootView, id);
      if (tabMineIv == null) {
        break missingId;
      }

      id = R.id.tab_mine_layout;
      ConstraintLayout tabMineLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabMineLayout == null) {
        break missingId;
      }

      id = R.id.tab_mine_tv;
      TextView tabMineTv = ViewBindings.findChildViewById(rootView, id);
      if (tabMineTv == null) {
        break missingId;
      }

      id = R.id.tab_sport_iv;
      ImageView tabSportIv = ViewBindings.findChildViewById(rootView, id);
      if (tabSportIv == null) {
        break missingId;
      }

      id = R.id.tab_sport_layout;
      ConstraintLayout tabSportLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabSportLayout == null) {
        break missingId;
      }

      id = R.id.tab_sport_tv;
      TextView tabSportTv = ViewBindings.findChildViewById(rootView, id);
      if (tabSportTv == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; any other root type throws ClassCastException
      // after all the lookups have succeeded.
      return new MaintabPageBinding((RelativeLayout) rootView, bottomView, mainContent,
          tabDeviceIv, tabDeviceLayout, tabDeviceTv, tabHomeIv, tabHomeLayout, tabHomeTv, tabMineIv,
          tabMineLayout, tabMineTv, tabSportIv, tabSportLayout, tabSportTv);
    }
    // Reached only by a break: if tab_mine_layout is missing, id equals R.id.tab_mine_layout and
    // the message ends with its package:id/tab_mine_layout name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
