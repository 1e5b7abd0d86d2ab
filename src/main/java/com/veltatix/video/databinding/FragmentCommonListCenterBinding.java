/*
 * Wraps the fragment_common_list_center layout: a FrameLayout root and four children,
 * ptlRecyclerView, recyclerView, ttvTabType1 and tvHint. The inflate overloads inflate the layout
 * and hand the root to bind, and bind finds each child by id before calling the private
 * constructor, so an instance never has an unset field. The lookups run in a fixed order, and
 * binding stops at the first id that is not found. That id is the one named in the thrown
 * NullPointerException.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.base.view.PullToRefreshAndPushToLoadView;
import com.veltatix.video.business.assets.view.AssetsTypeTabView;

public final class FragmentCommonListCenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PullToRefreshAndPushToLoadView ptlRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AssetsTypeTabView ttvTabType1;

  @NonNull
  public final TextView tvHint;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentCommonListCenterBinding(@NonNull FrameLayout rootView,
      @NonNull PullToRefreshAndPushToLoadView ptlRecyclerView,
      @NonNull RecyclerView recyclerView, @NonNull AssetsTypeTabView ttvTabType1,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.ptlRecyclerView = ptlRecyclerView;
    this.recyclerView = recyclerView;
    this.ttvTabType1 = ttvTabType1;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonListCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonListCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, parent only shapes the root's layout params. When true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_common_list_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonListCenterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ptl_recyclerView;
      // findChildViewById is generic, so the assignment casts to PullToRefreshAndPushToLoadView; a
      // view with this id of another class throws ClassCastException rather than breaking out.
      PullToRefreshAndPushToLoadView ptlRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ptlRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ttv_tab_type1;
      // As with the first lookup, the declared type AssetsTypeTabView is enforced by the
      // assignment's cast.
      AssetsTypeTabView ttvTabType1 = ViewBindings.findChildViewById(rootView, id);
      if (ttvTabType1 == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentCommonListCenterBinding((FrameLayout) rootView, ptlRecyclerView,
          recyclerView, ttvTabType1, tvHint);
    }
    // Because lookups stop at the first miss, if both recyclerView and tv_hint are absent only the
    // recyclerView id is reported, as package:id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
