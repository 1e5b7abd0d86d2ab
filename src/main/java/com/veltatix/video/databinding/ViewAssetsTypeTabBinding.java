/*
 * Binds a layout holding one RecyclerView by inflating it straight into a parent the caller gives
 * and then binding that parent. The root the binding keeps is therefore the caller's container.
 * bind fails with an exception naming rv_recyclerView when that view cannot be found.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

import java.util.Objects;

public final class ViewAssetsTypeTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvRecyclerView;

  private ViewAssetsTypeTabBinding(@NonNull View rootView,
      @NonNull RecyclerView rvRecyclerView) {
    this.rootView = rootView;
    this.rvRecyclerView = rvRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required because the two-argument inflate attaches the layout to it, and the
   * lookup is then done inside the parent.
   */
  @NonNull
  public static ViewAssetsTypeTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_assets_type_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAssetsTypeTabBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.rv_recyclerView;
      RecyclerView rvRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerView == null) {
        break missingId;
      }

      // rootView is kept uncast, so any container type works as the root.
      return new ViewAssetsTypeTabBinding(rootView, rvRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
