/*
 * Binds the emergency call records screen: a FrameLayout root holding a title bar, a RecyclerView
 * for the records and an included error page. inflate builds
 * R.layout.activity_emergency_call_records and passes the root to bind, which looks up each child
 * by id and throws, naming the first one that is absent.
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
import com.videogo.widget.TitleBar;

public final class ActivityEmergencyCallRecordsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding for an included layout rather than a raw view; the error page's own views are
   * reached through it.
   */
  @NonNull
  public final EmergencyCallLoadErrorPageBinding layoutPageError;

  @NonNull
  public final RecyclerView rvEmergencyCallRecords;

  @NonNull
  public final TitleBar titleBar;

  private ActivityEmergencyCallRecordsBinding(@NonNull FrameLayout rootView,
      @NonNull EmergencyCallLoadErrorPageBinding layoutPageError,
      @NonNull RecyclerView rvEmergencyCallRecords, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.layoutPageError = layoutPageError;
    this.rvEmergencyCallRecords = rvEmergencyCallRecords;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmergencyCallRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmergencyCallRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_emergency_call_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmergencyCallRecordsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_page_error;
      // Found as a plain View because it is the root of an included layout; the nested binding
      // just below wraps it.
      View layoutPageError = ViewBindings.findChildViewById(rootView, id);
      if (layoutPageError == null) {
        break missingId;
      }
      // Runs before the list and title bar are looked up, so the nested binding's own checks
      // happen first.
      EmergencyCallLoadErrorPageBinding binding_layoutPageError = EmergencyCallLoadErrorPageBinding.bind(layoutPageError);

      id = R.id.rv_emergency_call_records;
      RecyclerView rvEmergencyCallRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvEmergencyCallRecords == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityEmergencyCallRecordsBinding((FrameLayout) rootView,
          binding_layoutPageError, rvEmergencyCallRecords, titleBar);
    }
    // Example: if rv_emergency_call_records is absent, id still holds that id and the message
    // names it; if layout_page_error is absent, neither of the remaining views is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
