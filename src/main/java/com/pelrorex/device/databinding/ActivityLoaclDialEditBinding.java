/*
 * Binds the local dial edit layout. inflate creates the layout and delegates to bind, which finds
 * the dial RecyclerView and then the title bar by id. The private constructor stores both together
 * with the LinearLayout root. A missing child makes bind throw NullPointerException with that
 * view's resource name, so a constructed binding never has a null field.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;
import com.videogo.widget.TitleBar;

public final class ActivityLoaclDialEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDialList;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private; only bind calls it, after both lookups succeed.
   */
  private ActivityLoaclDialEditBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDialList, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.rvDialList = rvDialList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoaclDialEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoaclDialEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. Attaching happens below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_loacl_dial_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoaclDialEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.rv_dial_list;
      RecyclerView rvDialList = ViewBindings.findChildViewById(rootView, id);
      if (rvDialList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityLoaclDialEditBinding((LinearLayout) rootView, rvDialList, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
