/*
 * Binds a bottom menu item made of an icon, a name label and a second image for the selected
 * state, under a ConstraintLayout root. inflate creates a new root, optionally adds it to a parent
 * and passes it to bind. bind checks menu_icon, menu_name and menu_select_bg in that order and
 * throws on the first absent id.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ViewBottomMenuFillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuName;

  @NonNull
  public final ImageView menuSelectBg;

  private ViewBottomMenuFillBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView menuIcon, @NonNull TextView menuName, @NonNull ImageView menuSelectBg) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
    this.menuName = menuName;
    this.menuSelectBg = menuSelectBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomMenuFillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomMenuFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so a non-null parent only supplies layout parameters;
    // when attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_bottom_menu_fill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomMenuFillBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_name;
      TextView menuName = ViewBindings.findChildViewById(rootView, id);
      if (menuName == null) {
        break missingId;
      }

      id = R.id.menu_select_bg;
      ImageView menuSelectBg = ViewBindings.findChildViewById(rootView, id);
      if (menuSelectBg == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new ViewBottomMenuFillBinding((ConstraintLayout) rootView, menuIcon, menuName,
          menuSelectBg);
    }
    // id still holds the lookup that failed, for example R.id.menu_select_bg when only the first
    // two views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
