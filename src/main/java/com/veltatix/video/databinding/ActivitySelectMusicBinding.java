/*
 * Binds the music selection screen layout to typed references: the back and use-music buttons, a
 * tab strip and pager for the music lists, a container frame, the selected-music row with its
 * cover, name, author and time texts, and a music cutting view. inflate hands off to bind after
 * inflating. bind resolves each child in order and either returns the immutable holder or throws,
 * naming the first missing id. mainLayout is the one field with no lookup, since it is the root
 * itself.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.veltatix.video.R;
import com.veltatix.video.myvideo.view.CutMusicView;
import com.veltatix.video.third.tablayout.SlidingTabLayout;

public final class ActivitySelectMusicBinding implements ViewBinding {
  /**
   * The same object as mainLayout, so either reference reaches the root RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btUseMusic;

  @NonNull
  public final FrameLayout flMusicContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSelectedMusic;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout rlSelectedMusicParent;

  @NonNull
  public final CutMusicView selectMusicCutView;

  @NonNull
  public final ViewPager selectMusicViewpager;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final TextView tvMusicAuthor;

  @NonNull
  public final TextView tvMusicName;

  @NonNull
  public final TextView tvMusicTime;

  @NonNull
  public final TextView tvSelectMusic;

  private ActivitySelectMusicBinding(@NonNull RelativeLayout rootView, @NonNull Button btUseMusic,
      @NonNull FrameLayout flMusicContainer, @NonNull ImageView ivBack,
      @NonNull ImageView ivSelectedMusic, @NonNull RelativeLayout mainLayout,
      @NonNull RelativeLayout rlSelectedMusicParent, @NonNull CutMusicView selectMusicCutView,
      @NonNull ViewPager selectMusicViewpager, @NonNull SlidingTabLayout tabLayout,
      @NonNull TextView tvMusicAuthor, @NonNull TextView tvMusicName, @NonNull TextView tvMusicTime,
      @NonNull TextView tvSelectMusic) {
    this.rootView = rootView;
    this.btUseMusic = btUseMusic;
    this.flMusicContainer = flMusicContainer;
    this.ivBack = ivBack;
    this.ivSelectedMusic = ivSelectedMusic;
    this.mainLayout = mainLayout;
    this.rlSelectedMusicParent = rlSelectedMusicParent;
    this.selectMusicCutView = selectMusicCutView;
    this.selectMusicViewpager = selectMusicViewpager;
    this.tabLayout = tabLayout;
    this.tvMusicAuthor = tvMusicAuthor;
    this.tvMusicName = tvMusicName;
    this.tvMusicTime = tvMusicTime;
    this.tvSelectMusic = tvSelectMusic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no container layout params, so the caller
    // must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams, and attaching happens below. With
    // attachToParent true, a null parent would fail at addView.
    View root = inflater.inflate(R.layout.activity_select_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectMusicBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so at the throw it holds the id of the view whose lookup
    // returned null.
    int id;
    // Lookups run in field order. For example, if bt_use_music, fl_music_container and iv_back
    // resolve but iv_selected_music does not, control breaks with that id and no later child is
    // checked.
    missingId: {
      id = R.id.bt_use_music;
      Button btUseMusic = ViewBindings.findChildViewById(rootView, id);
      if (btUseMusic == null) {
        break missingId;
      }

      id = R.id.fl_music_container;
      FrameLayout flMusicContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMusicContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_selected_music;
      ImageView ivSelectedMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedMusic == null) {
        break missingId;
      }

      // The root view itself serves as the main layout.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      // mainLayout uses no id, so it can never take the missing-view path. A root that is not a
      // RelativeLayout fails with ClassCastException just above, before rl_selected_music_parent
      // is searched.
      id = R.id.rl_selected_music_parent;
      RelativeLayout rlSelectedMusicParent = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectedMusicParent == null) {
        break missingId;
      }

      id = R.id.select_music_cut_view;
      CutMusicView selectMusicCutView = ViewBindings.findChildViewById(rootView, id);
      if (selectMusicCutView == null) {
        break missingId;
      }

      id = R.id.select_music_viewpager;
      ViewPager selectMusicViewpager = ViewBindings.findChildViewById(rootView, id);
      if (selectMusicViewpager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_music_author;
      TextView tvMusicAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicAuthor == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_music_time;
      TextView tvMusicTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicTime == null) {
        break missingId;
      }

      id = R.id.tv_select_music;
      TextView tvSelectMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectMusic == null) {
        break missingId;
      }

      // The root is cast again here; it is the same instance already held in mainLayout.
      return new ActivitySelectMusicBinding((RelativeLayout) rootView, btUseMusic, flMusicContainer,
          ivBack, ivSelectedMusic, mainLayout, rlSelectedMusicParent, selectMusicCutView,
          selectMusicViewpager, tabLayout, tvMusicAuthor, tvMusicName, tvMusicTime, tvSelectMusic);
    }
    // getResourceName gives the full package:type/entry name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
