/*
 * Binds the tab_item layout, a ConstraintLayout root holding a plain View used as tabIndicator and
 * the tabName text view. inflate builds the tree from the resource and passes it to bind, which
 * finds both children by id and builds the binding only when both exist.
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

public final class TabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class under the tab_indicator id is accepted.
   */
  @NonNull
  public final View tabIndicator;

  @NonNull
  public final TextView tabName;

  private TabItemBinding(@NonNull ConstraintLayout rootView, @NonNull View tabIndicator,
      @NonNull TextView tabName) {
    this.rootView = rootView;
    this.tabIndicator = tabIndicator;
    this.tabName = tabName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; passing false keeps the root as the returned
    // view, and attaching happens below when asked.
    View root = inflater.inflate(R.layout.tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemBinding bind(@NonNull View rootView) {
    int id;
    // A break after either failed lookup exits this block and reaches the throw with id still set
    // to the missing view.
    missingId: {
      id = R.id.tab_indicator;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tab_name;
      TextView tabName = ViewBindings.findChildViewById(rootView, id);
      if (tabName == null) {
        break missingId;
      }

      return new TabItemBinding((ConstraintLayout) rootView, tabIndicator, tabName);
    }
    // getResourceName turns the numeric id into its package:id/name form, such as
    // package:id/tab_name when that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
