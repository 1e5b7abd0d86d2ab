/*
 * Gives typed access to eleven child views of the sticker animation layout, which has a
 * LinearLayout root: a Material TabLayout, an AssetsTypeTabView, a MeasureCustomViewPager, a
 * HorizontalSeekBar, a FrameLayout named for that bar's layout, confirm controls, text views named
 * for fast and slow groups, and a plain line view. inflate builds the tree and bind finds every
 * child in one pass. A missing child makes bind throw with the first absent id, so callers get
 * either a complete object or an exception.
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

import com.google.android.material.tabs.TabLayout;
import com.veltatix.video.R;
import com.veltatix.video.base.view.HorizontalSeekBar;
import com.veltatix.video.base.view.MeasureCustomViewPager;
import com.veltatix.video.business.assets.view.AssetsTypeTabView;

public final class FragmentStickerAnimationBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flConfirm;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final View line;

  @NonNull
  public final HorizontalSeekBar seekBar;

  /**
   * Kept apart from seekBar: each is looked up by its own id and both must exist for bind to
   * succeed.
   */
  @NonNull
  public final FrameLayout seekBarLayout;

  /**
   * Material TabLayout; the view under R.id.tab_layout must be this type, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AssetsTypeTabView ttvTabType;

  @NonNull
  public final TextView tvAnimationGroupFast;

  @NonNull
  public final TextView tvAnimationGroupSlow;

  @NonNull
  public final TextView tvContent;

  /**
   * App view type; bind needs the view under R.id.viewPager to be exactly this type or a subclass.
   */
  @NonNull
  public final MeasureCustomViewPager viewPager;

  /**
   * Private, so every instance comes from bind with all eleven views already checked as non-null.
   */
  private FragmentStickerAnimationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flConfirm, @NonNull ImageView ivConfirm, @NonNull View line,
      @NonNull HorizontalSeekBar seekBar, @NonNull FrameLayout seekBarLayout,
      @NonNull TabLayout tabLayout, @NonNull AssetsTypeTabView ttvTabType,
      @NonNull TextView tvAnimationGroupFast, @NonNull TextView tvAnimationGroupSlow,
      @NonNull TextView tvContent, @NonNull MeasureCustomViewPager viewPager) {
    this.rootView = rootView;
    this.flConfirm = flConfirm;
    this.ivConfirm = ivConfirm;
    this.line = line;
    this.seekBar = seekBar;
    this.seekBarLayout = seekBarLayout;
    this.tabLayout = tabLayout;
    this.ttvTabType = ttvTabType;
    this.tvAnimationGroupFast = tvAnimationGroupFast;
    this.tvAnimationGroupSlow = tvAnimationGroupSlow;
    this.tvContent = tvContent;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root instead of parent; attaching happens below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_sticker_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerAnimationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A failed lookup breaks out with id still naming the missing resource. The order is fixed:
    // with both fl_confirm and tv_content absent, the message names fl_confirm, because it is
    // checked first.
    missingId: {
      id = R.id.fl_confirm;
      FrameLayout flConfirm = ViewBindings.findChildViewById(rootView, id);
      if (flConfirm == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      // R.id.line is a resource id like the others; the field is a plain View, so any view type
      // with this id is accepted.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      HorizontalSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_layout;
      FrameLayout seekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.ttv_tab_type;
      AssetsTypeTabView ttvTabType = ViewBindings.findChildViewById(rootView, id);
      if (ttvTabType == null) {
        break missingId;
      }

      id = R.id.tv_animation_group_fast;
      TextView tvAnimationGroupFast = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimationGroupFast == null) {
        break missingId;
      }

      id = R.id.tv_animation_group_slow;
      TextView tvAnimationGroupSlow = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimationGroupSlow == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // This id is camelCase while most others here use underscores; the reference must match the
      // resource name exactly.
      id = R.id.viewPager;
      MeasureCustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded; the root cast throws if the layout root
      // is not a LinearLayout.
      return new FragmentStickerAnimationBinding((LinearLayout) rootView, flConfirm, ivConfirm,
          line, seekBar, seekBarLayout, tabLayout, ttvTabType, tvAnimationGroupFast,
          tvAnimationGroupSlow, tvContent, viewPager);
    }
    // Converts the numeric id into its package:type/entry name, so the exception text identifies
    // the absent view directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
