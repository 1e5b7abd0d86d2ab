/*
 * Binds the icon, icon_stop and name views of the view_recy_plug layout, whose root is a
 * FrameLayout. Inflation and binding follow one path: inflate builds the tree and bind looks up
 * the three ids in a fixed order. The binding is created only when all three are present;
 * otherwise bind throws with the first missing id's resource name.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ViewRecyPlugBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconStop;

  @NonNull
  public final TextView name;

  /**
   * Private, so bind is the only way to create an instance and each field is known to be non-null.
   */
  private ViewRecyPlugBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView iconStop, @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconStop = iconStop;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecyPlugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecyPlugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens below, so the returned view is
    // this layout's root and not the parent.
    View root = inflater.inflate(R.layout.view_recy_plug, parent, false);
    // Requires a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecyPlugBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups stop at the first miss. With icon present but icon_stop and name absent, id holds
    // R.id.icon_stop at the break, and that is the name thrown.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_stop;
      ImageView iconStop = ViewBindings.findChildViewById(rootView, id);
      if (iconStop == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast.
      return new ViewRecyPlugBinding((FrameLayout) rootView, icon, iconStop, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
