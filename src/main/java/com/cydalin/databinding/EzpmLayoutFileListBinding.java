/*
 * Binds the ezpm_layout_file_list layout: a ConstraintLayout root with a LinearLayout, two
 * Buttons, a TextView, a RecyclerView and a plain View. inflate builds the tree and passes it to
 * bind. bind finds the six children by id in a fixed order and throws an exception naming the
 * first one that is absent. Callers then work with the views through the public final fields.
 */
package com.cydalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.R;

public final class EzpmLayoutFileListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final Button btnPlayback;

  @NonNull
  public final Button btnTranscode;

  @NonNull
  public final TextView currentPath;

  /**
   * Only the view itself is bound; no adapter or layout manager is set here, so a caller must
   * supply both before the RecyclerView shows items.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View pathDivider;

  private EzpmLayoutFileListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionBar, @NonNull Button btnPlayback, @NonNull Button btnTranscode,
      @NonNull TextView currentPath, @NonNull RecyclerView list, @NonNull View pathDivider) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnPlayback = btnPlayback;
    this.btnTranscode = btnTranscode;
    this.currentPath = currentPath;
    this.list = list;
    this.pathDivider = pathDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzpmLayoutFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzpmLayoutFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params to the root during inflation. Attaching is done by the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ezpm_layout_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzpmLayoutFileListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // The six lookups run from action_bar to path_divider. A layout missing only the RecyclerView
    // stops at the fifth lookup, leaving id as R.id.list for the message.
    missingId: {
      id = R.id.action_bar;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_playback;
      Button btnPlayback = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayback == null) {
        break missingId;
      }

      id = R.id.btn_transcode;
      Button btnTranscode = ViewBindings.findChildViewById(rootView, id);
      if (btnTranscode == null) {
        break missingId;
      }

      id = R.id.current_path;
      TextView currentPath = ViewBindings.findChildViewById(rootView, id);
      if (currentPath == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.path_divider;
      View pathDivider = ViewBindings.findChildViewById(rootView, id);
      if (pathDivider == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other root
      // type.
      return new EzpmLayoutFileListBinding((ConstraintLayout) rootView, actionBar, btnPlayback,
          btnTranscode, currentPath, list, pathDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
