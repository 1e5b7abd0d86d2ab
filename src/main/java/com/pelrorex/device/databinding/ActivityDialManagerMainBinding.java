/*
 * Gives typed access to the dial manager main layout's three required views: an error page view, a
 * RecyclerView and a TitleBar. inflate builds the layout and hands its root to bind. bind resolves
 * the three children in order and builds the binding only when none is missing; otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivityDialManagerMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers must cast it to use any subclass methods.
   */
  @NonNull
  public final View pageError;

  @NonNull
  public final RecyclerView rlvDialMarket;

  @NonNull
  public final TitleBar titleBar;

  private ActivityDialManagerMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull View pageError, @NonNull RecyclerView rlvDialMarket, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.pageError = pageError;
    this.rlvDialMarket = rlvDialMarket;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialManagerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialManagerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the inflated root, not the parent, while the parent still
    // supplies layout params. A null parent with attachToParent true fails at addView below.
    View root = inflater.inflate(R.layout.activity_dial_manager_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialManagerMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order page_error, rlv_dial_market, title_bar decides which id the exception names when
    // several are absent.
    missingId: {
      id = R.id.page_error;
      View pageError = ViewBindings.findChildViewById(rootView, id);
      if (pageError == null) {
        break missingId;
      }

      id = R.id.rlv_dial_market;
      RecyclerView rlvDialMarket = ViewBindings.findChildViewById(rootView, id);
      if (rlvDialMarket == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityDialManagerMainBinding((ConstraintLayout) rootView, pageError,
          rlvDialMarket, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
