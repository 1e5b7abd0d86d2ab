/*
 * Holds typed references to the views of the view_plug_edit layout, so callers can reach its seek
 * bar, two lists, tabs, key-frame buttons and labels without repeated id lookups. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up the fourteen child ids in
 * a fixed order and constructs the object only when every one is found. The first missing view
 * stops the lookups and throws with that id's resource name. The fields are final, and the root
 * must be a LinearLayout for the cast in bind to succeed.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.veltatix.video.R;
import com.veltatix.video.base.view.ScaleView;
import com.veltatix.video.myvideo.view.ColorSeekBar;

public final class ViewPlugEditBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorSeekBar corlorSeekbar;

  @NonNull
  public final RelativeLayout coronaLayout;

  @NonNull
  public final ImageView imageAddPlugMenu;

  @NonNull
  public final ImageView ivAddKeyFrame;

  @NonNull
  public final ImageView ivAddKeyFrameCurve;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView plugRecyclerview;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout rootAdjust;

  @NonNull
  public final LinearLayout rootKeyFrame;

  @NonNull
  public final ScaleView scaleview;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAddPlugDesc;

  @NonNull
  public final TextView tvCorona;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found in the tree.
   */
  private ViewPlugEditBinding(@NonNull LinearLayout rootView, @NonNull ColorSeekBar corlorSeekbar,
      @NonNull RelativeLayout coronaLayout, @NonNull ImageView imageAddPlugMenu,
      @NonNull ImageView ivAddKeyFrame, @NonNull ImageView ivAddKeyFrameCurve,
      @NonNull ImageView ivBack, @NonNull RecyclerView plugRecyclerview,
      @NonNull RecyclerView recyclerview, @NonNull RelativeLayout rootAdjust,
      @NonNull LinearLayout rootKeyFrame, @NonNull ScaleView scaleview,
      @NonNull TabLayout tabLayout, @NonNull TextView tvAddPlugDesc, @NonNull TextView tvCorona) {
    this.rootView = rootView;
    this.corlorSeekbar = corlorSeekbar;
    this.coronaLayout = coronaLayout;
    this.imageAddPlugMenu = imageAddPlugMenu;
    this.ivAddKeyFrame = ivAddKeyFrame;
    this.ivAddKeyFrameCurve = ivAddKeyFrameCurve;
    this.ivBack = ivBack;
    this.plugRecyclerview = plugRecyclerview;
    this.recyclerview = recyclerview;
    this.rootAdjust = rootAdjust;
    this.rootKeyFrame = rootKeyFrame;
    this.scaleview = scaleview;
    this.tabLayout = tabLayout;
    this.tvAddPlugDesc = tvAddPlugDesc;
    this.tvCorona = tvCorona;
  }

  /**
   * When inflating without attaching, the caller must place this view on screen itself, for
   * example through setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing no parent and false, so the root gets no layout params from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static ViewPlugEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlugEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root. Attaching is left false
    // because inflate would then return the parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.view_plug_edit, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlugEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores its id before the lookup, so the order of the steps decides which name is
    // reported. If iv_back and tv_corona were both absent, the checks stop at iv_back and only
    // iv_back appears in the message.
    missingId: {
      id = R.id.corlor_seekbar;
      ColorSeekBar corlorSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (corlorSeekbar == null) {
        break missingId;
      }

      id = R.id.corona_layout;
      RelativeLayout coronaLayout = ViewBindings.findChildViewById(rootView, id);
      if (coronaLayout == null) {
        break missingId;
      }

      id = R.id.image_add_plug_menu;
      ImageView imageAddPlugMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageAddPlugMenu == null) {
        break missingId;
      }

      id = R.id.iv_add_key_frame;
      ImageView ivAddKeyFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivAddKeyFrame == null) {
        break missingId;
      }

      id = R.id.iv_add_key_frame_curve;
      ImageView ivAddKeyFrameCurve = ViewBindings.findChildViewById(rootView, id);
      if (ivAddKeyFrameCurve == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.plug_recyclerview;
      RecyclerView plugRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (plugRecyclerview == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.root_adjust;
      RelativeLayout rootAdjust = ViewBindings.findChildViewById(rootView, id);
      if (rootAdjust == null) {
        break missingId;
      }

      id = R.id.root_key_frame;
      LinearLayout rootKeyFrame = ViewBindings.findChildViewById(rootView, id);
      if (rootKeyFrame == null) {
        break missingId;
      }

      id = R.id.scaleview;
      ScaleView scaleview = ViewBindings.findChildViewById(rootView, id);
      if (scaleview == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_plug_desc;
      TextView tvAddPlugDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPlugDesc == null) {
        break missingId;
      }

      id = R.id.tv_corona;
      TextView tvCorona = ViewBindings.findChildViewById(rootView, id);
      if (tvCorona == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups have returned views.
      return new ViewPlugEditBinding((LinearLayout) rootView, corlorSeekbar, coronaLayout,
          imageAddPlugMenu, ivAddKeyFrame, ivAddKeyFrameCurve, ivBack, plugRecyclerview,
          recyclerview, rootAdjust, rootKeyFrame, scaleview, tabLayout, tvAddPlugDesc, tvCorona);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
