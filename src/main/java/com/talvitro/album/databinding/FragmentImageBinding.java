/*
 * Exposes the fragment_image layout as one object holding sixteen typed child views plus its
 * ConstraintLayout root. inflate builds the tree from R.layout.fragment_image, attaches it to a
 * parent only when asked, and delegates to bind; bind resolves each child by id in a fixed
 * sequence and constructs the binding only once all sixteen are found. The collect, delete and
 * download groups are each typed as a ConstraintLayout, an ImageView and a TextView. A missing
 * child ends bind with a NullPointerException naming the first id that failed.
 */
package com.talvitro.album.databinding;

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

import com.talvitro.album.R;

public final class FragmentImageBinding implements ViewBinding {
  /**
   * Private root of the inflated tree, returned by getRoot as a ConstraintLayout; all sixteen
   * public fields are found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView collectIv;

  @NonNull
  public final ConstraintLayout collectLayout;

  @NonNull
  public final TextView collectTv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ConstraintLayout deleteLayout;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final ImageView downloadImageIv;

  @NonNull
  public final ConstraintLayout downloadImageLayout;

  @NonNull
  public final TextView downloadImageTv;

  /**
   * Typed as plain View, so any widget class carrying image_bottom_bg satisfies the lookup;
   * image_top_bg below works the same way.
   */
  @NonNull
  public final View imageBottomBg;

  @NonNull
  public final TextView imageDownloadTips;

  @NonNull
  public final View imageTopBg;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so bind is the only way to build an instance; the parameters are positional and
   * several share a type, so a mismatched argument order compiles but wires fields to the wrong
   * views.
   */
  private FragmentImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView collectIv,
      @NonNull ConstraintLayout collectLayout, @NonNull TextView collectTv,
      @NonNull ImageView deleteIv, @NonNull ConstraintLayout deleteLayout,
      @NonNull TextView deleteTv, @NonNull ImageView downloadImageIv,
      @NonNull ConstraintLayout downloadImageLayout, @NonNull TextView downloadImageTv,
      @NonNull View imageBottomBg, @NonNull TextView imageDownloadTips,
      @NonNull View imageTopBg, @NonNull ImageView imageView, @NonNull ImageView titleBackIv,
      @NonNull ConstraintLayout titleBar, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.collectIv = collectIv;
    this.collectLayout = collectLayout;
    this.collectTv = collectTv;
    this.deleteIv = deleteIv;
    this.deleteLayout = deleteLayout;
    this.deleteTv = deleteTv;
    this.downloadImageIv = downloadImageIv;
    this.downloadImageLayout = downloadImageLayout;
    this.downloadImageTv = downloadImageTv;
    this.imageBottomBg = imageBottomBg;
    this.imageDownloadTips = imageDownloadTips;
    this.imageTopBg = imageTopBg;
    this.imageView = imageView;
    this.titleBackIv = titleBackIv;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view the layout root; passing parent still lets the
    // inflater derive layout params from it.
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    // Attachment happens only here, so a caller asking for it must supply a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Worked case: if delete_iv were absent, the three collect lookups succeed, id is then set
      // to R.id.delete_iv, the null result breaks out, and the message names delete_iv even when
      // later views are missing too.
      id = R.id.collect_iv;
      ImageView collectIv = ViewBindings.findChildViewById(rootView, id);
      if (collectIv == null) {
        break missingId;
      }

      id = R.id.collect_layout;
      ConstraintLayout collectLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectLayout == null) {
        break missingId;
      }

      id = R.id.collect_tv;
      TextView collectTv = ViewBindings.findChildViewById(rootView, id);
      if (collectTv == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      ConstraintLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.download_image_iv;
      ImageView downloadImageIv = ViewBindings.findChildViewById(rootView, id);
      if (downloadImageIv == null) {
        break missingId;
      }

      id = R.id.download_image_layout;
      ConstraintLayout downloadImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadImageLayout == null) {
        break missingId;
      }

      id = R.id.download_image_tv;
      TextView downloadImageTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadImageTv == null) {
        break missingId;
      }

      id = R.id.image_bottom_bg;
      View imageBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBottomBg == null) {
        break missingId;
      }

      id = R.id.image_download_tips;
      TextView imageDownloadTips = ViewBindings.findChildViewById(rootView, id);
      if (imageDownloadTips == null) {
        break missingId;
      }

      id = R.id.image_top_bg;
      View imageTopBg = ViewBindings.findChildViewById(rootView, id);
      if (imageTopBg == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_back_iv;
      ImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBackIv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the cast requires the layout root to
      // be a ConstraintLayout.
      return new FragmentImageBinding((ConstraintLayout) rootView, collectIv, collectLayout,
          collectTv, deleteIv, deleteLayout, deleteTv, downloadImageIv, downloadImageLayout,
          downloadImageTv, imageBottomBg, imageDownloadTips, imageTopBg, imageView, titleBackIv,
          titleBar, titleTv);
    }
    // id still holds the value set just before the failed lookup, and it becomes a name such as
    // "com.talvitro.album:id/collect_iv" in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind or inflate never receive a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
