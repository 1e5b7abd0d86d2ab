/*
 * Binds the bottom resolution panel, rooted in a RelativeLayout, to six typed children, one of
 * them the project's CustomCompileParamView. Code gets an instance through inflate, which reads
 * cut_layout_edit_bottom_resolution, or through bind on a view it already holds. bind checks the
 * children one at a time and returns only when all six are present, so a holder never carries a
 * null field. The fields are final and are read directly by callers.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.base.view.CustomCompileParamView;

public final class CutLayoutEditBottomResolutionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSoftwareEncoder;

  @NonNull
  public final ImageView cutDialogResolutionBack;

  /**
   * The child with this ID must be a CustomCompileParamView. A view of another class would make
   * the assignment inside bind throw ClassCastException rather than take the missing-ID path.
   */
  @NonNull
  public final CustomCompileParamView cutDialogResolutionParamView;

  @NonNull
  public final Button cutDialogResolutionSure;

  @NonNull
  public final TextView cutDialogResolutionTextSize;

  @NonNull
  public final TextView cutDialogResolutionTextTip1;

  private CutLayoutEditBottomResolutionBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbSoftwareEncoder, @NonNull ImageView cutDialogResolutionBack,
      @NonNull CustomCompileParamView cutDialogResolutionParamView,
      @NonNull Button cutDialogResolutionSure, @NonNull TextView cutDialogResolutionTextSize,
      @NonNull TextView cutDialogResolutionTextTip1) {
    this.rootView = rootView;
    this.cbSoftwareEncoder = cbSoftwareEncoder;
    this.cutDialogResolutionBack = cutDialogResolutionBack;
    this.cutDialogResolutionParamView = cutDialogResolutionParamView;
    this.cutDialogResolutionSure = cutDialogResolutionSure;
    this.cutDialogResolutionTextSize = cutDialogResolutionTextSize;
    this.cutDialogResolutionTextTip1 = cutDialogResolutionTextTip1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CutLayoutEditBottomResolutionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CutLayoutEditBottomResolutionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false leaves
    // attaching to the addView call that follows.
    View root = inflater.inflate(R.layout.cut_layout_edit_bottom_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CutLayoutEditBottomResolutionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives failure a single exit. Each null lookup breaks out with id still
    // holding the ID just searched, and the code after the block reports that ID.
    missingId: {
      id = R.id.cb_software_encoder;
      CheckBox cbSoftwareEncoder = ViewBindings.findChildViewById(rootView, id);
      if (cbSoftwareEncoder == null) {
        break missingId;
      }

      id = R.id.cut_dialog_resolution_back;
      ImageView cutDialogResolutionBack = ViewBindings.findChildViewById(rootView, id);
      if (cutDialogResolutionBack == null) {
        break missingId;
      }

      id = R.id.cut_dialog_resolution_param_view;
      CustomCompileParamView cutDialogResolutionParamView = ViewBindings.findChildViewById(rootView, id);
      if (cutDialogResolutionParamView == null) {
        break missingId;
      }

      id = R.id.cut_dialog_resolution_sure;
      Button cutDialogResolutionSure = ViewBindings.findChildViewById(rootView, id);
      if (cutDialogResolutionSure == null) {
        break missingId;
      }

      id = R.id.cut_dialog_resolution_text_size;
      TextView cutDialogResolutionTextSize = ViewBindings.findChildViewById(rootView, id);
      if (cutDialogResolutionTextSize == null) {
        break missingId;
      }

      id = R.id.cut_dialog_resolution_text_tip1;
      TextView cutDialogResolutionTextTip1 = ViewBindings.findChildViewById(rootView, id);
      if (cutDialogResolutionTextTip1 == null) {
        break missingId;
      }

      return new CutLayoutEditBottomResolutionBinding((RelativeLayout) rootView, cbSoftwareEncoder,
          cutDialogResolutionBack, cutDialogResolutionParamView, cutDialogResolutionSure,
          cutDialogResolutionTextSize, cutDialogResolutionTextTip1);
    }
    // For example, if the first five lookups succeed and cut_dialog_resolution_text_tip1 is
    // absent, id still holds that ID and the thrown message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
