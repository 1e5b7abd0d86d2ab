/*
 * Wraps the editing fragment layout: a refresh button, a TabLayout, two text views and an
 * MViewPager inside a RelativeLayout root. Callers inflate through either overload or bind a root
 * they already have. bind resolves all five views in order and builds the binding only after each
 * is non-null; otherwise it throws with the missing view's resource name.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.veltatix.video.R;
import com.veltatix.video.base.view.MViewPager;

public final class FragmentEditingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ibRefresh;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvDraft;

  @NonNull
  public final TextView tvDraftManager;

  @NonNull
  public final MViewPager vpPager;

  /**
   * Only bind calls this, after its null checks, which is why every public field can be marked
   * non-null.
   */
  private FragmentEditingBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton ibRefresh,
      @NonNull TabLayout tabLayout, @NonNull TextView tvDraft, @NonNull TextView tvDraftManager,
      @NonNull MViewPager vpPager) {
    this.rootView = rootView;
    this.ibRefresh = ibRefresh;
    this.tabLayout = tabLayout;
    this.tvDraft = tvDraft;
    this.tvDraftManager = tvDraftManager;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the attachToParent branch below does it, and that branch requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_editing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditingBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    // If tab_layout is missing, ibRefresh is found first, id is left at R.id.tab_layout, and the
    // three later lookups are skipped.
    missingId: {
      id = R.id.ib_refresh;
      ImageButton ibRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ibRefresh == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_draft;
      TextView tvDraft = ViewBindings.findChildViewById(rootView, id);
      if (tvDraft == null) {
        break missingId;
      }

      id = R.id.tv_draft_manager;
      TextView tvDraftManager = ViewBindings.findChildViewById(rootView, id);
      if (tvDraftManager == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      MViewPager vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      // The layout root is cast to RelativeLayout; a different root type throws a
      // ClassCastException here.
      return new FragmentEditingBinding((RelativeLayout) rootView, ibRefresh, tabLayout, tvDraft,
          tvDraftManager, vpPager);
    }
    // The numeric id becomes its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
