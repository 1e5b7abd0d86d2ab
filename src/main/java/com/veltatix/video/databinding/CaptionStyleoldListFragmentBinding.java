/*
 * Binds the caption_styleold_list_fragment layout, a RelativeLayout whose single looked-up child
 * is the RecyclerView with id recycleView. Instances come either from inflate, which creates the
 * views and then calls bind, or from bind on a view inflated elsewhere. If the list view is not
 * found, binding stops with a NullPointerException carrying its resource name.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class CaptionStyleoldListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by the id recycleView, spelled as it stands in the resource.
   */
  @NonNull
  public final RecyclerView recycleView;

  private CaptionStyleoldListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptionStyleoldListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptionStyleoldListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching. parent only supplies layout params here,
    // and the optional addView below does any attaching.
    View root = inflater.inflate(R.layout.caption_styleold_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptionStyleoldListFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // Reached only once the list view is found; the root must be a RelativeLayout or the cast
      // fails.
      return new CaptionStyleoldListFragmentBinding((RelativeLayout) rootView, recycleView);
    }
    // Only reached through the break above, when id still holds R.id.recycleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
