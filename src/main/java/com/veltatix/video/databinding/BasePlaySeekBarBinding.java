/*
 * Holds typed references to the four child views of the base_play_seek_bar layout under a
 * RelativeLayout root: a play image, a seek bar and two text views. Callers get an instance in one
 * of two ways: through an inflate overload, which always ends in bind, or by passing an already
 * inflated view to bind directly. Each field is set once in the private constructor, so the
 * binding always reflects the view tree it was built from.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class BasePlaySeekBarBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to RelativeLayout, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView basePlayImg;

  @NonNull
  public final SeekBar baseSeekBar;

  @NonNull
  public final TextView baseTvCurrentText;

  @NonNull
  public final TextView baseTvStartText;

  private BasePlaySeekBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView basePlayImg,
      @NonNull SeekBar baseSeekBar, @NonNull TextView baseTvCurrentText,
      @NonNull TextView baseTvStartText) {
    this.rootView = rootView;
    this.basePlayImg = basePlayImg;
    this.baseSeekBar = baseSeekBar;
    this.baseTvCurrentText = baseTvCurrentText;
    this.baseTvStartText = baseTvStartText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasePlaySeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a view tree that has no parent and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasePlaySeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while the flag is false lets the inflater build layout params for that parent
    // without adding the view. Attaching happens afterwards only on request, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.base_play_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasePlaySeekBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, and id always holds the last one tried, so breaking out reports
    // the first view not found. For example, if base_seek_bar is absent, the message names that id
    // even though base_play_img was found.
    missingId: {
      id = R.id.base_play_img;
      ImageView basePlayImg = ViewBindings.findChildViewById(rootView, id);
      if (basePlayImg == null) {
        break missingId;
      }

      id = R.id.base_seek_bar;
      SeekBar baseSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (baseSeekBar == null) {
        break missingId;
      }

      id = R.id.base_tv_current_text;
      TextView baseTvCurrentText = ViewBindings.findChildViewById(rootView, id);
      if (baseTvCurrentText == null) {
        break missingId;
      }

      id = R.id.base_tv_start_text;
      TextView baseTvStartText = ViewBindings.findChildViewById(rootView, id);
      if (baseTvStartText == null) {
        break missingId;
      }

      return new BasePlaySeekBarBinding((RelativeLayout) rootView, basePlayImg, baseSeekBar,
          baseTvCurrentText, baseTvStartText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
