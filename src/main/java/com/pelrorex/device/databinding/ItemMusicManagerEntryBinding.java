/*
 * Gives typed access to the views of the item_music_manager_entry layout: a Lottie animation, an
 * icon, a name label and the root ConstraintLayout. Either inflate overload builds the view tree
 * and passes its root to bind. bind resolves each child by ID and fails fast if any child is
 * absent. An instance only holds these view references, so callers can reach the views without
 * repeated lookups.
 */
package com.pelrorex.device.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.pelrorex.device.R;

public final class ItemMusicManagerEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animLottieTransfer;

  @NonNull
  public final ImageView entryIcon;

  @NonNull
  public final TextView entryName;

  /**
   * Holds the same object as rootView, because bind casts the inflated root once for each field.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  private ItemMusicManagerEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animLottieTransfer, @NonNull ImageView entryIcon,
      @NonNull TextView entryName, @NonNull ConstraintLayout itemRoot) {
    this.rootView = rootView;
    this.animLottieTransfer = animLottieTransfer;
    this.entryIcon = entryIcon;
    this.entryName = entryName;
    this.itemRoot = itemRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicManagerEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicManagerEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params come from the XML, but attachment is left to the flag;
    // when attachToParent is true the parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_music_manager_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicManagerEntryBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, with id still
    // holding the ID that failed.
    missingId: {
      id = R.id.anim_lottie_transfer;
      LottieAnimationView animLottieTransfer = ViewBindings.findChildViewById(rootView, id);
      if (animLottieTransfer == null) {
        break missingId;
      }

      id = R.id.entry_icon;
      ImageView entryIcon = ViewBindings.findChildViewById(rootView, id);
      if (entryIcon == null) {
        break missingId;
      }

      id = R.id.entry_name;
      TextView entryName = ViewBindings.findChildViewById(rootView, id);
      if (entryName == null) {
        break missingId;
      }

      // No lookup is made here: the root view itself fills this field, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      return new ItemMusicManagerEntryBinding((ConstraintLayout) rootView, animLottieTransfer,
          entryIcon, entryName, itemRoot);
    }
    // The message names the last ID tried; for example, if entry_icon is absent, the animation
    // lookup has passed and the text ends with entry_icon's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
