/*
 * Gives typed access to the sport details layout, including three included layouts: the share type
 * panel and the share data header and footer. inflate builds the tree and hands its root to bind,
 * which finds each child by ID in a fixed order. For an include it finds the included root view
 * and delegates to that layout's own bind to wrap it. The first missing top-level view stops the
 * search and raises an exception carrying that view's resource name.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.videogo.widget.TitleBar;

public final class ActivitySportDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flHeaderView;

  @NonNull
  public final ConstraintLayout groupSharePanel;

  @NonNull
  public final LinearLayout groupSharePreview;

  /**
   * Holds a binding object rather than a view, created by ItemShareTypeSelectPanelBinding.bind
   * from the view found under group_share_type.
   */
  @NonNull
  public final ItemShareTypeSelectPanelBinding groupShareType;

  @NonNull
  public final ImageView ivSharePreviewFirst;

  @NonNull
  public final ImageView ivSharePreviewSecond;

  @NonNull
  public final LinearLayout llContentViewFirst;

  @NonNull
  public final LinearLayout llContentViewSecond;

  /**
   * Like shareDataHeader below, this is a nested binding built from an included layout's root, so
   * its own fields are reached through it.
   */
  @NonNull
  public final ItemShareSportDataFooterBinding shareDataFooter;

  @NonNull
  public final ItemShareSportDataHeaderBinding shareDataHeader;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so instances come only from bind, and only after every required view and nested
   * binding has been resolved.
   */
  private ActivitySportDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flHeaderView, @NonNull ConstraintLayout groupSharePanel,
      @NonNull LinearLayout groupSharePreview,
      @NonNull ItemShareTypeSelectPanelBinding groupShareType,
      @NonNull ImageView ivSharePreviewFirst, @NonNull ImageView ivSharePreviewSecond,
      @NonNull LinearLayout llContentViewFirst, @NonNull LinearLayout llContentViewSecond,
      @NonNull ItemShareSportDataFooterBinding shareDataFooter,
      @NonNull ItemShareSportDataHeaderBinding shareDataHeader, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.flHeaderView = flHeaderView;
    this.groupSharePanel = groupSharePanel;
    this.groupSharePreview = groupSharePreview;
    this.groupShareType = groupShareType;
    this.ivSharePreviewFirst = ivSharePreviewFirst;
    this.ivSharePreviewSecond = ivSharePreviewSecond;
    this.llContentViewFirst = llContentViewFirst;
    this.llContentViewSecond = llContentViewSecond;
    this.shareDataFooter = shareDataFooter;
    this.shareDataHeader = shareDataHeader;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the inflated root, but attaching is left to the
    // addView below. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sport_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so on a break it still identifies the view that was not
    // found, checked in the order written below.
    missingId: {
      id = R.id.fl_header_view;
      FrameLayout flHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (flHeaderView == null) {
        break missingId;
      }

      id = R.id.group_share_panel;
      ConstraintLayout groupSharePanel = ViewBindings.findChildViewById(rootView, id);
      if (groupSharePanel == null) {
        break missingId;
      }

      id = R.id.group_share_preview;
      LinearLayout groupSharePreview = ViewBindings.findChildViewById(rootView, id);
      if (groupSharePreview == null) {
        break missingId;
      }

      id = R.id.group_share_type;
      // Kept as a plain View because it only serves as input to the nested binding's bind on the
      // next step.
      View groupShareType = ViewBindings.findChildViewById(rootView, id);
      if (groupShareType == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind propagates as is, reporting an ID from the
      // included layout rather than going through this method's missing-ID message.
      ItemShareTypeSelectPanelBinding binding_groupShareType = ItemShareTypeSelectPanelBinding.bind(groupShareType);

      id = R.id.iv_share_preview_first;
      ImageView ivSharePreviewFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivSharePreviewFirst == null) {
        break missingId;
      }

      id = R.id.iv_share_preview_second;
      ImageView ivSharePreviewSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivSharePreviewSecond == null) {
        break missingId;
      }

      id = R.id.ll_content_view_first;
      LinearLayout llContentViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (llContentViewFirst == null) {
        break missingId;
      }

      id = R.id.ll_content_view_second;
      LinearLayout llContentViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (llContentViewSecond == null) {
        break missingId;
      }

      id = R.id.share_data_footer;
      // The footer include is handled the same way: locate its root here, then wrap it with its
      // own binding class.
      View shareDataFooter = ViewBindings.findChildViewById(rootView, id);
      if (shareDataFooter == null) {
        break missingId;
      }
      ItemShareSportDataFooterBinding binding_shareDataFooter = ItemShareSportDataFooterBinding.bind(shareDataFooter);

      id = R.id.share_data_header;
      View shareDataHeader = ViewBindings.findChildViewById(rootView, id);
      if (shareDataHeader == null) {
        break missingId;
      }
      ItemShareSportDataHeaderBinding binding_shareDataHeader = ItemShareSportDataHeaderBinding.bind(shareDataHeader);

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown after all lookups have succeeded.
      return new ActivitySportDetailsBinding((ConstraintLayout) rootView, flHeaderView,
          groupSharePanel, groupSharePreview, binding_groupShareType, ivSharePreviewFirst,
          ivSharePreviewSecond, llContentViewFirst, llContentViewSecond, binding_shareDataFooter,
          binding_shareDataHeader, titleBar);
    }
    // getResourceName converts the failing numeric ID into its resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
