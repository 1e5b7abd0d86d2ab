/*
 * Binds the item_app_switch_custom layout, a ConstraintLayout root with an icon image, a switch
 * image, a name text and a summary text. The flow matches ItemAppSwitchBinding: inflate builds the
 * tree and calls bind, and bind returns a binding only if every id is found. The first three ids
 * are the same ones ItemAppSwitchBinding uses, and this binding also requires tv_summary. A tree
 * inflated from item_app_switch therefore passes the first three lookups here but fails on
 * tv_summary.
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

public final class ItemAppSwitchCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivAppSwitch;

  @NonNull
  public final TextView tvAppName;

  /**
   * The only field absent from ItemAppSwitchBinding; because bind requires it, a tree lacking
   * tv_summary cannot be bound as this type.
   */
  @NonNull
  public final TextView tvSummary;

  private ItemAppSwitchCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAppIcon, @NonNull ImageView ivAppSwitch, @NonNull TextView tvAppName,
      @NonNull TextView tvSummary) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.ivAppSwitch = ivAppSwitch;
    this.tvAppName = tvAppName;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppSwitchCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppSwitchCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the item root, not the parent. Passing
    // attachToParent true with a null parent reaches parent.addView.
    View root = inflater.inflate(R.layout.item_app_switch_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppSwitchCustomBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order sets which name the exception reports when several views are missing: the
      // earliest one in this sequence.
      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_app_switch;
      ImageView ivAppSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivAppSwitch == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // This extra lookup is what makes an item_app_switch tree fail here: id is left at
      // tv_summary and the break follows.
      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws after all four lookups succeeded.
      return new ItemAppSwitchCustomBinding((ConstraintLayout) rootView, ivAppIcon, ivAppSwitch,
          tvAppName, tvSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as an unchecked NullPointerException, and its message carries the
    // resource name of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
