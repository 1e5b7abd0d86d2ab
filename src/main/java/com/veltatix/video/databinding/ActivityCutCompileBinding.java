/*
 * Binds the activity_cut_compile layout to a LinearLayout root and nine child views, held as final
 * fields. inflate builds the tree and passes its root to bind. bind searches for each view in a
 * fixed order, stops at the first one not found, and throws a NullPointerException naming that id,
 * so a returned binding always has every view. bind can also be called directly on an already
 * inflated root.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.base.view.CompileProgress;

public final class ActivityCutCompileBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, the class bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cutCompileCancel;

  @NonNull
  public final ImageView cutCompileClose;

  @NonNull
  public final Button cutCompileOk;

  @NonNull
  public final CompileProgress cutCompileProgress;

  @NonNull
  public final TextView cutCompileProgressText;

  @NonNull
  public final ImageView cutCompileSource;

  @NonNull
  public final TextView cutCompileTip;

  @NonNull
  public final TextView cutCompileTitle;

  @NonNull
  public final FrameLayout cutCompileTitleBar;

  /**
   * Only reached from bind once every lookup succeeded, so the fields are stored without checks.
   */
  private ActivityCutCompileBinding(@NonNull LinearLayout rootView,
      @NonNull Button cutCompileCancel, @NonNull ImageView cutCompileClose,
      @NonNull Button cutCompileOk, @NonNull CompileProgress cutCompileProgress,
      @NonNull TextView cutCompileProgressText, @NonNull ImageView cutCompileSource,
      @NonNull TextView cutCompileTip, @NonNull TextView cutCompileTitle,
      @NonNull FrameLayout cutCompileTitleBar) {
    this.rootView = rootView;
    this.cutCompileCancel = cutCompileCancel;
    this.cutCompileClose = cutCompileClose;
    this.cutCompileOk = cutCompileOk;
    this.cutCompileProgress = cutCompileProgress;
    this.cutCompileProgressText = cutCompileProgressText;
    this.cutCompileSource = cutCompileSource;
    this.cutCompileTip = cutCompileTip;
    this.cutCompileTitle = cutCompileTitle;
    this.cutCompileTitleBar = cutCompileTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no layout params come from a container and nothing is attached.
   */
  @NonNull
  public static ActivityCutCompileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCutCompileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the returned view is the layout root bind expects. The parent, if
    // any, only provides layout params.
    View root = inflater.inflate(R.layout.activity_cut_compile, parent, false);
    // When this is true, parent must not be null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCutCompileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every null check below breaks out of this block to the throw, with id holding the view not
    // found. Because cut_compile_title_bar is searched last, a missing title bar is reported only
    // after the other eight views were all found.
    missingId: {
      id = R.id.cut_compile_cancel;
      Button cutCompileCancel = ViewBindings.findChildViewById(rootView, id);
      if (cutCompileCancel == null) {
        break missingId;
      }

      id = R.id.cut_compile_close;
      ImageView cutCompileClose = ViewBindings.findChildViewById(rootView, id);
      if (cutCompileClose == null) {
        break missingId;
      }

      id = R.id.cut_compile_ok;
      Button cutCompileOk = ViewBindings.findChildViewById(rootView, id);
      if (cutCompileOk == null) {
        break missingId;
      }

      id = R.id.cut_compile_progress;
      // The view is cast to CompileProgress on assignment, so a view of another class with this id
      // throws ClassCastException instead of the missing-view error.
      CompileProgress cutCompileProgress = ViewBindings.findChildViewById(rootView, id);
      if (cutCompileProgress == null) {
        break missingId;
      }

      id = R.id.cut_compile_progress_text;
      TextView cutCompileProgressText = ViewBindings.findChildViewById(rootView, id);
      if (cutCompileProgressText == null) {
        break missingId;
      }

      id = R.id.cut_compile_source;
      ImageView cutCompileSource = ViewBindings.findChildViewById(rootView, id);
      if (cutCompileSource == null) {
        break missingId;
      }

      id = R.id.cut_compile_tip;
      TextView cutCompileTip = ViewBindings.findChildViewById(rootView, id);
      if (cutCompileTip == null) {
        break missingId;
      }

      id = R.id.cut_compile_title;
      TextView cutCompileTitle = ViewBindings.findChildViewById(rootView, id);
      if (cutCompileTitle == null) {
        break missingId;
      }

      id = R.id.cut_compile_title_bar;
      FrameLayout cutCompileTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (cutCompileTitleBar == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeeded. A non-LinearLayout root fails here
      // with ClassCastException.
      return new ActivityCutCompileBinding((LinearLayout) rootView, cutCompileCancel,
          cutCompileClose, cutCompileOk, cutCompileProgress, cutCompileProgressText,
          cutCompileSource, cutCompileTip, cutCompileTitle, cutCompileTitleBar);
    }
    // getResourceName gives the full name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
