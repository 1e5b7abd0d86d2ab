/*
 * Binds the item_export_template_track_menu layout, whose root is itself a TextView, so rootView
 * and tvTrackName end up as the same object and no child lookup is done.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veltatix.video.R;

public final class ItemExportTemplateTrackMenuBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTrackName;

  private ItemExportTemplateTrackMenuBinding(@NonNull TextView rootView,
      @NonNull TextView tvTrackName) {
    this.rootView = rootView;
    this.tvTrackName = tvTrackName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExportTemplateTrackMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExportTemplateTrackMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the TextView itself, which bind requires.
    View root = inflater.inflate(R.layout.item_export_template_track_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExportTemplateTrackMenuBinding bind(@NonNull View rootView) {
    // Without this check a null would pass both casts and be stored; here it fails with the
    // message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    TextView tvTrackName = (TextView) rootView;

    return new ItemExportTemplateTrackMenuBinding((TextView) rootView, tvTrackName);
  }
}
