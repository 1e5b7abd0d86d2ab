/*
 * Wraps the ak_base_play_seek_bar layout, a ConstraintLayout holding a play image, a SeekBar and
 * two text labels, as final fields. Both inflate overloads end in bind, which finds the four
 * children by id in order and throws a NullPointerException naming the first missing one, so a
 * returned binding holds every view.
 */
package com.talvitro.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvitro.album.R;

public final class AkBasePlaySeekBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView basePlayImg;

  @NonNull
  public final SeekBar baseSeekBar;

  @NonNull
  public final TextView baseTvCurrentText;

  @NonNull
  public final TextView baseTvStartText;

  private AkBasePlaySeekBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView basePlayImg, @NonNull SeekBar baseSeekBar,
      @NonNull TextView baseTvCurrentText, @NonNull TextView baseTvStartText) {
    this.rootView = rootView;
    this.basePlayImg = basePlayImg;
    this.baseSeekBar = baseSeekBar;
    this.baseTvCurrentText = baseTvCurrentText;
    this.baseTvStartText = baseTvStartText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AkBasePlaySeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AkBasePlaySeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens below, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ak_base_play_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AkBasePlaySeekBarBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its id.
    int id;
    // The lookups run in declaration order and id always holds the one being tried. If
    // base_play_img exists but base_seek_bar does not, the break leaves id at base_seek_bar and
    // the error names that view.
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

      // Reached only when all four lookups succeed; the cast fails with ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new AkBasePlaySeekBarBinding((ConstraintLayout) rootView, basePlayImg, baseSeekBar,
          baseTvCurrentText, baseTvStartText);
    }
    // Converts the numeric id into its resource name so the exception message identifies the
    // layout child by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
