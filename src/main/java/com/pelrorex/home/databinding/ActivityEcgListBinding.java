/*
 * Binds the activity_ecg_list layout, whose root is a FrameLayout, to four typed fields: a
 * background image, a swipe-to-refresh container, a RecyclerView and a TitleBar. inflate builds
 * the layout and hands it to bind, which checks each id in turn and throws on the first one that
 * is absent, so every field of a returned instance is non-null.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.videogo.widget.TitleBar;

public final class ActivityEcgListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ecgBg;

  @NonNull
  public final SwipeRefreshLayout ecgRefresh;

  @NonNull
  public final RecyclerView ecgRv;

  @NonNull
  public final TitleBar ecgTitleBar;

  private ActivityEcgListBinding(@NonNull FrameLayout rootView, @NonNull ImageView ecgBg,
      @NonNull SwipeRefreshLayout ecgRefresh, @NonNull RecyclerView ecgRv,
      @NonNull TitleBar ecgTitleBar) {
    this.rootView = rootView;
    this.ecgBg = ecgBg;
    this.ecgRefresh = ecgRefresh;
    this.ecgRv = ecgRv;
    this.ecgTitleBar = ecgTitleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; the parent only shapes the root's layout params, and addView
    // attaches the root afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ecg_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEcgListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so if ecg_rv is missing the break leaves id at R.id.ecg_rv,
    // ecg_title_bar is never looked up, and that name ends up in the exception.
    missingId: {
      id = R.id.ecg_bg;
      ImageView ecgBg = ViewBindings.findChildViewById(rootView, id);
      if (ecgBg == null) {
        break missingId;
      }

      id = R.id.ecg_refresh;
      SwipeRefreshLayout ecgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ecgRefresh == null) {
        break missingId;
      }

      id = R.id.ecg_rv;
      RecyclerView ecgRv = ViewBindings.findChildViewById(rootView, id);
      if (ecgRv == null) {
        break missingId;
      }

      id = R.id.ecg_title_bar;
      TitleBar ecgTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (ecgTitleBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, otherwise ClassCastException is
      // thrown after all four lookups succeed.
      return new ActivityEcgListBinding((FrameLayout) rootView, ecgBg, ecgRefresh, ecgRv,
          ecgTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
