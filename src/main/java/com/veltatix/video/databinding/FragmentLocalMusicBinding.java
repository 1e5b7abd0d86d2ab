/*
 * Binds the local-music fragment layout, whose RelativeLayout root holds a single RecyclerView.
 * Both inflate overloads funnel into bind, which looks up music_rv and either returns the binding
 * or throws, naming that id.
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

public final class FragmentLocalMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView musicRv;

  /**
   * Private, so a binding only exists once bind has found the RecyclerView.
   */
  private FragmentLocalMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView musicRv) {
    this.rootView = rootView;
    this.musicRv = musicRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, the parent must be non-null for
    // addView below.
    View root = inflater.inflate(R.layout.fragment_local_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalMusicBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    // music_rv is the only lookup here, so it is the only id that can reach the error below.
    missingId: {
      id = R.id.music_rv;
      RecyclerView musicRv = ViewBindings.findChildViewById(rootView, id);
      if (musicRv == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout root and throws a ClassCastException for any other type.
      return new FragmentLocalMusicBinding((RelativeLayout) rootView, musicRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
