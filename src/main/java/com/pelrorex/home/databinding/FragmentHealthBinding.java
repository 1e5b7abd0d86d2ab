/*
 * Gives typed access to the fragment_health layout, whose root is a SwipeRefreshLayout: the
 * content LinearLayout, the scroll container and a nested binding for an included header. inflate
 * creates the tree and delegates to bind. bind checks each required child in a fixed order and
 * throws with the name of the first id it cannot find.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class FragmentHealthBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout homeContent;

  @NonNull
  public final HealthHeaderBinding homeHeader;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView scrollLayout;

  private FragmentHealthBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout homeContent, @NonNull HealthHeaderBinding homeHeader,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull NestedScrollView scrollLayout) {
    this.rootView = rootView;
    this.homeContent = homeContent;
    this.homeHeader = homeHeader;
    this.refreshLayout = refreshLayout;
    this.scrollLayout = scrollLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the inflater does not attach the root; attaching happens
    // through addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_health, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealthBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.home_content;
      LinearLayout homeContent = ViewBindings.findChildViewById(rootView, id);
      if (homeContent == null) {
        break missingId;
      }

      id = R.id.home_header;
      // The included header is first found as a plain View, so its own id is reported when it is
      // absent. It is then handed to HealthHeaderBinding.bind to build the nested binding, and
      // nothing here catches an exception thrown from that call.
      View homeHeader = ViewBindings.findChildViewById(rootView, id);
      if (homeHeader == null) {
        break missingId;
      }
      HealthHeaderBinding binding_homeHeader = HealthHeaderBinding.bind(homeHeader);

      // refreshLayout is the root itself rather than a child, so it needs no lookup and cannot be
      // missing. refreshLayout and rootView end up referring to the same object, and id is left
      // unchanged by this step.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.scroll_layout;
      NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      return new FragmentHealthBinding((SwipeRefreshLayout) rootView, homeContent,
          binding_homeHeader, refreshLayout, scrollLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
