/*
 * Binds the ezpm_item_log_config layout to typed fields: a ConstraintLayout root holding a
 * TextView and a Spinner. Both inflate overloads end in bind. bind looks up each child by id, then
 * either builds the instance or throws an exception naming the first id it could not find.
 */
package com.cydalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.R;

public final class EzpmItemLogConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final Spinner logLevel;

  private EzpmItemLogConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemTitle, @NonNull Spinner logLevel) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.logLevel = logLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static EzpmItemLogConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzpmItemLogConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets its layout params shape the root, while
    // attaching happens separately below. Because of that, attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ezpm_item_log_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzpmItemLogConfigBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in field order, item_title then log_level. If item_title is found but log_level
    // is not, id still holds R.id.log_level when the block is left, so that resource name goes
    // into the message.
    missingId: {
      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.log_level;
      Spinner logLevel = ViewBindings.findChildViewById(rootView, id);
      if (logLevel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new EzpmItemLogConfigBinding((ConstraintLayout) rootView, itemTitle, logLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
