/*
 * Binds the compound caption panel: a RelativeLayout root holding a pull-to-refresh wrapper, a
 * recycler view, a tab view for asset types and a hint label. inflate produces a detached root,
 * optionally adds it to a parent, and then hands it to bind. bind looks up the four children one
 * after another and gives up at the first one missing, reporting it by resource name.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.base.view.PullToRefreshAndPushToLoadView;
import com.veltatix.video.business.assets.view.AssetsTypeTabView;

public final class ViewCompoundCaptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PullToRefreshAndPushToLoadView ptlRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AssetsTypeTabView ttvTabType;

  @NonNull
  public final TextView tvHint;

  private ViewCompoundCaptionBinding(@NonNull RelativeLayout rootView,
      @NonNull PullToRefreshAndPushToLoadView ptlRecyclerView, @NonNull RecyclerView recyclerView,
      @NonNull AssetsTypeTabView ttvTabType, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.ptlRecyclerView = ptlRecyclerView;
    this.recyclerView = recyclerView;
    this.ttvTabType = ttvTabType;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCompoundCaptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is never attached during inflation; attachment happens only through addView below,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ViewCompoundCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_compound_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCompoundCaptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The wrapper and the recycler view are looked up separately from the root, so the recycler
      // view is found wherever it sits in the tree, including inside the wrapper.
      id = R.id.ptl_recyclerView;
      PullToRefreshAndPushToLoadView ptlRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ptlRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ttv_tab_type;
      AssetsTypeTabView ttvTabType = ViewBindings.findChildViewById(rootView, id);
      if (ttvTabType == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // All four children were found; the root is cast to RelativeLayout only now, so a wrong root
      // type surfaces as a ClassCastException.
      return new ViewCompoundCaptionBinding((RelativeLayout) rootView, ptlRecyclerView, recyclerView,
          ttvTabType, tvHint);
    }
    // Only the first failed lookup is named; for example, with both the tab view and the hint
    // absent, the message names the tab view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
