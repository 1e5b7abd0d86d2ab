/*
 * Binds a caption-editing bottom view with a LinearLayout root. It exposes a confirm button, a
 * caption edit field and label, and the root again under llRootView. bind looks up the three
 * children by ID and throws on the first missing one, and it never looks up the root by ID.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class CutLayoutEditBottomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final EditText etCaption;

  /**
   * Refers to the same object as rootView, taken from the root cast rather than found by ID.
   */
  @NonNull
  public final LinearLayout llRootView;

  @NonNull
  public final TextView tvCaption;

  private CutLayoutEditBottomViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button btConfirm, @NonNull EditText etCaption, @NonNull LinearLayout llRootView,
      @NonNull TextView tvCaption) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.etCaption = etCaption;
    this.llRootView = llRootView;
    this.tvCaption = tvCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CutLayoutEditBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CutLayoutEditBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cut_layout_edit_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CutLayoutEditBottomViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.et_caption;
      EditText etCaption = ViewBindings.findChildViewById(rootView, id);
      if (etCaption == null) {
        break missingId;
      }

      // findChildViewById searches only below the view it is called on, so it cannot find the
      // root's own ID. Casting the root yields the same object, and this step cannot fail, so id
      // is left unchanged.
      LinearLayout llRootView = (LinearLayout) rootView;

      id = R.id.tv_caption;
      TextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      return new CutLayoutEditBottomViewBinding((LinearLayout) rootView, btConfirm, etCaption,
          llRootView, tvCaption);
    }
    // The ID is turned into a name only on this failure path, so a successful bind does no
    // resource-name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
