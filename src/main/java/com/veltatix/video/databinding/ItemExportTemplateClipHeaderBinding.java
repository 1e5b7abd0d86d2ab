/*
 * Inflates the item_export_template_clip_header layout and binds its one required child, the
 * tv_track_name TextView, alongside the RelativeLayout root; bind checks that child before the
 * private constructor runs, so a binding always holds both.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ItemExportTemplateClipHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTrackName;

  private ItemExportTemplateClipHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvTrackName) {
    this.rootView = rootView;
    this.tvTrackName = tvTrackName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExportTemplateClipHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExportTemplateClipHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated row, not the parent.
    View root = inflater.inflate(R.layout.item_export_template_clip_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExportTemplateClipHeaderBinding bind(@NonNull View rootView) {
    // With a single view to find, the check is inline rather than a labeled block; a missing
    // tv_track_name throws NullPointerException with its resource name.
    int id = R.id.tv_track_name;
    TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
    if (tvTrackName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to RelativeLayout, so a layout with another root type fails here with
    // ClassCastException.
    return new ItemExportTemplateClipHeaderBinding((RelativeLayout) rootView, tvTrackName);
  }
}
