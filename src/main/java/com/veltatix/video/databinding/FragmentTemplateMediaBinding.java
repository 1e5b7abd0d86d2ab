/*
 * Binds the fragment_template_media layout, a FrameLayout root with a RecyclerView and a TextView,
 * into typed final fields. inflate creates the view tree and hands it to bind, which resolves both
 * children by id in order and throws if one is absent.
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

public final class FragmentTemplateMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMediaList;

  @NonNull
  public final TextView tvNothing;

  private FragmentTemplateMediaBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvMediaList, @NonNull TextView tvNothing) {
    this.rootView = rootView;
    this.rvMediaList = rvMediaList;
    this.tvNothing = tvNothing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params only; addView below attaches it when asked, so
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_template_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateMediaBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one goes into the exception.
    int id;
    // Lookups run rv_media_list first, then tv_nothing; if both are missing, only rv_media_list is
    // reported, because the first break ends the block.
    missingId: {
      id = R.id.rv_media_list;
      RecyclerView rvMediaList = ViewBindings.findChildViewById(rootView, id);
      if (rvMediaList == null) {
        break missingId;
      }

      id = R.id.tv_nothing;
      TextView tvNothing = ViewBindings.findChildViewById(rootView, id);
      if (tvNothing == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here instead of the
      // missing-view exception.
      return new FragmentTemplateMediaBinding((FrameLayout) rootView, rvMediaList, tvNothing);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
