/*
 * Wraps personal_modify_page_new, a ConstraintLayout root holding an input EditText with a clear
 * icon, a notice TextView, a save Button and a TitleBar. inflate creates the tree, and bind
 * resolves the five children in order. The binding is built only when every child is found;
 * otherwise bind throws a NullPointerException naming the first missing id.
 */
package com.videogo.personalinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.videogo.personalinfo.R;
import com.videogo.widget.TitleBar;

public final class PersonalModifyPageNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearImg;

  @NonNull
  public final EditText editTextNew;

  @NonNull
  public final TextView inputNoticeTv;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final TitleBar titleBar;

  private PersonalModifyPageNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearImg, @NonNull EditText editTextNew, @NonNull TextView inputNoticeTv,
      @NonNull Button saveBtn, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.clearImg = clearImg;
    this.editTextNew = editTextNew;
    this.inputNoticeTv = inputNoticeTv;
    this.saveBtn = saveBtn;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalModifyPageNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent without attaching, so the root's layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalModifyPageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToParent is false here. The addView
    // below attaches, so a true attachToParent with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.personal_modify_page_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalModifyPageNewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Children are checked in this order. If only title_bar is missing, the four earlier lookups
      // succeed and id is R.id.title_bar when the break fires.
      id = R.id.clear_img;
      ImageView clearImg = ViewBindings.findChildViewById(rootView, id);
      if (clearImg == null) {
        break missingId;
      }

      id = R.id.edit_text_new;
      EditText editTextNew = ViewBindings.findChildViewById(rootView, id);
      if (editTextNew == null) {
        break missingId;
      }

      id = R.id.input_notice_tv;
      TextView inputNoticeTv = ViewBindings.findChildViewById(rootView, id);
      if (inputNoticeTv == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view passed to bind is not a ConstraintLayout.
      return new PersonalModifyPageNewBinding((ConstraintLayout) rootView, clearImg, editTextNew,
          inputNoticeTv, saveBtn, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
