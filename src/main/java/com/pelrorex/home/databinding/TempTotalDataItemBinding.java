/*
 * Binds the temp_total_data_item layout, a ConstraintLayout root with three text views held as
 * itemSkinValue, itemSource and itemTime. inflate builds the tree from the resource and hands the
 * root to bind; bind finds the three views by id in that order and passes them to the private
 * constructor. If any is missing, bind throws a NullPointerException naming the first absent id.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class TempTotalDataItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemSkinValue;

  @NonNull
  public final TextView itemSource;

  @NonNull
  public final TextView itemTime;

  /**
   * Called only from bind after all three lookups returned non-null; it just stores the
   * references.
   */
  private TempTotalDataItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemSkinValue, @NonNull TextView itemSource, @NonNull TextView itemTime) {
    this.rootView = rootView;
    this.itemSkinValue = itemSkinValue;
    this.itemSource = itemSource;
    this.itemTime = itemTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the returned row is detached and its root's XML layout params go
   * unresolved.
   */
  @NonNull
  public static TempTotalDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempTotalDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root from the parent's layout
    // params while still returning the root itself.
    View root = inflater.inflate(R.layout.temp_total_data_item, parent, false);
    // When attaching is asked for, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempTotalDataItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup: if item_source is absent, the block breaks with id equal
    // to R.id.item_source and item_time is never searched.
    missingId: {
      id = R.id.item_skin_value;
      TextView itemSkinValue = ViewBindings.findChildViewById(rootView, id);
      if (itemSkinValue == null) {
        break missingId;
      }

      id = R.id.item_source;
      TextView itemSource = ViewBindings.findChildViewById(rootView, id);
      if (itemSource == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; binding a root of another class throws
      // ClassCastException.
      return new TempTotalDataItemBinding((ConstraintLayout) rootView, itemSkinValue, itemSource,
          itemTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
