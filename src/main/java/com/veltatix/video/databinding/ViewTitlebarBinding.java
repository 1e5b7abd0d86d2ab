/*
 * Binds the title bar layout, a RelativeLayout root holding back and forward areas, a back icon
 * and two text labels. Both inflate overloads end in bind. bind looks up five children by id and
 * throws on the first one missing. mainLayout is not looked up; it is the root itself.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ViewTitlebarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final ImageView backLayoutImageView;

  @NonNull
  public final RelativeLayout forwardLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView textCenter;

  @NonNull
  public final TextView textRight;

  private ViewTitlebarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout backLayout,
      @NonNull ImageView backLayoutImageView, @NonNull RelativeLayout forwardLayout,
      @NonNull RelativeLayout mainLayout, @NonNull TextView textCenter,
      @NonNull TextView textRight) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.backLayoutImageView = backLayoutImageView;
    this.forwardLayout = forwardLayout;
    this.mainLayout = mainLayout;
    this.textCenter = textCenter;
    this.textRight = textRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false here and is done by addView below, so a null parent with attachToParent
    // set throws NullPointerException.
    View root = inflater.inflate(R.layout.view_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitlebarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id always holds the resource last searched for, so the error path can name exactly which
    // child was absent.
    missingId: {
      id = R.id.backLayout;
      RelativeLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.back_layout_imageView;
      ImageView backLayoutImageView = ViewBindings.findChildViewById(rootView, id);
      if (backLayoutImageView == null) {
        break missingId;
      }

      id = R.id.forwardLayout;
      RelativeLayout forwardLayout = ViewBindings.findChildViewById(rootView, id);
      if (forwardLayout == null) {
        break missingId;
      }

      // The root itself serves as mainLayout, with no lookup and no null check. If the root is not
      // a RelativeLayout, the ClassCastException comes here, after backLayout,
      // back_layout_imageView and forwardLayout have already been found.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.text_center;
      TextView textCenter = ViewBindings.findChildViewById(rootView, id);
      if (textCenter == null) {
        break missingId;
      }

      id = R.id.text_right;
      TextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      // rootView and mainLayout are the same object, so changes made through either field affect
      // the same view.
      return new ViewTitlebarBinding((RelativeLayout) rootView, backLayout, backLayoutImageView,
          forwardLayout, mainLayout, textCenter, textRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
