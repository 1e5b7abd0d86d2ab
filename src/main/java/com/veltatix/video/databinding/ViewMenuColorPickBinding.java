/*
 * Wraps the view_menu_color_pick layout, whose root is a ConstraintLayout, in typed fields for six
 * required children. Both inflate overloads end in bind, which looks up each child by id in a
 * fixed order and, if all are present, builds the binding through the private constructor. If one
 * is absent, bind throws a NullPointerException naming the first missing id instead.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.myvideo.view.MYSeekBarTopTextView;

/**
 * Every public field is filled from a successful lookup, since bind is the only caller of the
 * constructor.
 */
public final class ViewMenuColorPickBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts it to ConstraintLayout, so the layout's top element must
   * be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final MYSeekBarTopTextView viewSeekBar;

  /**
   * Private; arguments arrive in bind's lookup order.
   */
  private ViewMenuColorPickBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivConfirm, @NonNull View line, @NonNull RecyclerView rvList,
      @NonNull TextView tvContent, @NonNull TextView tvReset,
      @NonNull MYSeekBarTopTextView viewSeekBar) {
    this.rootView = rootView;
    this.ivConfirm = ivConfirm;
    this.line = line;
    this.rvList = rvList;
    this.tvContent = tvContent;
    this.tvReset = tvReset;
    this.viewSeekBar = viewSeekBar;
  }

  /**
   * Returns the view given to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuColorPickBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root carries no parent-derived layout params until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuColorPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from parent; attaching, if
    // requested, is done by hand below.
    View root = inflater.inflate(R.layout.view_menu_color_pick, parent, false);
    // A true attachToParent with a null parent would throw at addView, so it needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMenuColorPickBinding bind(@NonNull View rootView) {
    // On the first missing child view, the id last looked up is reported below.
    int id;
    // Any null lookup breaks here to the throw, leaving id set to the lookup that failed.
    missingId: {
      // If rv_list and tv_reset were both absent, only rv_list is reported, because rv_list is
      // checked first and the search stops there.
      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.view_seek_bar;
      MYSeekBarTopTextView viewSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (viewSeekBar == null) {
        break missingId;
      }

      // Cast needs a ConstraintLayout root; any other root fails with ClassCastException here.
      return new ViewMenuColorPickBinding((ConstraintLayout) rootView, ivConfirm, line, rvList,
          tvContent, tvReset, viewSeekBar);
    }
    // Resolves the id to its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
