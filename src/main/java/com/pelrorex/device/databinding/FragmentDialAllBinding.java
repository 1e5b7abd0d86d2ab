/*
 * Gives typed access to the fragment_dial_all layout: a FrameLayout root with one RecyclerView,
 * rv_dial_list. The inflate overloads create the view tree and pass it to bind, which is also
 * usable on an existing tree. bind fails with a named exception if the list view is missing.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;

public final class FragmentDialAllBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvDialList;

  private FragmentDialAllBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvDialList) {
    this.rootView = rootView;
    this.rvDialList = rvDialList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialAllBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below rather than by the inflater. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dial_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_dial_list;
      RecyclerView rvDialList = ViewBindings.findChildViewById(rootView, id);
      if (rvDialList == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after the list is found, so a root of the wrong type throws
      // ClassCastException here.
      return new FragmentDialAllBinding((FrameLayout) rootView, rvDialList);
    }
    // id can only be R.id.rv_dial_list at this point, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
