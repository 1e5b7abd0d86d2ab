/*
 * Gives typed access to the item_setting_entry layout: an icon, a name label, a trailing arrow
 * image and the root ConstraintLayout. inflate builds the tree and passes its root to bind. bind
 * finds each child by ID and fails with the first missing one. Both itemRoot and the private root
 * field refer to the same view.
 */
package com.pelrorex.device.databinding;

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

import com.pelrorex.device.R;

public final class ItemSettingEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView entryIcon;

  @NonNull
  public final TextView entryName;

  /**
   * Holds the same object as rootView; bind casts the inflated root once for each field.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView ivSettingArrow;

  private ItemSettingEntryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView entryIcon,
      @NonNull TextView entryName, @NonNull ConstraintLayout itemRoot,
      @NonNull ImageView ivSettingArrow) {
    this.rootView = rootView;
    this.entryIcon = entryIcon;
    this.entryName = entryName;
    this.itemRoot = itemRoot;
    this.ivSettingArrow = ivSettingArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item is inflated detached and its root has no layout params from XML
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is the item root that bind
    // expects; the flag below handles attachment.
    View root = inflater.inflate(R.layout.item_setting_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingEntryBinding bind(@NonNull View rootView) {
    int id;
    // id holds the most recent ID tried, so the error path after the block can report it.
    missingId: {
      id = R.id.entry_icon;
      ImageView entryIcon = ViewBindings.findChildViewById(rootView, id);
      if (entryIcon == null) {
        break missingId;
      }

      id = R.id.entry_name;
      TextView entryName = ViewBindings.findChildViewById(rootView, id);
      if (entryName == null) {
        break missingId;
      }

      // The cast sits between lookups, so a non-ConstraintLayout root throws ClassCastException
      // after entry_icon and entry_name are found but before iv_setting_arrow is checked.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.iv_setting_arrow;
      ImageView ivSettingArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingArrow == null) {
        break missingId;
      }

      // Reaching here means all three lookups passed and the root cast succeeded.
      return new ItemSettingEntryBinding((ConstraintLayout) rootView, entryIcon, entryName,
          itemRoot, ivSettingArrow);
    }
    // For example, if only iv_setting_arrow is absent, the message ends with its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
