/*
 * Wraps the fragment_cut_editor layout: a LinearLayout root with a CheckBox and a RecyclerView
 * below it. inflate inflates the layout, optionally adds it to parent and passes it to bind. bind
 * resolves checkbox first and fragment_recycler_view second. Only when both exist does it build
 * the binding; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class FragmentCutEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final RecyclerView fragmentRecyclerView;

  private FragmentCutEditorBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull RecyclerView fragmentRecyclerView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.fragmentRecyclerView = fragmentRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCutEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCutEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent used only for layout params, so that attaching
    // happens once through addView when asked.
    View root = inflater.inflate(R.layout.fragment_cut_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCutEditorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.checkbox;
      // The assignment casts to CheckBox, so a view of another class under this id throws
      // ClassCastException.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.fragment_recycler_view;
      RecyclerView fragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new FragmentCutEditorBinding((LinearLayout) rootView, checkbox, fragmentRecyclerView);
    }
    // If checkbox is missing, the break happens before fragment_recycler_view is searched, so the
    // message names checkbox even when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
