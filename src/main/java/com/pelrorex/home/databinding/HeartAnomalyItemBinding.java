/*
 * Binds one heart_anomaly_item tree to typed fields for its icon and five text views. The inflate
 * overloads create the tree and hand it to bind. bind resolves each child by ID in a fixed order
 * and either returns a binding over a ConstraintLayout root or throws naming the first missing ID.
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

/**
 * Holds the root plus six required children. Because the constructor is private, every instance
 * has passed the lookups in bind.
 */
public final class HeartAnomalyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemAf;

  /**
   * The only non-text child here; the lookup in bind is typed as ImageView.
   */
  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemIdentify;

  @NonNull
  public final TextView itemLevel;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final TextView itemValue;

  private HeartAnomalyItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemAf,
      @NonNull ImageView itemIcon, @NonNull TextView itemIdentify, @NonNull TextView itemLevel,
      @NonNull TextView itemTime, @NonNull TextView itemValue) {
    this.rootView = rootView;
    this.itemAf = itemAf;
    this.itemIcon = itemIcon;
    this.itemIdentify = itemIdentify;
    this.itemLevel = itemLevel;
    this.itemTime = itemTime;
    this.itemValue = itemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartAnomalyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller supplies layout parameters when it
    // adds the root.
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by addView rather than by the inflater, and only when attachToParent is
   * true; passing true with a null parent throws at addView.
   */
  @NonNull
  public static HeartAnomalyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.heart_anomaly_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks item_af first and item_value last; when several children are missing, the message names
   * whichever comes first, for example item_icon over item_time.
   */
  @NonNull
  public static HeartAnomalyItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.item_af;
      TextView itemAf = ViewBindings.findChildViewById(rootView, id);
      if (itemAf == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_identify;
      TextView itemIdentify = ViewBindings.findChildViewById(rootView, id);
      if (itemIdentify == null) {
        break missingId;
      }

      id = R.id.item_level;
      TextView itemLevel = ViewBindings.findChildViewById(rootView, id);
      if (itemLevel == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a wrong root type
      // surfaces as ClassCastException.
      return new HeartAnomalyItemBinding((ConstraintLayout) rootView, itemAf, itemIcon,
          itemIdentify, itemLevel, itemTime, itemValue);
    }
    // id still holds the ID of the lookup that broke out, so the message names exactly the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
