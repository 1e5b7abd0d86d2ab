/*
 * Binds the dialog_confim_layout layout, a RelativeLayout with three text views, a bottom
 * LinearLayout and a plain view named line. inflate builds the tree and calls bind. bind finds
 * each child by ID in a fixed order and throws a NullPointerException naming the first missing
 * one. Because every field is final and non-null after construction, callers can use the views
 * without null checks.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class DialogConfimLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * This is typed as plain View, so any view type with this ID satisfies bind. No subclass cast
   * can fail for this field.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView notUsedButton;

  @NonNull
  public final TextView statementContent;

  private DialogConfimLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView agreeButton, @NonNull LinearLayout bottomLayout, @NonNull View line,
      @NonNull TextView notUsedButton, @NonNull TextView statementContent) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.bottomLayout = bottomLayout;
    this.line = line;
    this.notUsedButton = notUsedButton;
    this.statementContent = statementContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfimLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfimLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so the inflater only borrows the parent's layout params. The
    // explicit addView below is then the only place the view is attached.
    View root = inflater.inflate(R.layout.dialog_confim_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfimLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, and each null result breaks out with it unchanged. The
    // throw below therefore reports the first missing view. For example, a layout lacking
    // bottomLayout reports bottomLayout even if statementContent is also missing.
    missingId: {
      id = R.id.agreeButton;
      TextView agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.notUsedButton;
      TextView notUsedButton = ViewBindings.findChildViewById(rootView, id);
      if (notUsedButton == null) {
        break missingId;
      }

      id = R.id.statementContent;
      TextView statementContent = ViewBindings.findChildViewById(rootView, id);
      if (statementContent == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed. The child lookups say nothing
      // about the root's own type.
      return new DialogConfimLayoutBinding((RelativeLayout) rootView, agreeButton, bottomLayout,
          line, notUsedButton, statementContent);
    }
    // The int ID is turned into its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
