/*
 * Inflates a layout with a ConstraintLayout root and exposes two ImageViews and two TextViews
 * located inside it. The inflate overloads produce the view tree and pass it to bind. bind looks
 * up the four children in a fixed order and only constructs the binding once all of them are
 * present. A caller gets either a fully populated binding or an exception; no partly filled
 * instance is ever returned.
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

import com.pelrorex.device.R;

/**
 * The private constructor means bind is the only way to obtain an instance.
 */
public final class ItemFamilyShareInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  private ItemFamilyShareInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgHead, @NonNull ImageView imgSelect, @NonNull TextView tvInfo,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.imgSelect = imgSelect;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyShareInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout parameters during inflation, and attachment happens separately
   * through addView. A true attachToParent with a null parent fails at that call.
   */
  @NonNull
  public static ItemFamilyShareInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_family_share_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyShareInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // These identifiers are camel-case, unlike the underscore names in the sibling layouts. They
      // are looked up as they stand, so the layout must declare exactly these names.
      id = R.id.imgHead;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.imgSelect;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type fails with ClassCastException only
      // after all four lookups succeed.
      return new ItemFamilyShareInfoBinding((ConstraintLayout) rootView, imgHead, imgSelect, tvInfo,
          tvName);
    }
    // Example: with imgHead and imgSelect found but tvInfo absent, id holds tvInfo's identifier,
    // and the message names tvInfo rather than tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
