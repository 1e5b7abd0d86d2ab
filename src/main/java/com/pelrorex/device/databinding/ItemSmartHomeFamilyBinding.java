/*
 * Holds the item_smart_home_family layout's ConstraintLayout root and its one TextView. Inflating
 * and binding an existing view both go through bind, which either returns a fully populated
 * instance or throws.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;

public final class ItemSmartHomeFamilyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFamily;

  private ItemSmartHomeFamilyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvFamily) {
    this.rootView = rootView;
    this.tvFamily = tvFamily;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartHomeFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartHomeFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps layout parameters from the parent
    // while the flag alone decides attachment; a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_smart_home_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartHomeFamilyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_family;
      // ViewBindings searches the root's children and their descendants, not the root itself, so
      // tv_family must sit below the root for this lookup to succeed.
      TextView tvFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvFamily == null) {
        break missingId;
      }

      return new ItemSmartHomeFamilyBinding((ConstraintLayout) rootView, tvFamily);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
