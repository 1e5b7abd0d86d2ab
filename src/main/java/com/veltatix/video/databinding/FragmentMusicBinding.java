/*
 * Binds the music fragment layout: a FrameLayout root holding the music RecyclerView and a text
 * view named tvNothing. Both inflate overloads end in bind, which looks up the two views in order.
 * bind returns a binding only when both are present and otherwise throws, naming the first absent
 * id.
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

public final class FragmentMusicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMusicList;

  @NonNull
  public final TextView tvNothing;

  /**
   * Private, so both fields are always set from views that bind has already null-checked.
   */
  private FragmentMusicBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvMusicList,
      @NonNull TextView tvNothing) {
    this.rootView = rootView;
    this.rvMusicList = rvMusicList;
    this.tvNothing = tvNothing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the branch below adds the view, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    // rv_music_list is checked before tv_nothing. If both are missing, the error names
    // rv_music_list, because the block is left at the first failure.
    missingId: {
      id = R.id.rv_music_list;
      RecyclerView rvMusicList = ViewBindings.findChildViewById(rootView, id);
      if (rvMusicList == null) {
        break missingId;
      }

      id = R.id.tv_nothing;
      TextView tvNothing = ViewBindings.findChildViewById(rootView, id);
      if (tvNothing == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws a ClassCastException here.
      return new FragmentMusicBinding((FrameLayout) rootView, rvMusicList, tvNothing);
    }
    // The id is reported by its resource name, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
