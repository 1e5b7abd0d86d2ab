/*
 * Inflates or wraps the dialog_watch_delete_save_option layout and keeps its LinearLayout root and
 * a single CheckBox in final fields. Both inflate overloads end in bind. bind throws, naming
 * cb_save_to_download, when that view is absent.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;

public final class DialogWatchDeleteSaveOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSaveToDownload;

  private DialogWatchDeleteSaveOptionBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbSaveToDownload) {
    this.rootView = rootView;
    this.cbSaveToDownload = cbSaveToDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWatchDeleteSaveOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWatchDeleteSaveOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the layout root is what is returned. The parent only shapes its
    // layout parameters and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_watch_delete_save_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWatchDeleteSaveOptionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the exception below can name the missing view.
    int id;
    missingId: {
      id = R.id.cb_save_to_download;
      // The search covers only the descendants of rootView, and a view with this id that is not a
      // CheckBox raises ClassCastException.
      CheckBox cbSaveToDownload = ViewBindings.findChildViewById(rootView, id);
      if (cbSaveToDownload == null) {
        break missingId;
      }

      // The cast to LinearLayout is reached only after the CheckBox lookup succeeds.
      return new DialogWatchDeleteSaveOptionBinding((LinearLayout) rootView, cbSaveToDownload);
    }
    // Only one lookup exists, so reaching this line always means cb_save_to_download was not
    // found, and getResourceName gives its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
