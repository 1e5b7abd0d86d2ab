/*
 * Gives typed access to the fragment_dial_local layout, a FrameLayout root holding a single
 * RecyclerView. The view id rv_dial_list is the same one used by the fragment_dial_all binding.
 * Inflation goes through inflate and then bind, and bind can also wrap a tree that was inflated
 * elsewhere.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;

public final class FragmentDialLocalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvDialList;

  private FragmentDialLocalBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvDialList) {
    this.rootView = rootView;
    this.rvDialList = rvDialList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only shapes the root's layout params. Adding the root to that
    // parent happens in the following check.
    View root = inflater.inflate(R.layout.fragment_dial_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The only required child is the RecyclerView. If it is absent, bind throws NullPointerException
   * with the id's resource name instead of returning a binding.
   */
  @NonNull
  public static FragmentDialLocalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_dial_list;
      RecyclerView rvDialList = ViewBindings.findChildViewById(rootView, id);
      if (rvDialList == null) {
        break missingId;
      }

      // The constructor is private, so every instance comes from this line and rvDialList is never
      // null.
      return new FragmentDialLocalBinding((FrameLayout) rootView, rvDialList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
