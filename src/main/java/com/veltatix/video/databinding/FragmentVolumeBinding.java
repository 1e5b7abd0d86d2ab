/*
 * Binds the fragment_volume layout, a RelativeLayout root with one MYSeekBarTextView, into a
 * binding object. The inflate overloads create the tree and defer to bind, which finds the seek
 * bar by id and throws if it is absent.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.myvideo.view.MYSeekBarTextView;

public final class FragmentVolumeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MYSeekBarTextView seekBar;

  private FragmentVolumeBinding(@NonNull RelativeLayout rootView,
      @NonNull MYSeekBarTextView seekBar) {
    this.rootView = rootView;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVolumeBinding bind(@NonNull View rootView) {
    // The child view is required; its id goes into the exception when it is missing.
    int id;
    // With a single lookup, id can only hold R.id.seek_bar when the break is taken.
    missingId: {
      id = R.id.seek_bar;
      MYSeekBarTextView seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // A root of a type other than RelativeLayout throws ClassCastException here, after the seek
      // bar has already been found.
      return new FragmentVolumeBinding((RelativeLayout) rootView, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
