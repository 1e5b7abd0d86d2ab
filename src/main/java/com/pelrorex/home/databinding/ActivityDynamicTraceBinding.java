/*
 * Holds a typed reference to every view in the activity_dynamic_trace layout, so callers read
 * fields instead of searching by id. Callers get an instance either from inflate, which builds the
 * layout and then delegates to bind, or from bind on a view tree that already exists. bind looks
 * up each required view in a fixed order and throws as soon as one is absent, so a returned
 * instance has every field set. The share panel is exposed as its own
 * ItemShareTypeSelectPanelBinding rather than as a raw view, so its children are reached through
 * that nested object.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.mapapi.map.MapView;
import com.pelrorex.home.R;
import com.videogo.widget.ImageViewCircle;

/**
 * Every field is final and is set only through the private constructor, which only bind calls, so
 * an instance cannot be partly filled or changed later.
 */
public final class ActivityDynamicTraceBinding implements ViewBinding {
  /**
   * The root passed to bind, stored as a ConstraintLayout because bind casts it to that type;
   * getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSaveAndShare;

  @NonNull
  public final LinearLayout groupLoading;

  /**
   * Nested binding for the included share panel, built in bind from the view found under
   * group_share_panel; the panel's children are read through its fields, not from this class.
   */
  @NonNull
  public final ItemShareTypeSelectPanelBinding groupSharePanel;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageButton ibPlayTrace;

  @NonNull
  public final ImageViewCircle ivAvatar;

  @NonNull
  public final ImageView ivLoadingIcon;

  @NonNull
  public final ImageView ivSportType;

  @NonNull
  public final LottieAnimationView lavSportType;

  @NonNull
  public final ConstraintLayout layoutDataDetail;

  @NonNull
  public final ConstraintLayout layoutDistance;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final View shadowBottom;

  @NonNull
  public final View shadowTop;

  @NonNull
  public final TextView tvConsume;

  @NonNull
  public final TextView tvDataSource;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceUnit;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvStepCount;

  @NonNull
  public final TextView tvTime;

  /**
   * Takes the views in the same order bind finds them and stores them without checks, because bind
   * has already rejected any null before it gets here.
   */
  private ActivityDynamicTraceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSaveAndShare, @NonNull LinearLayout groupLoading,
      @NonNull ItemShareTypeSelectPanelBinding groupSharePanel, @NonNull ImageButton ibBack,
      @NonNull ImageButton ibPlayTrace, @NonNull ImageViewCircle ivAvatar,
      @NonNull ImageView ivLoadingIcon, @NonNull ImageView ivSportType,
      @NonNull LottieAnimationView lavSportType, @NonNull ConstraintLayout layoutDataDetail,
      @NonNull ConstraintLayout layoutDistance, @NonNull MapView mapView,
      @NonNull View shadowBottom, @NonNull View shadowTop, @NonNull TextView tvConsume,
      @NonNull TextView tvDataSource, @NonNull TextView tvDistance,
      @NonNull TextView tvDistanceUnit, @NonNull TextView tvDuration, @NonNull TextView tvNickname,
      @NonNull TextView tvSpeed, @NonNull TextView tvStepCount, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnSaveAndShare = btnSaveAndShare;
    this.groupLoading = groupLoading;
    this.groupSharePanel = groupSharePanel;
    this.ibBack = ibBack;
    this.ibPlayTrace = ibPlayTrace;
    this.ivAvatar = ivAvatar;
    this.ivLoadingIcon = ivLoadingIcon;
    this.ivSportType = ivSportType;
    this.lavSportType = lavSportType;
    this.layoutDataDetail = layoutDataDetail;
    this.layoutDistance = layoutDistance;
    this.mapView = mapView;
    this.shadowBottom = shadowBottom;
    this.shadowTop = shadowTop;
    this.tvConsume = tvConsume;
    this.tvDataSource = tvDataSource;
    this.tvDistance = tvDistance;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvDuration = tvDuration;
    this.tvNickname = tvNickname;
    this.tvSpeed = tvSpeed;
    this.tvStepCount = tvStepCount;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicTraceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicTraceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent but always with attach set to false, so the parent only
    // supplies layout params for the root. The actual attach is the explicit addView below, done
    // only when attachToParent is true, which therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dynamic_trace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown after the root
    // has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicTraceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the view that failed.
    // Example: if btn_save_and_share and group_loading exist but group_share_panel does not, the
    // third check breaks with id equal to R.id.group_share_panel, no later view is looked up, and
    // the thrown message names that resource.
    missingId: {
      id = R.id.btn_save_and_share;
      Button btnSaveAndShare = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAndShare == null) {
        break missingId;
      }

      id = R.id.group_loading;
      LinearLayout groupLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupLoading == null) {
        break missingId;
      }

      id = R.id.group_share_panel;
      View groupSharePanel = ViewBindings.findChildViewById(rootView, id);
      if (groupSharePanel == null) {
        break missingId;
      }
      // Binding the included panel here means its own bind can throw for a missing child of the
      // panel before any of the later ids in this block are checked.
      ItemShareTypeSelectPanelBinding binding_groupSharePanel = ItemShareTypeSelectPanelBinding.bind(groupSharePanel);

      id = R.id.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.ib_play_trace;
      ImageButton ibPlayTrace = ViewBindings.findChildViewById(rootView, id);
      if (ibPlayTrace == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageViewCircle ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_loading_icon;
      ImageView ivLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingIcon == null) {
        break missingId;
      }

      id = R.id.iv_sport_type;
      ImageView ivSportType = ViewBindings.findChildViewById(rootView, id);
      if (ivSportType == null) {
        break missingId;
      }

      id = R.id.lav_sport_type;
      LottieAnimationView lavSportType = ViewBindings.findChildViewById(rootView, id);
      if (lavSportType == null) {
        break missingId;
      }

      id = R.id.layout_data_detail;
      ConstraintLayout layoutDataDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDataDetail == null) {
        break missingId;
      }

      id = R.id.layout_distance;
      ConstraintLayout layoutDistance = ViewBindings.findChildViewById(rootView, id);
      if (layoutDistance == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.shadow_bottom;
      View shadowBottom = ViewBindings.findChildViewById(rootView, id);
      if (shadowBottom == null) {
        break missingId;
      }

      id = R.id.shadow_top;
      View shadowTop = ViewBindings.findChildViewById(rootView, id);
      if (shadowTop == null) {
        break missingId;
      }

      id = R.id.tv_consume;
      TextView tvConsume = ViewBindings.findChildViewById(rootView, id);
      if (tvConsume == null) {
        break missingId;
      }

      id = R.id.tv_data_source;
      TextView tvDataSource = ViewBindings.findChildViewById(rootView, id);
      if (tvDataSource == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_distance_unit;
      TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_step_count;
      TextView tvStepCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStepCount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type raises
      // ClassCastException here even though every child was found.
      return new ActivityDynamicTraceBinding((ConstraintLayout) rootView, btnSaveAndShare,
          groupLoading, binding_groupSharePanel, ibBack, ibPlayTrace, ivAvatar, ivLoadingIcon,
          ivSportType, lavSportType, layoutDataDetail, layoutDistance, mapView, shadowBottom,
          shadowTop, tvConsume, tvDataSource, tvDistance, tvDistanceUnit, tvDuration, tvNickname,
          tvSpeed, tvStepCount, tvTime);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
