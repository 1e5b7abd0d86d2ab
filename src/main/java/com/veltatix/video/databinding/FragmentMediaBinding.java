/*
 * Binds the media fragment layout: a FrameLayout root containing one RecyclerView for the media
 * list. Callers inflate through either overload or pass an existing root to bind, which returns
 * the binding only when rv_media_list is found and throws otherwise.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class FragmentMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMediaList;

  /**
   * Called only from bind, after the lookup has been checked for null.
   */
  private FragmentMediaBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvMediaList) {
    this.rootView = rootView;
    this.rvMediaList = rvMediaList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a true attachToParent requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    // With a single lookup, a missing rv_media_list is the only way to leave the block early.
    missingId: {
      id = R.id.rv_media_list;
      RecyclerView rvMediaList = ViewBindings.findChildViewById(rootView, id);
      if (rvMediaList == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws before any binding is built.
      return new FragmentMediaBinding((FrameLayout) rootView, rvMediaList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
