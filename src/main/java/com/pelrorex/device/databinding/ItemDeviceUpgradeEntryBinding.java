/*
 * Binds the item_device_upgrade_entry layout: an icon, a name, an arrow image and an upgrade label
 * inside a ConstraintLayout root. bind resolves four children by ID and reuses the root itself as
 * itemRoot, so getRoot and itemRoot refer to the same view. Both inflate overloads end in bind,
 * and a missing child stops binding with an exception.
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

public final class ItemDeviceUpgradeEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView entryIcon;

  @NonNull
  public final TextView entryName;

  /**
   * Set from the root view in bind, not from a child lookup, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView ivSettingArrow;

  @NonNull
  public final TextView tvUpgradeSign;

  private ItemDeviceUpgradeEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView entryIcon, @NonNull TextView entryName,
      @NonNull ConstraintLayout itemRoot, @NonNull ImageView ivSettingArrow,
      @NonNull TextView tvUpgradeSign) {
    this.rootView = rootView;
    this.entryIcon = entryIcon;
    this.entryName = entryName;
    this.itemRoot = itemRoot;
    this.ivSettingArrow = ivSettingArrow;
    this.tvUpgradeSign = tvUpgradeSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceUpgradeEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceUpgradeEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only contributes layout parameters; attachment happens through
    // addView when requested.
    View root = inflater.inflate(R.layout.item_device_upgrade_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceUpgradeEntryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order entry_icon, entry_name, iv_setting_arrow, tv_upgrade_sign; the
    // first one that fails leaves the block with id set to it.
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

      // No search is needed here: itemRoot is the root cast to ConstraintLayout, which throws
      // ClassCastException if the root has another type.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.iv_setting_arrow;
      ImageView ivSettingArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingArrow == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_sign;
      TextView tvUpgradeSign = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeSign == null) {
        break missingId;
      }

      return new ItemDeviceUpgradeEntryBinding((ConstraintLayout) rootView, entryIcon, entryName,
          itemRoot, ivSettingArrow, tvUpgradeSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
