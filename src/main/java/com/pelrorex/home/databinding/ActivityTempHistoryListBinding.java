/*
 * Binds the five required children of the activity_temp_history_list layout. inflate creates the
 * tree and passes it to bind, which checks each child in order and hands them to the private
 * constructor. The first missing ID stops binding with a NullPointerException naming that
 * resource.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.videogo.widget.TitleBar;

public final class ActivityTempHistoryListBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the given view to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout tempHistoryHeader;

  @NonNull
  public final TextView tempHistoryHeaderSkin;

  @NonNull
  public final TextView tempHistoryHeaderTime;

  @NonNull
  public final RecyclerView tempHistoryRv;

  @NonNull
  public final TitleBar tempHistoryTitleBar;

  /**
   * Argument order in bind must follow this parameter order. The two header TextViews are
   * adjacent, so swapping them would compile but bind the wrong views.
   */
  private ActivityTempHistoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout tempHistoryHeader, @NonNull TextView tempHistoryHeaderSkin,
      @NonNull TextView tempHistoryHeaderTime, @NonNull RecyclerView tempHistoryRv,
      @NonNull TitleBar tempHistoryTitleBar) {
    this.rootView = rootView;
    this.tempHistoryHeader = tempHistoryHeader;
    this.tempHistoryHeaderSkin = tempHistoryHeaderSkin;
    this.tempHistoryHeaderTime = tempHistoryHeaderTime;
    this.tempHistoryRv = tempHistoryRv;
    this.tempHistoryTitleBar = tempHistoryTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTempHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTempHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the layout's own top view. Attaching, when requested, happens
    // by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_temp_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTempHistoryListBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks here with id left at the missing ID, skipping the return and reaching
    // the throw.
    missingId: {
      id = R.id.temp_history_header;
      LinearLayout tempHistoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (tempHistoryHeader == null) {
        break missingId;
      }

      id = R.id.temp_history_header_skin;
      TextView tempHistoryHeaderSkin = ViewBindings.findChildViewById(rootView, id);
      if (tempHistoryHeaderSkin == null) {
        break missingId;
      }

      id = R.id.temp_history_header_time;
      TextView tempHistoryHeaderTime = ViewBindings.findChildViewById(rootView, id);
      if (tempHistoryHeaderTime == null) {
        break missingId;
      }

      id = R.id.temp_history_rv;
      RecyclerView tempHistoryRv = ViewBindings.findChildViewById(rootView, id);
      if (tempHistoryRv == null) {
        break missingId;
      }

      id = R.id.temp_history_title_bar;
      TitleBar tempHistoryTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (tempHistoryTitleBar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root view must itself be a
      // ConstraintLayout for the cast to pass.
      return new ActivityTempHistoryListBinding((ConstraintLayout) rootView, tempHistoryHeader,
          tempHistoryHeaderSkin, tempHistoryHeaderTime, tempHistoryRv, tempHistoryTitleBar);
    }
    // Example: with temp_history_rv absent, the three header lookups pass, id holds
    // R.id.temp_history_rv, and temp_history_title_bar is never looked up. The message names
    // temp_history_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
