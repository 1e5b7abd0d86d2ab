/*
 * Holds typed references to the views of the tool menu item layout. The inflate overloads build
 * the view tree and pass its root to bind, which finds the four required children by id and wraps
 * them together with the root. A binding is produced only when every child is found; otherwise
 * bind throws, so callers never get a binding with a null field.
 */
package com.videogo.databinding;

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

import com.videogo.R;

public final class ToolMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final View menuNotice;

  @NonNull
  public final TextView menuText;

  @NonNull
  public final ImageView next;

  private ToolMenuItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView menuImage,
      @NonNull View menuNotice, @NonNull TextView menuText, @NonNull ImageView next) {
    this.rootView = rootView;
    this.menuImage = menuImage;
    this.menuNotice = menuNotice;
    this.menuText = menuText;
    this.next = next;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards makes the returned view the
    // item's own root rather than the parent, so bind receives the layout root.
    View root = inflater.inflate(R.layout.tool_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolMenuItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the last id tried names the missing one.
    int id;
    missingId: {
      id = R.id.menu_image;
      ImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.menu_notice;
      View menuNotice = ViewBindings.findChildViewById(rootView, id);
      if (menuNotice == null) {
        break missingId;
      }

      id = R.id.menu_text;
      TextView menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // The cast requires the root view to be a RelativeLayout; any other root type raises
      // ClassCastException here.
      return new ToolMenuItemBinding((RelativeLayout) rootView, menuImage, menuNotice, menuText,
          next);
    }
    // Turns the numeric id left in id into its resource name for the message, e.g. a missing next
    // view reports the resource name of R.id.next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
