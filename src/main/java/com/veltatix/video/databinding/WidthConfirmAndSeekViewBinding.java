/*
 * Binds a layout whose LinearLayout root holds a top seek menu row, a confirm menu and a
 * MYSeekBarView. Both inflate overloads end in bind, which finds the three children by id in
 * order. bind throws NullPointerException naming the first id it cannot find.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.myvideo.view.MYSeekBarView;

public final class WidthConfirmAndSeekViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTopSeekMenu;

  @NonNull
  public final RelativeLayout rlWithConfirmMenu;

  @NonNull
  public final MYSeekBarView viewSeekBar;

  private WidthConfirmAndSeekViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTopSeekMenu, @NonNull RelativeLayout rlWithConfirmMenu,
      @NonNull MYSeekBarView viewSeekBar) {
    this.rootView = rootView;
    this.llTopSeekMenu = llTopSeekMenu;
    this.rlWithConfirmMenu = rlWithConfirmMenu;
    this.viewSeekBar = viewSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidthConfirmAndSeekViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidthConfirmAndSeekViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added with addView below rather than by the inflater, so attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.width_confirm_and_seek_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidthConfirmAndSeekViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its resource in id before searching. For example, if ll_top_seek_menu and
    // rl_with_confirm_menu resolve but view_seek_bar does not, the exception reports
    // view_seek_bar.
    missingId: {
      id = R.id.ll_top_seek_menu;
      LinearLayout llTopSeekMenu = ViewBindings.findChildViewById(rootView, id);
      if (llTopSeekMenu == null) {
        break missingId;
      }

      id = R.id.rl_with_confirm_menu;
      RelativeLayout rlWithConfirmMenu = ViewBindings.findChildViewById(rootView, id);
      if (rlWithConfirmMenu == null) {
        break missingId;
      }

      id = R.id.view_seek_bar;
      // findChildViewById returns the match typed to the variable, so a view with this id that is
      // not a MYSeekBarView fails when it is assigned.
      MYSeekBarView viewSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (viewSeekBar == null) {
        break missingId;
      }

      // Checked only after all three children resolve; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new WidthConfirmAndSeekViewBinding((LinearLayout) rootView, llTopSeekMenu,
          rlWithConfirmMenu, viewSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
