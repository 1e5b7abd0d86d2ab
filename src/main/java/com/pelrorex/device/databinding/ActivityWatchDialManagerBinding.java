/*
 * Gives typed access to the views of the activity_watch_dial_manager layout, whose root must be a
 * FrameLayout. inflate loads the layout and hands the root to bind. bind resolves twelve child
 * views by ID and passes them to the private constructor; a missing view aborts with an exception,
 * so a partly filled binding is never built. Two fields hold TitleBar views under different IDs,
 * error_title_bar and title_bar, and pageError is kept as a plain View.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivityWatchDialManagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TitleBar errorTitleBar;

  @NonNull
  public final ImageView ivDialEdit;

  @NonNull
  public final ImageView ivDialPreview;

  @NonNull
  public final AppBarLayout layoutAppBar;

  @NonNull
  public final CollapsingToolbarLayout layoutCollapsing;

  /**
   * Found by the layout_root ID. It cannot be the FrameLayout held in rootView, since a
   * CoordinatorLayout is not a FrameLayout.
   */
  @NonNull
  public final CoordinatorLayout layoutRoot;

  /**
   * Typed only as View, so callers must cast it themselves to reach anything beyond the View API.
   */
  @NonNull
  public final View pageError;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDialName;

  @NonNull
  public final ViewPager viewPagerDial;

  private ActivityWatchDialManagerBinding(@NonNull FrameLayout rootView,
      @NonNull TitleBar errorTitleBar, @NonNull ImageView ivDialEdit,
      @NonNull ImageView ivDialPreview, @NonNull AppBarLayout layoutAppBar,
      @NonNull CollapsingToolbarLayout layoutCollapsing, @NonNull CoordinatorLayout layoutRoot,
      @NonNull View pageError, @NonNull TabLayout tabLayout, @NonNull TitleBar titleBar,
      @NonNull Toolbar toolbar, @NonNull TextView tvDialName, @NonNull ViewPager viewPagerDial) {
    this.rootView = rootView;
    this.errorTitleBar = errorTitleBar;
    this.ivDialEdit = ivDialEdit;
    this.ivDialPreview = ivDialPreview;
    this.layoutAppBar = layoutAppBar;
    this.layoutCollapsing = layoutCollapsing;
    this.layoutRoot = layoutRoot;
    this.pageError = pageError;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.toolbar = toolbar;
    this.tvDialName = tvDialName;
    this.viewPagerDial = viewPagerDial;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchDialManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is then called on it.
   * With a null parent and false, it behaves like the one-argument overload.
   */
  @NonNull
  public static ActivityWatchDialManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflater from attaching; the parent only supplies layout params, and
    // attaching happens in the addView step.
    View root = inflater.inflate(R.layout.activity_watch_dial_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing ID in lookup order, and
   * ClassCastException if rootView is not a FrameLayout. For example, if both tab_layout and
   * toolbar are missing, tab_layout is checked first and is the one reported.
   */
  @NonNull
  public static ActivityWatchDialManagerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // A normal return leaves from inside this block; falling out of it means a break, with id set
    // to the lookup that failed.
    missingId: {
      id = R.id.error_title_bar;
      TitleBar errorTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_dial_edit;
      ImageView ivDialEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivDialEdit == null) {
        break missingId;
      }

      id = R.id.iv_dial_preview;
      ImageView ivDialPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivDialPreview == null) {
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

      // Looked up as a plain View, so a view of any type under page_error passes this check.
      id = R.id.page_error;
      View pageError = ViewBindings.findChildViewById(rootView, id);
      if (pageError == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_dial_name;
      TextView tvDialName = ViewBindings.findChildViewById(rootView, id);
      if (tvDialName == null) {
        break missingId;
      }

      id = R.id.view_pager_dial;
      ViewPager viewPagerDial = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerDial == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded; the root cast is the only type check on
      // rootView itself.
      return new ActivityWatchDialManagerBinding((FrameLayout) rootView, errorTitleBar, ivDialEdit,
          ivDialPreview, layoutAppBar, layoutCollapsing, layoutRoot, pageError, tabLayout, titleBar,
          toolbar, tvDialName, viewPagerDial);
    }
    // Converts the numeric ID into its package:id/entry name so the exception text shows which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
