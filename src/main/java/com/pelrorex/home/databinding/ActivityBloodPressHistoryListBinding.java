/*
 * Binds the header, list and title bar views of the history list layout to typed fields, with a
 * ConstraintLayout as root. The inflate overloads hand the inflated root to bind, which finds the
 * five views by id in a fixed order. bind then either builds the instance or throws, naming the
 * first missing id. historyRv is only referenced here; its adapter and layout manager are left to
 * the caller.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.videogo.widget.TitleBar;

public final class ActivityBloodPressHistoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView headerTime;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RecyclerView historyRv;

  @NonNull
  public final TitleBar historyTitleBar;

  private ActivityBloodPressHistoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView headerTime,
      @NonNull TextView headerTitle, @NonNull RecyclerView historyRv,
      @NonNull TitleBar historyTitleBar) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.headerTime = headerTime;
    this.headerTitle = headerTitle;
    this.historyRv = historyRv;
    this.historyTitleBar = historyTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBloodPressHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodPressHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but not attached to it, so the returned view is always
    // the layout root; when attachToParent is true, parent must not be null for the addView call.
    View root = inflater.inflate(R.layout.activity_blood_press_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodPressHistoryListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this block with id still set, skipping the constructor; for
    // example, a missing history_rv stops the search before history_title_bar is checked.
    missingId: {
      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_time;
      TextView headerTime = ViewBindings.findChildViewById(rootView, id);
      if (headerTime == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.history_rv;
      RecyclerView historyRv = ViewBindings.findChildViewById(rootView, id);
      if (historyRv == null) {
        break missingId;
      }

      id = R.id.history_title_bar;
      TitleBar historyTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (historyTitleBar == null) {
        break missingId;
      }

      // Reached only once all five views were found; the cast fails unless the root is a
      // ConstraintLayout.
      return new ActivityBloodPressHistoryListBinding((ConstraintLayout) rootView, headerLayout,
          headerTime, headerTitle, historyRv, historyTitleBar);
    }
    // Converts the numeric id left by the failed lookup into its resource name, so the exception
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
