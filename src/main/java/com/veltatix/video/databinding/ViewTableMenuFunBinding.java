/*
 * Binds the menu_icon and menu_tittle views of the view_table_menu_fun layout, whose root is a
 * ConstraintLayout. Either inflate overload builds the tree and passes it to bind. bind looks up
 * the icon and then the title, returning a binding only when both exist. Otherwise it throws,
 * naming the id that was not found first.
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

public final class ViewTableMenuFunBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuTittle;

  /**
   * Private, so every instance comes from bind with both views already found.
   */
  private ViewTableMenuFunBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView menuIcon, @NonNull TextView menuTittle) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
    this.menuTittle = menuTittle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTableMenuFunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTableMenuFunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToRoot stays false so that inflate returns
    // this layout's root.
    View root = inflater.inflate(R.layout.view_table_menu_fun, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTableMenuFunBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If menu_icon is missing, id stays R.id.menu_icon and menu_tittle is never looked up.
    missingId: {
      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_tittle;
      TextView menuTittle = ViewBindings.findChildViewById(rootView, id);
      if (menuTittle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ViewTableMenuFunBinding((ConstraintLayout) rootView, menuIcon, menuTittle);
    }
    // The id becomes its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
