/*
 * Inflates or wraps the dialog_area_name_edit layout and holds its ConstraintLayout root plus two
 * child views in final fields. Both inflate overloads end in bind, which must find both ids or
 * else throws, naming the first one it could not find.
 */
package com.pelrorex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.device.R;

public final class DialogAreaNameEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvInputDesc;

  private DialogAreaNameEditBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput,
      @NonNull TextView tvInputDesc) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.tvInputDesc = tvInputDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAreaNameEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAreaNameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; any attaching is done
    // below by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_area_name_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAreaNameEditBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the exception below can name the missing view.
    int id;
    missingId: {
      // The et_input id is looked up only among the descendants of this root, so other layouts
      // that use the same id name do not interfere.
      id = R.id.et_input;
      // If et_input is missing, the search stops at once and tv_input_desc is never checked, so
      // the message names et_input.
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tv_input_desc;
      TextView tvInputDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvInputDesc == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed, and a root of
      // another class throws ClassCastException here.
      return new DialogAreaNameEditBinding((ConstraintLayout) rootView, etInput, tvInputDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
