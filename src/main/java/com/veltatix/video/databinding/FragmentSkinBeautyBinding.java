/*
 * Holds typed references to seventeen child views of the skin beauty layout: image, linear-layout
 * and text views named for buffing, whitening, ruddy, apply-all, confirm and reset, plus a
 * MYSeekBarTextView and a bottom line view. Inflation builds the FrameLayout-rooted tree, and bind
 * looks up every child once, so later code reads fields instead of searching the hierarchy. A
 * missing child stops binding with an exception that names it, so no instance ever holds a null
 * view.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.myvideo.view.MYSeekBarTextView;

public final class FragmentSkinBeautyBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to FrameLayout, so a layout with another
   * root type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivApplyAll;

  @NonNull
  public final ImageView ivBuffing;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivRuddy;

  @NonNull
  public final ImageView ivWhitening;

  @NonNull
  public final LinearLayout llBuffing;

  @NonNull
  public final LinearLayout llRuddy;

  @NonNull
  public final LinearLayout llWhitening;

  /**
   * The app's own seek bar view type; the result of the generic lookup is cast to it on
   * assignment, so a view of another type under R.id.seek_bar raises ClassCastException during
   * bind.
   */
  @NonNull
  public final MYSeekBarTextView seekBar;

  @NonNull
  public final TextView tvApplyAll;

  @NonNull
  public final TextView tvBuffing;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvRuddy;

  @NonNull
  public final TextView tvStartText;

  @NonNull
  public final TextView tvWhitening;

  /**
   * Bound like the others, so the layout must contain this view even if no code reads it;
   * otherwise bind throws.
   */
  @NonNull
  public final View vBottomLine;

  /**
   * Only bind calls this, after checking all seventeen lookups, which keeps every public field
   * non-null.
   */
  private FragmentSkinBeautyBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivApplyAll,
      @NonNull ImageView ivBuffing, @NonNull ImageView ivConfirm, @NonNull ImageView ivRuddy,
      @NonNull ImageView ivWhitening, @NonNull LinearLayout llBuffing,
      @NonNull LinearLayout llRuddy, @NonNull LinearLayout llWhitening,
      @NonNull MYSeekBarTextView seekBar, @NonNull TextView tvApplyAll, @NonNull TextView tvBuffing,
      @NonNull TextView tvContent, @NonNull TextView tvReset, @NonNull TextView tvRuddy,
      @NonNull TextView tvStartText, @NonNull TextView tvWhitening, @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.ivApplyAll = ivApplyAll;
    this.ivBuffing = ivBuffing;
    this.ivConfirm = ivConfirm;
    this.ivRuddy = ivRuddy;
    this.ivWhitening = ivWhitening;
    this.llBuffing = llBuffing;
    this.llRuddy = llRuddy;
    this.llWhitening = llWhitening;
    this.seekBar = seekBar;
    this.tvApplyAll = tvApplyAll;
    this.tvBuffing = tvBuffing;
    this.tvContent = tvContent;
    this.tvReset = tvReset;
    this.tvRuddy = tvRuddy;
    this.tvStartText = tvStartText;
    this.tvWhitening = tvWhitening;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSkinBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSkinBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the call return the layout root itself; parent only provides layout
    // params until the explicit addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_skin_beauty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSkinBeautyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each failed lookup jumps past the constructor call with id still set to the resource that
    // was not found. Lookups run in field order, so when tv_reset and v_bottom_line are both
    // absent, only tv_reset is reported.
    missingId: {
      // ViewBindings.findChildViewById searches the root's child views and their descendants, not
      // the root itself.
      id = R.id.iv_apply_all;
      ImageView ivApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyAll == null) {
        break missingId;
      }

      id = R.id.iv_buffing;
      ImageView ivBuffing = ViewBindings.findChildViewById(rootView, id);
      if (ivBuffing == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_ruddy;
      ImageView ivRuddy = ViewBindings.findChildViewById(rootView, id);
      if (ivRuddy == null) {
        break missingId;
      }

      id = R.id.iv_whitening;
      ImageView ivWhitening = ViewBindings.findChildViewById(rootView, id);
      if (ivWhitening == null) {
        break missingId;
      }

      id = R.id.ll_buffing;
      LinearLayout llBuffing = ViewBindings.findChildViewById(rootView, id);
      if (llBuffing == null) {
        break missingId;
      }

      id = R.id.ll_ruddy;
      LinearLayout llRuddy = ViewBindings.findChildViewById(rootView, id);
      if (llRuddy == null) {
        break missingId;
      }

      id = R.id.ll_whitening;
      LinearLayout llWhitening = ViewBindings.findChildViewById(rootView, id);
      if (llWhitening == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      MYSeekBarTextView seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_apply_all;
      TextView tvApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyAll == null) {
        break missingId;
      }

      id = R.id.tv_buffing;
      TextView tvBuffing = ViewBindings.findChildViewById(rootView, id);
      if (tvBuffing == null) {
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

      id = R.id.tv_ruddy;
      TextView tvRuddy = ViewBindings.findChildViewById(rootView, id);
      if (tvRuddy == null) {
        break missingId;
      }

      id = R.id.tv_start_text;
      TextView tvStartText = ViewBindings.findChildViewById(rootView, id);
      if (tvStartText == null) {
        break missingId;
      }

      id = R.id.tv_whitening;
      TextView tvWhitening = ViewBindings.findChildViewById(rootView, id);
      if (tvWhitening == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view.
      return new FragmentSkinBeautyBinding((FrameLayout) rootView, ivApplyAll, ivBuffing, ivConfirm,
          ivRuddy, ivWhitening, llBuffing, llRuddy, llWhitening, seekBar, tvApplyAll, tvBuffing,
          tvContent, tvReset, tvRuddy, tvStartText, tvWhitening, vBottomLine);
    }
    // getResourceName turns the numeric id into a package:type/entry string, such as one ending in
    // id/tv_reset when that lookup failed, so the message points at the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding either returns a fully populated object or throws; it never returns a partly bound
    // one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
