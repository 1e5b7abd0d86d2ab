/*
 * Binds the draft-list fragment layout: a FrameLayout root holding a bottom container, a no-draft
 * hint and the draft RecyclerView. Both inflate overloads end in bind, which either returns an
 * instance with all three views found or throws, naming the first id it could not find.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class FragmentDraftLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBottomContainer;

  @NonNull
  public final LinearLayout llNoDraftHint;

  @NonNull
  public final RecyclerView rvDraftList;

  /**
   * Private, so every instance comes from bind after all three lookups have returned non-null
   * views.
   */
  private FragmentDraftLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flBottomContainer, @NonNull LinearLayout llNoDraftHint,
      @NonNull RecyclerView rvDraftList) {
    this.rootView = rootView;
    this.flBottomContainer = flBottomContainer;
    this.llNoDraftHint = llNoDraftHint;
    this.rvDraftList = rvDraftList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDraftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDraftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, and attaching is done separately below; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_draft_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDraftLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    // Lookup order is fl_bottom_container, ll_no_draft_hint, then rv_draft_list. If only the
    // RecyclerView is absent, the first two are found and the error reports rv_draft_list.
    missingId: {
      id = R.id.fl_bottom_container;
      FrameLayout flBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBottomContainer == null) {
        break missingId;
      }

      id = R.id.ll_no_draft_hint;
      LinearLayout llNoDraftHint = ViewBindings.findChildViewById(rootView, id);
      if (llNoDraftHint == null) {
        break missingId;
      }

      id = R.id.rv_draft_list;
      RecyclerView rvDraftList = ViewBindings.findChildViewById(rootView, id);
      if (rvDraftList == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws instead of the missing-view error.
      return new FragmentDraftLayoutBinding((FrameLayout) rootView, flBottomContainer,
          llNoDraftHint, rvDraftList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
