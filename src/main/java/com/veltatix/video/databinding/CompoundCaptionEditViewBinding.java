/*
 * Binds the compound_caption_edit_view layout into a container the caller supplies instead of
 * creating its own root. inflate adds the layout's views straight into parent and then binds
 * parent itself, so getRoot returns that container. Seven children are looked up, among them a
 * caption EditText, cancel and confirm images, a font list and a MYMultiColorView. There is no
 * parentless inflate here, and bind takes any View as root without a cast.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.myvideo.view.MYMultiColorView;

import java.util.Objects;

public final class CompoundCaptionEditViewBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever container the views were placed in, not a view
   * created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etCaptionInput;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final LinearLayout llFontAndColorContainer;

  @NonNull
  public final View menuDivide;

  @NonNull
  public final MYMultiColorView multiColorView;

  @NonNull
  public final RecyclerView rvFontList;

  private CompoundCaptionEditViewBinding(@NonNull View rootView, @NonNull EditText etCaptionInput,
      @NonNull ImageView ivCancel, @NonNull ImageView ivConfirm,
      @NonNull LinearLayout llFontAndColorContainer, @NonNull View menuDivide,
      @NonNull MYMultiColorView multiColorView, @NonNull RecyclerView rvFontList) {
    this.rootView = rootView;
    this.etCaptionInput = etCaptionInput;
    this.ivCancel = ivCancel;
    this.ivConfirm = ivConfirm;
    this.llFontAndColorContainer = llFontAndColorContainer;
    this.menuDivide = menuDivide;
    this.multiColorView = multiColorView;
    this.rvFontList = rvFontList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Needs a non-null parent because the inflated views are added to it and have no other root.
   */
  @NonNull
  public static CompoundCaptionEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before the inflater is
    // used.
    Objects.requireNonNull(parent, "parent");
    // Because parent is non-null, the two-argument inflate attaches the result to it, so the
    // children go directly into the container.
    inflater.inflate(R.layout.compound_caption_edit_view, parent);
    // parent is bound instead of the inflate result, so lookups search the container and the
    // container becomes the root.
    return bind(parent);
  }

  @NonNull
  public static CompoundCaptionEditViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Seven lookups in field order; the first one that comes back null decides which id appears in
    // the error.
    missingId: {
      id = R.id.et_caption_input;
      EditText etCaptionInput = ViewBindings.findChildViewById(rootView, id);
      if (etCaptionInput == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.ll_font_and_color_container;
      LinearLayout llFontAndColorContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFontAndColorContainer == null) {
        break missingId;
      }

      id = R.id.menu_divide;
      View menuDivide = ViewBindings.findChildViewById(rootView, id);
      if (menuDivide == null) {
        break missingId;
      }

      id = R.id.multi_color_view;
      MYMultiColorView multiColorView = ViewBindings.findChildViewById(rootView, id);
      if (multiColorView == null) {
        break missingId;
      }

      id = R.id.rv_font_list;
      RecyclerView rvFontList = ViewBindings.findChildViewById(rootView, id);
      if (rvFontList == null) {
        break missingId;
      }

      // No cast here, so any View type is accepted as the root.
      return new CompoundCaptionEditViewBinding(rootView, etCaptionInput, ivCancel, ivConfirm,
          llFontAndColorContainer, menuDivide, multiColorView, rvFontList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
