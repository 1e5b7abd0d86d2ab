/*
 * Binds a selection panel layout whose root is a ConstraintLayout holding a close image and four
 * text views. inflate creates the tree and passes its root to bind, which looks up the children by
 * id and builds the holder. If a child is missing, bind throws with the resource name of the first
 * missing id. The layoutRoot field does not come from an id lookup: it is the root view itself, so
 * layoutRoot and getRoot() return the same object.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class ItemShareTypeSelectPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClosePanel;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView tvMoreShare;

  @NonNull
  public final TextView tvShareMessage;

  @NonNull
  public final TextView tvShareTitle;

  @NonNull
  public final TextView tvWechatShare;

  private ItemShareTypeSelectPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClosePanel, @NonNull ConstraintLayout layoutRoot,
      @NonNull TextView tvMoreShare, @NonNull TextView tvShareMessage,
      @NonNull TextView tvShareTitle, @NonNull TextView tvWechatShare) {
    this.rootView = rootView;
    this.ivClosePanel = ivClosePanel;
    this.layoutRoot = layoutRoot;
    this.tvMoreShare = tvMoreShare;
    this.tvShareMessage = tvShareMessage;
    this.tvShareTitle = tvShareTitle;
    this.tvWechatShare = tvWechatShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareTypeSelectPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareTypeSelectPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent gives the root layout params for that parent without attaching it.
    // attachToParent then adds the root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_share_type_select_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareTypeSelectPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close_panel;
      ImageView ivClosePanel = ViewBindings.findChildViewById(rootView, id);
      if (ivClosePanel == null) {
        break missingId;
      }

      // layoutRoot is taken from the root and needs no null check. The cast throws
      // ClassCastException if the root is some other view type, before tv_more_share is even
      // looked up.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      // From here on id moves through the four text views. For example, a missing tv_share_title
      // leaves id set to it, and the message names tv_share_title.
      id = R.id.tv_more_share;
      TextView tvMoreShare = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreShare == null) {
        break missingId;
      }

      id = R.id.tv_share_message;
      TextView tvShareMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvShareMessage == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.tv_wechat_share;
      TextView tvWechatShare = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatShare == null) {
        break missingId;
      }

      return new ItemShareTypeSelectPanelBinding((ConstraintLayout) rootView, ivClosePanel,
          layoutRoot, tvMoreShare, tvShareMessage, tvShareTitle, tvWechatShare);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the error is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
