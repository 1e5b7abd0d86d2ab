/*
 * Binds the cut_same_tablayout_tab_layout layout, a LinearLayout with an image and a title text.
 * inflate creates the layout and delegates to bind. bind requires both children and throws a
 * NullPointerException naming whichever is missing first.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class CutSameTablayoutTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cutEditorTabImg;

  @NonNull
  public final TextView cutEditorTabTitle;

  private CutSameTablayoutTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cutEditorTabImg, @NonNull TextView cutEditorTabTitle) {
    this.rootView = rootView;
    this.cutEditorTabImg = cutEditorTabImg;
    this.cutEditorTabTitle = cutEditorTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CutSameTablayoutTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CutSameTablayoutTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens in the next step, so the
    // view is never added twice; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.cut_same_tablayout_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CutSameTablayoutTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The image is checked before the title. When both are absent, only cut_editor_tab_img appears
    // in the exception.
    missingId: {
      id = R.id.cut_editor_tab_img;
      ImageView cutEditorTabImg = ViewBindings.findChildViewById(rootView, id);
      if (cutEditorTabImg == null) {
        break missingId;
      }

      id = R.id.cut_editor_tab_title;
      TextView cutEditorTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (cutEditorTabTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. Binding a view whose root has any other type throws a
      // ClassCastException at this point.
      return new CutSameTablayoutTabLayoutBinding((LinearLayout) rootView, cutEditorTabImg,
          cutEditorTabTitle);
    }
    // This is reached only through a break. The id variable then holds the ID whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
