/*
 * Binds the page_device_ecg_data_process layout to typed fields. inflate builds the view tree from
 * the layout resource and passes its root to bind, which looks up seven required children by ID
 * and hands them, with the root, to the private constructor. Every field is final and set once
 * there, so a binding that is returned holds all seven views. If any child is absent, bind throws
 * instead of returning a partial object.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;

public final class PageDeviceEcgDataProcessBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree. It is held privately and exposed only through getRoot,
   * which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRetryDataProcessing;

  @NonNull
  public final ImageView ivEcgDataIcon;

  @NonNull
  public final ProgressBar pbDataProcessing;

  @NonNull
  public final TextView tvDataProcessingMessage;

  @NonNull
  public final TextView tvDataProcessingNotes;

  @NonNull
  public final TextView tvDataProcessingProgress;

  @NonNull
  public final TextView tvDataProcessingTitle;

  /**
   * The constructor is private, so bind is the only way to create an instance, and it receives
   * only views that bind has already checked for null.
   */
  private PageDeviceEcgDataProcessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRetryDataProcessing, @NonNull ImageView ivEcgDataIcon,
      @NonNull ProgressBar pbDataProcessing, @NonNull TextView tvDataProcessingMessage,
      @NonNull TextView tvDataProcessingNotes, @NonNull TextView tvDataProcessingProgress,
      @NonNull TextView tvDataProcessingTitle) {
    this.rootView = rootView;
    this.btnRetryDataProcessing = btnRetryDataProcessing;
    this.ivEcgDataIcon = ivEcgDataIcon;
    this.pbDataProcessing = pbDataProcessing;
    this.tvDataProcessingMessage = tvDataProcessingMessage;
    this.tvDataProcessingNotes = tvDataProcessingNotes;
    this.tvDataProcessingProgress = tvDataProcessingProgress;
    this.tvDataProcessingTitle = tvDataProcessingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageDeviceEcgDataProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root's layout attributes from the XML are not resolved
    // against any container, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageDeviceEcgDataProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so it uses parent only to build layout parameters and
    // returns the inflated view rather than the parent. Attaching is done by hand below, so a
    // caller passing attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.page_device_ecg_data_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageDeviceEcgDataProcessBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labeled block skips the return and goes to the throw below, with id
    // still holding the ID being looked up. For example, if the retry button is found but the icon
    // is not, id equals R.id.iv_ecg_data_icon at the break, and the message names that resource.
    missingId: {
      id = R.id.btn_retry_data_processing;
      // findChildViewById searches the root's children and their descendants, never rootView
      // itself. The method is generic, so this assignment casts its result to Button. A view with
      // this ID of another type throws ClassCastException here rather than taking the missing-view
      // path.
      Button btnRetryDataProcessing = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryDataProcessing == null) {
        break missingId;
      }

      id = R.id.iv_ecg_data_icon;
      ImageView ivEcgDataIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEcgDataIcon == null) {
        break missingId;
      }

      id = R.id.pb_data_processing;
      ProgressBar pbDataProcessing = ViewBindings.findChildViewById(rootView, id);
      if (pbDataProcessing == null) {
        break missingId;
      }

      id = R.id.tv_data_processing_message;
      TextView tvDataProcessingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDataProcessingMessage == null) {
        break missingId;
      }

      id = R.id.tv_data_processing_notes;
      TextView tvDataProcessingNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvDataProcessingNotes == null) {
        break missingId;
      }

      id = R.id.tv_data_processing_progress;
      TextView tvDataProcessingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDataProcessingProgress == null) {
        break missingId;
      }

      id = R.id.tv_data_processing_title;
      TextView tvDataProcessingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDataProcessingTitle == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout. Any other root type throws
      // ClassCastException, and only after all seven lookups have succeeded.
      return new PageDeviceEcgDataProcessBinding((ConstraintLayout) rootView, btnRetryDataProcessing,
          ivEcgDataIcon, pbDataProcessing, tvDataProcessingMessage, tvDataProcessingNotes,
          tvDataProcessingProgress, tvDataProcessingTitle);
    }
    // This is reached only through a break above. getResourceName gives the full
    // package:type/entry name for the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
