/*
 * Binds the bottom delete layout, R.layout.fragment_bottom_delete, to its single ImageButton.
 * inflate builds the tree and passes the root to bind, which finds the button by id. The holder is
 * built only if the button is present.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class FragmentBottomDeleteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btDelete;

  private FragmentBottomDeleteBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btDelete) {
    this.rootView = rootView;
    this.btDelete = btDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this layout's root, which bind requires. addView
    // attaches it afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bottom_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomDeleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bt_delete;
      // The search covers only views beneath rootView. A root that is itself the button, rather
      // than a container of it, is reported as missing.
      ImageButton btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentBottomDeleteBinding((FrameLayout) rootView, btDelete);
    }
    // With one lookup, id can only be R.id.bt_delete here, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
