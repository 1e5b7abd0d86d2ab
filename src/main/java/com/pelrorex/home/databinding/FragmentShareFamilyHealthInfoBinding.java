/*
 * Binds the share-family health layout, whose root is a SwipeRefreshLayout holding a RecyclerView,
 * an empty-data container, a location card, emergency call text views and a nested sport progress
 * binding. Callers can use either inflate method, which inflate the layout and pass the result to
 * bind, or call bind directly. bind resolves ten views by id, in declaration order. It takes
 * refreshLayout from the root itself instead of looking it up. The first id that cannot be found
 * stops the process with a NullPointerException that names it. As a result, a returned binding
 * never holds a null field.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class FragmentShareFamilyHealthInfoBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout clEmergencyCallContent;

  @NonNull
  public final RecyclerView healthRecyclerView;

  @NonNull
  public final SportProgressAndInfoLayoutBinding healthSportProgressLayout;

  @NonNull
  public final LinearLayout lyEmptyData;

  /**
   * Never looked up by id, since it is the root itself, so the missing-id error can never name it.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlHomeRemoteLocationCardView;

  @NonNull
  public final TextView tvEmergencyCall;

  @NonNull
  public final TextView tvEmergencyCallContent;

  @NonNull
  public final TextView tvEmergencyCallMoreInfo;

  @NonNull
  public final TextView tvEmergencyCallTime;

  @NonNull
  public final TextView tvShareFamilyNoDataHintContact;

  private FragmentShareFamilyHealthInfoBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout clEmergencyCallContent,
      @NonNull RecyclerView healthRecyclerView,
      @NonNull SportProgressAndInfoLayoutBinding healthSportProgressLayout,
      @NonNull LinearLayout lyEmptyData, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlHomeRemoteLocationCardView, @NonNull TextView tvEmergencyCall,
      @NonNull TextView tvEmergencyCallContent, @NonNull TextView tvEmergencyCallMoreInfo,
      @NonNull TextView tvEmergencyCallTime, @NonNull TextView tvShareFamilyNoDataHintContact) {
    this.rootView = rootView;
    this.clEmergencyCallContent = clEmergencyCallContent;
    this.healthRecyclerView = healthRecyclerView;
    this.healthSportProgressLayout = healthSportProgressLayout;
    this.lyEmptyData = lyEmptyData;
    this.refreshLayout = refreshLayout;
    this.rlHomeRemoteLocationCardView = rlHomeRemoteLocationCardView;
    this.tvEmergencyCall = tvEmergencyCall;
    this.tvEmergencyCallContent = tvEmergencyCallContent;
    this.tvEmergencyCallMoreInfo = tvEmergencyCallMoreInfo;
    this.tvEmergencyCallTime = tvEmergencyCallTime;
    this.tvShareFamilyNoDataHintContact = tvShareFamilyNoDataHintContact;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareFamilyHealthInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareFamilyHealthInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is done separately below and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_share_family_health_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareFamilyHealthInfoBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so a break out of the labeled block leaves the
    // failing id available for the error message.
    int id;
    missingId: {
      id = R.id.clEmergencyCallContent;
      ConstraintLayout clEmergencyCallContent = ViewBindings.findChildViewById(rootView, id);
      if (clEmergencyCallContent == null) {
        break missingId;
      }

      // The resource is named health_recycler_View with a capital V; resource names are
      // case-sensitive, so a layout id spelled differently would not be found here.
      id = R.id.health_recycler_View;
      RecyclerView healthRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (healthRecyclerView == null) {
        break missingId;
      }

      id = R.id.healthSportProgressLayout;
      View healthSportProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (healthSportProgressLayout == null) {
        break missingId;
      }
      // The sport progress view is wrapped in its own binding immediately, before the later
      // lookups run.
      SportProgressAndInfoLayoutBinding binding_healthSportProgressLayout = SportProgressAndInfoLayoutBinding.bind(healthSportProgressLayout);

      id = R.id.lyEmptyData;
      LinearLayout lyEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (lyEmptyData == null) {
        break missingId;
      }

      // This cast comes before the remaining lookups, so a root of another type throws
      // ClassCastException here even when every later id is present.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.rlHomeRemoteLocationCardView;
      RelativeLayout rlHomeRemoteLocationCardView = ViewBindings.findChildViewById(rootView, id);
      if (rlHomeRemoteLocationCardView == null) {
        break missingId;
      }

      id = R.id.tvEmergencyCall;
      TextView tvEmergencyCall = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyCall == null) {
        break missingId;
      }

      id = R.id.tvEmergencyCallContent;
      TextView tvEmergencyCallContent = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyCallContent == null) {
        break missingId;
      }

      id = R.id.tvEmergencyCallMoreInfo;
      TextView tvEmergencyCallMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyCallMoreInfo == null) {
        break missingId;
      }

      id = R.id.tvEmergencyCallTime;
      TextView tvEmergencyCallTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyCallTime == null) {
        break missingId;
      }

      id = R.id.tv_share_family_no_data_hint_contact;
      TextView tvShareFamilyNoDataHintContact = ViewBindings.findChildViewById(rootView, id);
      if (tvShareFamilyNoDataHintContact == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root is cast again and passed both as
      // rootView and as refreshLayout.
      return new FragmentShareFamilyHealthInfoBinding((SwipeRefreshLayout) rootView,
          clEmergencyCallContent, healthRecyclerView, binding_healthSportProgressLayout,
          lyEmptyData, refreshLayout, rlHomeRemoteLocationCardView, tvEmergencyCall,
          tvEmergencyCallContent, tvEmergencyCallMoreInfo, tvEmergencyCallTime,
          tvShareFamilyNoDataHintContact);
    }
    // For example, if lyEmptyData is absent, the first three lookups and the sport progress
    // binding have already succeeded, id stays R.id.lyEmptyData, and the message names that id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
