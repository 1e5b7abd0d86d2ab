/*
 * Binds the tab_home_multiuser_item layout, a LinearLayout root holding the tvName and tvShareFlag
 * text views, to typed fields. inflate builds the tree and passes it to bind; bind finds both
 * children by id and throws, naming the first missing one, if either is absent.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class TabHomeMultiuserItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShareFlag;

  private TabHomeMultiuserItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvShareFlag) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvShareFlag = tvShareFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached view; use the three-argument form to give the root layout params from a
   * parent.
   */
  @NonNull
  public static TabHomeMultiuserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabHomeMultiuserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the root view, not the parent, is returned; it is
    // added below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_home_multiuser_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabHomeMultiuserItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the missing view for the
    // message after the block.
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvShareFlag;
      TextView tvShareFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvShareFlag == null) {
        break missingId;
      }

      // The root is cast straight to LinearLayout, so binding a view of any other class throws
      // ClassCastException.
      return new TabHomeMultiuserItemBinding((LinearLayout) rootView, tvName, tvShareFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
