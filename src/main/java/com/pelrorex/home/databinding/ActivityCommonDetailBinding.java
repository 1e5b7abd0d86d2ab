/*
 * Binds the detail screen layout, a ConstraintLayout holding a TabLayout, a ViewPager2 and a
 * TitleBar, into one object with final typed fields. The inflate overloads create the root and
 * pass it to bind, which looks up the three ids in order and throws on the first one missing.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pelrorex.home.R;
import com.videogo.widget.TitleBar;

public final class ActivityCommonDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout commonDetailTab;

  @NonNull
  public final ViewPager2 commonDetailVp;

  @NonNull
  public final TitleBar commonTitleBar;

  /**
   * Private; bind is the only caller and supplies non-null views for all three parameters.
   */
  private ActivityCommonDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout commonDetailTab, @NonNull ViewPager2 commonDetailVp,
      @NonNull TitleBar commonTitleBar) {
    this.rootView = rootView;
    this.commonDetailTab = commonDetailTab;
    this.commonDetailVp = commonDetailVp;
    this.commonTitleBar = commonTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is this layout's root; attaching happens separately
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_common_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_detail_tab;
      TabLayout commonDetailTab = ViewBindings.findChildViewById(rootView, id);
      if (commonDetailTab == null) {
        break missingId;
      }

      id = R.id.common_detail_vp;
      ViewPager2 commonDetailVp = ViewBindings.findChildViewById(rootView, id);
      if (commonDetailVp == null) {
        break missingId;
      }

      id = R.id.common_title_bar;
      TitleBar commonTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleBar == null) {
        break missingId;
      }

      return new ActivityCommonDetailBinding((ConstraintLayout) rootView, commonDetailTab,
          commonDetailVp, commonTitleBar);
    }
    // Reached only via break, with id still set to the lookup that returned null; a missing
    // common_detail_vp, for example, gives a message ending in id/common_detail_vp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
