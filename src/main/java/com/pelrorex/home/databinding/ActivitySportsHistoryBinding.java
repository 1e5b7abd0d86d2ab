/*
 * Gives typed access to the sports history layout. Besides the FrameLayout root, it holds an
 * AppBarLayout, a CollapsingToolbarLayout, a Toolbar, a header view, a RecyclerView for the list,
 * and an empty state with its own title bar. inflate creates the tree and hands its root to bind,
 * which resolves ten children by ID in a fixed order and stops at the first one missing. The empty
 * state is an included layout, so bind wraps it through that layout's own bind rather than storing
 * a plain view.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrorex.home.R;
import com.pelrorex.home.view.sports.SportSumHeaderView;
import com.videogo.widget.TitleBar;

public final class ActivitySportsHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TitleBar emptyTitleBar;

  /**
   * A nested binding created by SportHistoryEmptyViewBinding.bind from the view found under
   * empty_view; its child views are reached through it.
   */
  @NonNull
  public final SportHistoryEmptyViewBinding emptyView;

  @NonNull
  public final SportSumHeaderView headerView;

  @NonNull
  public final AppBarLayout layoutAppBar;

  @NonNull
  public final CollapsingToolbarLayout layoutCollapsing;

  /**
   * Found among the root's descendants, so it is a different view from the FrameLayout that
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout layoutRoot;

  @NonNull
  public final RecyclerView rvHistoryList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewListEdge;

  /**
   * Private, so instances exist only after bind has found every required view and built the nested
   * empty-state binding.
   */
  private ActivitySportsHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull TitleBar emptyTitleBar, @NonNull SportHistoryEmptyViewBinding emptyView,
      @NonNull SportSumHeaderView headerView, @NonNull AppBarLayout layoutAppBar,
      @NonNull CollapsingToolbarLayout layoutCollapsing, @NonNull CoordinatorLayout layoutRoot,
      @NonNull RecyclerView rvHistoryList, @NonNull Toolbar toolbar, @NonNull TextView tvTitle,
      @NonNull View viewListEdge) {
    this.rootView = rootView;
    this.emptyTitleBar = emptyTitleBar;
    this.emptyView = emptyView;
    this.headerView = headerView;
    this.layoutAppBar = layoutAppBar;
    this.layoutCollapsing = layoutCollapsing;
    this.layoutRoot = layoutRoot;
    this.rvHistoryList = rvHistoryList;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.viewListEdge = viewListEdge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params for the root without attaching it. The addView below
    // attaches only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_sports_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportsHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out of this labeled block leaves id naming the first
    // missing view in the sequence below.
    missingId: {
      id = R.id.empty_title_bar;
      TitleBar emptyTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleBar == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Kept as a plain View since it is only the input for the nested binding built on the next
      // step.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Failures inside the nested bind propagate from there and report the included layout's
      // missing ID, not one from this layout.
      SportHistoryEmptyViewBinding binding_emptyView = SportHistoryEmptyViewBinding.bind(emptyView);

      id = R.id.header_view;
      SportSumHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.layout_app_bar;
      AppBarLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppBar == null) {
        break missingId;
      }

      id = R.id.layout_collapsing;
      CollapsingToolbarLayout layoutCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollapsing == null) {
        break missingId;
      }

      id = R.id.layout_root;
      CoordinatorLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.rv_history_list;
      RecyclerView rvHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_list_edge;
      View viewListEdge = ViewBindings.findChildViewById(rootView, id);
      if (viewListEdge == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a different root type throws a ClassCastException here
      // even though every child was found.
      return new ActivitySportsHistoryBinding((FrameLayout) rootView, emptyTitleBar,
          binding_emptyView, headerView, layoutAppBar, layoutCollapsing, layoutRoot, rvHistoryList,
          toolbar, tvTitle, viewListEdge);
    }
    // getResourceName converts the numeric ID into its resource name so the exception identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
