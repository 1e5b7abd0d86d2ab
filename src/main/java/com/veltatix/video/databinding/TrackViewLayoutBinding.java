/*
 * Binds the track view layout by looking up its ten views once and holding them in public final
 * fields: an audio area, add-voice controls, a music description and nested horizontal and
 * vertical scroll containers. inflate loads the layout straight into a parent the caller supplies
 * and then binds that same parent, so the binding's root is the caller's container rather than a
 * new view. bind resolves each id in a fixed order and stops at the first one it cannot find. It
 * turns that id into an exception that names the resource.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;
import com.veltatix.video.base.view.MYHorizontalScrollView;
import com.veltatix.video.base.view.MYScrollView;

import java.util.Objects;

public final class TrackViewLayoutBinding implements ViewBinding {
  /**
   * The container passed to bind; after inflate this is the caller's parent, not a view created by
   * this class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageAudio;

  @NonNull
  public final LinearLayout linearScroll;

  @NonNull
  public final RelativeLayout llAddVoice;

  @NonNull
  public final RelativeLayout realAudio;

  @NonNull
  public final RelativeLayout trackViewHorizontalLayout;

  @NonNull
  public final MYHorizontalScrollView trackViewHorizontalScroll;

  @NonNull
  public final FrameLayout trackViewVerticalParent;

  @NonNull
  public final MYScrollView trackViewVerticalScroll;

  @NonNull
  public final ImageView tvAdd;

  @NonNull
  public final TextView tvMusicDesc;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private TrackViewLayoutBinding(@NonNull View rootView, @NonNull ImageView imageAudio,
      @NonNull LinearLayout linearScroll, @NonNull RelativeLayout llAddVoice,
      @NonNull RelativeLayout realAudio, @NonNull RelativeLayout trackViewHorizontalLayout,
      @NonNull MYHorizontalScrollView trackViewHorizontalScroll,
      @NonNull FrameLayout trackViewVerticalParent, @NonNull MYScrollView trackViewVerticalScroll,
      @NonNull ImageView tvAdd, @NonNull TextView tvMusicDesc) {
    this.rootView = rootView;
    this.imageAudio = imageAudio;
    this.linearScroll = linearScroll;
    this.llAddVoice = llAddVoice;
    this.realAudio = realAudio;
    this.trackViewHorizontalLayout = trackViewHorizontalLayout;
    this.trackViewHorizontalScroll = trackViewHorizontalScroll;
    this.trackViewVerticalParent = trackViewVerticalParent;
    this.trackViewVerticalScroll = trackViewVerticalScroll;
    this.tvAdd = tvAdd;
    this.tvMusicDesc = tvMusicDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required because the two-argument inflate attaches the layout to a non-null root,
   * and bind then searches that parent for the ids. Calling this twice on one parent adds the
   * layout's views to it twice.
   */
  @NonNull
  public static TrackViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with a message naming the parent before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.track_view_layout, parent);
    // Binds the parent instead of using inflate's result; when a root is given and attached,
    // inflate returns that same root anyway.
    return bind(parent);
  }

  /**
   * Works on any inflated view tree that contains these ids, not only one built by inflate.
   */
  @NonNull
  public static TrackViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // A break out of this labelled block skips the constructor call and lands on the throw below,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.image_audio;
      ImageView imageAudio = ViewBindings.findChildViewById(rootView, id);
      if (imageAudio == null) {
        break missingId;
      }

      id = R.id.linear_scroll;
      LinearLayout linearScroll = ViewBindings.findChildViewById(rootView, id);
      if (linearScroll == null) {
        break missingId;
      }

      id = R.id.ll_add_voice;
      RelativeLayout llAddVoice = ViewBindings.findChildViewById(rootView, id);
      if (llAddVoice == null) {
        break missingId;
      }

      id = R.id.real_audio;
      RelativeLayout realAudio = ViewBindings.findChildViewById(rootView, id);
      if (realAudio == null) {
        break missingId;
      }

      id = R.id.track_view_horizontal_layout;
      RelativeLayout trackViewHorizontalLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackViewHorizontalLayout == null) {
        break missingId;
      }

      id = R.id.track_view_horizontal_scroll;
      MYHorizontalScrollView trackViewHorizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (trackViewHorizontalScroll == null) {
        break missingId;
      }

      id = R.id.track_view_vertical_parent;
      FrameLayout trackViewVerticalParent = ViewBindings.findChildViewById(rootView, id);
      if (trackViewVerticalParent == null) {
        break missingId;
      }

      id = R.id.track_view_vertical_scroll;
      MYScrollView trackViewVerticalScroll = ViewBindings.findChildViewById(rootView, id);
      if (trackViewVerticalScroll == null) {
        break missingId;
      }

      id = R.id.tv_add;
      ImageView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_music_desc;
      TextView tvMusicDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicDesc == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null, so every @NonNull field is filled.
      return new TrackViewLayoutBinding(rootView, imageAudio, linearScroll, llAddVoice, realAudio,
          trackViewHorizontalLayout, trackViewHorizontalScroll, trackViewVerticalParent,
          trackViewVerticalScroll, tvAdd, tvMusicDesc);
    }
    // Example: if image_audio and linear_scroll are found but ll_add_voice is not, id is
    // R.id.ll_add_voice here. getResourceName then yields a name of the form
    // package:id/ll_add_voice, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
