/*
 * Inflates a layout with a ConstraintLayout root and exposes an ImageView and a TextView found
 * inside it. The root is also exposed a second time as itemRoot. The inflate overloads create the
 * view tree and pass it to bind, which resolves both children before it builds an instance and
 * throws if either one is missing.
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

/**
 * Instances exist only through bind, since the constructor is private.
 */
public final class ItemFunctionEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView entryIcon;

  @NonNull
  public final TextView entryName;

  /**
   * This refers to the same object as the root view, not to a separate child view.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  private ItemFunctionEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView entryIcon, @NonNull TextView entryName,
      @NonNull ConstraintLayout itemRoot) {
    this.rootView = rootView;
    this.entryIcon = entryIcon;
    this.entryName = entryName;
    this.itemRoot = itemRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFunctionEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation. Attaching happens through
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemFunctionEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_function_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFunctionEntryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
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

      // The root doubles as itemRoot, so no lookup happens here. The cast fails with
      // ClassCastException when the root is not a ConstraintLayout, and it runs only after both
      // children were found.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      return new ItemFunctionEntryBinding((ConstraintLayout) rootView, entryIcon, entryName,
          itemRoot);
    }
    // id holds whichever identifier failed last. For example, a missing entry_name after
    // entry_icon was found puts entry_name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
