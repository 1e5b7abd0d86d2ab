/*
 * Binds the cut_music_view layout. Its RelativeLayout root holds fourteen children found by ID:
 * handle images, several time labels, nested RelativeLayouts, and plain line and indicator views.
 * The root itself is exposed again as mainLayout. inflate builds the tree and passes it to bind,
 * which walks the IDs in a fixed order and stops at the first missing one with a
 * NullPointerException. Every field of a returned instance is therefore non-null, and since all
 * fields are final, the references never change after construction.
 */
package com.veltatix.video.databinding;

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

import com.veltatix.video.R;

public final class CutMusicViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomTimeLayout;

  @NonNull
  public final RelativeLayout handleLayout;

  /**
   * Declared as plain View, so the child with this ID may be of any view class.
   */
  @NonNull
  public final View indicatorView;

  @NonNull
  public final ImageView leftHandle;

  @NonNull
  public final TextView leftTime;

  /**
   * The same object as rootView: bind assigns it from the cast root, not from a lookup.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout realFollowTime;

  @NonNull
  public final ImageView rightHandle;

  @NonNull
  public final TextView rightTime;

  @NonNull
  public final TextView selectMusicTime;

  @NonNull
  public final TextView tvFollowLeft;

  @NonNull
  public final TextView tvFollowRight;

  @NonNull
  public final TextView tvMusicTimeFollow;

  @NonNull
  public final View viewBaseLine;

  @NonNull
  public final View viewBaseLineTop;

  /**
   * The constructor is private, so instances come only from bind, where every argument has already
   * been checked for null.
   */
  private CutMusicViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomTimeLayout, @NonNull RelativeLayout handleLayout,
      @NonNull View indicatorView, @NonNull ImageView leftHandle, @NonNull TextView leftTime,
      @NonNull RelativeLayout mainLayout, @NonNull RelativeLayout realFollowTime,
      @NonNull ImageView rightHandle, @NonNull TextView rightTime,
      @NonNull TextView selectMusicTime, @NonNull TextView tvFollowLeft,
      @NonNull TextView tvFollowRight, @NonNull TextView tvMusicTimeFollow,
      @NonNull View viewBaseLine, @NonNull View viewBaseLineTop) {
    this.rootView = rootView;
    this.bottomTimeLayout = bottomTimeLayout;
    this.handleLayout = handleLayout;
    this.indicatorView = indicatorView;
    this.leftHandle = leftHandle;
    this.leftTime = leftTime;
    this.mainLayout = mainLayout;
    this.realFollowTime = realFollowTime;
    this.rightHandle = rightHandle;
    this.rightTime = rightTime;
    this.selectMusicTime = selectMusicTime;
    this.tvFollowLeft = tvFollowLeft;
    this.tvFollowRight = tvFollowRight;
    this.tvMusicTimeFollow = tvMusicTimeFollow;
    this.viewBaseLine = viewBaseLine;
    this.viewBaseLineTop = viewBaseLineTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CutMusicViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root without parent layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CutMusicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with false keeps parent-derived layout params on the root and
    // leaves attaching to addView. That call is reached only when attachToParent is true, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.cut_music_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CutMusicViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before searching, so a break leaves id pointing at the missing view.
    // With fourteen lookups, only the first absent one in this order is reported.
    missingId: {
      id = R.id.bottom_time_layout;
      RelativeLayout bottomTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomTimeLayout == null) {
        break missingId;
      }

      id = R.id.handle_layout;
      RelativeLayout handleLayout = ViewBindings.findChildViewById(rootView, id);
      if (handleLayout == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      View indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.leftHandle;
      ImageView leftHandle = ViewBindings.findChildViewById(rootView, id);
      if (leftHandle == null) {
        break missingId;
      }

      id = R.id.leftTime;
      TextView leftTime = ViewBindings.findChildViewById(rootView, id);
      if (leftTime == null) {
        break missingId;
      }

      // findChildViewById searches only below the given view and cannot reach the root's own ID,
      // so mainLayout is taken from the root cast. This step cannot fail, so it does not set id.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.real_follow_time;
      RelativeLayout realFollowTime = ViewBindings.findChildViewById(rootView, id);
      if (realFollowTime == null) {
        break missingId;
      }

      id = R.id.rightHandle;
      ImageView rightHandle = ViewBindings.findChildViewById(rootView, id);
      if (rightHandle == null) {
        break missingId;
      }

      id = R.id.rightTime;
      TextView rightTime = ViewBindings.findChildViewById(rootView, id);
      if (rightTime == null) {
        break missingId;
      }

      id = R.id.select_music_time;
      TextView selectMusicTime = ViewBindings.findChildViewById(rootView, id);
      if (selectMusicTime == null) {
        break missingId;
      }

      id = R.id.tv_follow_left;
      TextView tvFollowLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowLeft == null) {
        break missingId;
      }

      id = R.id.tv_follow_right;
      TextView tvFollowRight = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowRight == null) {
        break missingId;
      }

      id = R.id.tv_music_time_follow;
      TextView tvMusicTimeFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicTimeFollow == null) {
        break missingId;
      }

      id = R.id.view_base_line;
      View viewBaseLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBaseLine == null) {
        break missingId;
      }

      id = R.id.view_base_line_top;
      View viewBaseLineTop = ViewBindings.findChildViewById(rootView, id);
      if (viewBaseLineTop == null) {
        break missingId;
      }

      // rootView and mainLayout receive the same object, so getRoot() and mainLayout always agree.
      return new CutMusicViewBinding((RelativeLayout) rootView, bottomTimeLayout, handleLayout,
          indicatorView, leftHandle, leftTime, mainLayout, realFollowTime, rightHandle, rightTime,
          selectMusicTime, tvFollowLeft, tvFollowRight, tvMusicTimeFollow, viewBaseLine,
          viewBaseLineTop);
    }
    // For example, if the first thirteen lookups succeed but view_base_line_top is absent, id
    // still holds R.id.view_base_line_top, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
