/*
 * Binds a source item layout rooted in a ConstraintLayout: an image, a name text and a plain View
 * field. inflate creates the tree and gives its root to bind. bind resolves the three ids in order
 * and builds the holder only if every lookup succeeds. Any gap ends the lookup and throws
 * NullPointerException naming that id's resource.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class ItemSourceViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemSourceIv;

  @NonNull
  public final TextView itemSourceName;

  /**
   * Typed as a plain View, so any view class in the layout under this id binds without a cast.
   */
  @NonNull
  public final View itemSourceSeg;

  private ItemSourceViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemSourceIv, @NonNull TextView itemSourceName,
      @NonNull View itemSourceSeg) {
    this.rootView = rootView;
    this.itemSourceIv = itemSourceIv;
    this.itemSourceName = itemSourceName;
    this.itemSourceSeg = itemSourceSeg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSourceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSourceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true adds the root below and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_source_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSourceViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_source_iv;
      ImageView itemSourceIv = ViewBindings.findChildViewById(rootView, id);
      if (itemSourceIv == null) {
        break missingId;
      }

      id = R.id.item_source_name;
      TextView itemSourceName = ViewBindings.findChildViewById(rootView, id);
      if (itemSourceName == null) {
        break missingId;
      }

      // Looked up as View, so only the presence of the id is checked, not the view's class.
      id = R.id.item_source_seg;
      View itemSourceSeg = ViewBindings.findChildViewById(rootView, id);
      if (itemSourceSeg == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new ItemSourceViewBinding((ConstraintLayout) rootView, itemSourceIv, itemSourceName,
          itemSourceSeg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
