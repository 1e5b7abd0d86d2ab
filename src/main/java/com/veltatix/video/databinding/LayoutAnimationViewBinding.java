/*
 * Binds the layout_animation_view layout, which is inflated straight into a caller-supplied parent
 * rather than returned as a separate root. inflate adds the layout's content to that parent and
 * then calls bind on the parent itself, so getRoot returns the container passed in. bind searches
 * it for eleven child views, among them a RecyclerView list, a SeekBar with its LinearLayout and
 * an AssetsTypeTabView. It builds the binding only if every view is found.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.business.assets.view.AssetsTypeTabView;

public final class LayoutAnimationViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the caller passed to inflate, not a
   * view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final RecyclerView rvAnimationList;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LinearLayout seekBarLayout;

  @NonNull
  public final AssetsTypeTabView ttvTabType;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDurationHint;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final View vBottomLine;

  private LayoutAnimationViewBinding(@NonNull View rootView, @NonNull FrameLayout bottomLayout,
      @NonNull ImageView ivConfirm, @NonNull RecyclerView rvAnimationList,
      @NonNull SeekBar seekBar, @NonNull LinearLayout seekBarLayout,
      @NonNull AssetsTypeTabView ttvTabType, @NonNull TextView tvContent,
      @NonNull TextView tvDuration, @NonNull TextView tvDurationHint, @NonNull TextView tvHint,
      @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.ivConfirm = ivConfirm;
    this.rvAnimationList = rvAnimationList;
    this.seekBar = seekBar;
    this.seekBarLayout = seekBarLayout;
    this.ttvTabType = ttvTabType;
    this.tvContent = tvContent;
    this.tvDuration = tvDuration;
    this.tvDurationHint = tvDurationHint;
    this.tvHint = tvHint;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnimationViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the inflated content is added to it and it is the view that gets
    // bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, inflate attaches the new content to parent, so
    // the lookups in bind find the new children under it.
    inflater.inflate(R.layout.layout_animation_view, parent);
    // Binding parent rather than the value inflate returns makes getRoot point at the caller's
    // container.
    return bind(parent);
  }

  @NonNull
  public static LayoutAnimationViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first failure. If seek_bar is absent, id still
    // holds R.id.seek_bar when the break reaches the throw, and the remaining six views are not
    // searched.
    missingId: {
      id = R.id.bottom_layout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.rv_animation_list;
      RecyclerView rvAnimationList = ViewBindings.findChildViewById(rootView, id);
      if (rvAnimationList == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_layout;
      LinearLayout seekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLayout == null) {
        break missingId;
      }

      id = R.id.ttv_tab_type;
      AssetsTypeTabView ttvTabType = ViewBindings.findChildViewById(rootView, id);
      if (ttvTabType == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_duration_hint;
      TextView tvDurationHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationHint == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // rootView is passed without a cast because the root field accepts any View.
      return new LayoutAnimationViewBinding(rootView, bottomLayout, ivConfirm, rvAnimationList,
          seekBar, seekBarLayout, ttvTabType, tvContent, tvDuration, tvDurationHint, tvHint,
          vBottomLine);
    }
    // getResourceName gives a package:type/entry name, so the message names the missing view
    // instead of an integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
