/*
 * Binds a list screen layout whose ConstraintLayout root holds a RecyclerView and a TitleBar,
 * exposing both as final fields. bind checks total_rv before total_title_bar and builds the
 * instance only when both are present.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.videogo.widget.TitleBar;

public final class ActivityCommonListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView totalRv;

  @NonNull
  public final TitleBar totalTitleBar;

  private ActivityCommonListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView totalRv, @NonNull TitleBar totalTitleBar) {
    this.rootView = rootView;
    this.totalRv = totalRv;
    this.totalTitleBar = totalTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no parent layout params and is left for the caller to
    // attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_common_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.total_rv;
      RecyclerView totalRv = ViewBindings.findChildViewById(rootView, id);
      if (totalRv == null) {
        break missingId;
      }

      id = R.id.total_title_bar;
      TitleBar totalTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (totalTitleBar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException even when
      // both children were found.
      return new ActivityCommonListBinding((ConstraintLayout) rootView, totalRv, totalTitleBar);
    }
    // If total_rv is missing, id still holds R.id.total_rv, so that name, not total_title_bar,
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
