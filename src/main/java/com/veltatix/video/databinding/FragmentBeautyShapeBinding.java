/*
 * Binds the beauty shape fragment layout, R.layout.fragment_beauty_shape, to twelve typed child
 * views. They are a switch checkbox, apply-all and confirm images, a seek bar container holding a
 * MYSeekBarTextView, a RecyclerView, five text views and a bottom line view. inflate builds the
 * tree and passes its root to bind. bind checks each id in field order and throws on the first
 * absent one, so the private constructor runs only with every view found. getRoot returns the
 * FrameLayout that holds them all.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.myvideo.view.MYSeekBarTextView;

public final class FragmentBeautyShapeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbBeautySwitch;

  @NonNull
  public final ImageView ivApplyAll;

  @NonNull
  public final ImageView ivConfirm;

  /**
   * Bound separately from seekBar, which is found by its own id anywhere beneath the root.
   */
  @NonNull
  public final LinearLayout llSeekBarParent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MYSeekBarTextView seekBar;

  @NonNull
  public final TextView tvApplyAll;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEndText;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvStartText;

  /**
   * Typed as plain View, so any view class under v_bottom_line is accepted.
   */
  @NonNull
  public final View vBottomLine;

  private FragmentBeautyShapeBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox cbBeautySwitch, @NonNull ImageView ivApplyAll,
      @NonNull ImageView ivConfirm, @NonNull LinearLayout llSeekBarParent,
      @NonNull RecyclerView recyclerView, @NonNull MYSeekBarTextView seekBar,
      @NonNull TextView tvApplyAll, @NonNull TextView tvContent, @NonNull TextView tvEndText,
      @NonNull TextView tvReset, @NonNull TextView tvStartText, @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.cbBeautySwitch = cbBeautySwitch;
    this.ivApplyAll = ivApplyAll;
    this.ivConfirm = ivConfirm;
    this.llSeekBarParent = llSeekBarParent;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.tvApplyAll = tvApplyAll;
    this.tvContent = tvContent;
    this.tvEndText = tvEndText;
    this.tvReset = tvReset;
    this.tvStartText = tvStartText;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeautyShapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeautyShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach, so it returns the fragment root rather than the
    // parent. The addView below handles attaching, and bind works on the correct view.
    View root = inflater.inflate(R.layout.fragment_beauty_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeautyShapeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in field order, from cb_beauty_switch through v_bottom_line. With several
      // views missing, only the earliest in this order is reported.
      id = R.id.cb_beauty_switch;
      CheckBox cbBeautySwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbBeautySwitch == null) {
        break missingId;
      }

      id = R.id.iv_apply_all;
      ImageView ivApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyAll == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.ll_seek_bar_parent;
      LinearLayout llSeekBarParent = ViewBindings.findChildViewById(rootView, id);
      if (llSeekBarParent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The id here is R.id.recyclerView, not a snake_case name like the other ids. A layout
      // change must keep exactly this id or binding stops.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // The lookup casts to MYSeekBarTextView, so a view of another class under seek_bar throws
      // ClassCastException, not the missing-view exception.
      MYSeekBarTextView seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_apply_all;
      TextView tvApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyAll == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_end_text;
      TextView tvEndText = ViewBindings.findChildViewById(rootView, id);
      if (tvEndText == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_start_text;
      TextView tvStartText = ViewBindings.findChildViewById(rootView, id);
      if (tvStartText == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentBeautyShapeBinding((FrameLayout) rootView, cbBeautySwitch, ivApplyAll,
          ivConfirm, llSeekBarParent, recyclerView, seekBar, tvApplyAll, tvContent, tvEndText,
          tvReset, tvStartText, vBottomLine);
    }
    // For example, if the first five views resolve and seek_bar is missing, id is R.id.seek_bar at
    // the break. The message names it, and the remaining six lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
