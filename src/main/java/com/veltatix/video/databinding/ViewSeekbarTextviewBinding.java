/*
 * Binds the seek bar, its text row and the progress label of the view_seekbar_textview layout,
 * whose root is a LinearLayout. Either inflate overload builds the tree and passes it to bind.
 * bind looks up seek_bar, seek_text_layout and tv_progress_text in that order. It constructs the
 * binding only when all three exist, and otherwise throws, naming the first id it could not find.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class ViewSeekbarTextviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  /**
   * A LinearLayout found by id under the root, held apart from the private root field.
   */
  @NonNull
  public final LinearLayout seekTextLayout;

  @NonNull
  public final TextView tvProgressText;

  /**
   * Reached only through bind, after each view has been found.
   */
  private ViewSeekbarTextviewBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekBar,
      @NonNull LinearLayout seekTextLayout, @NonNull TextView tvProgressText) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.seekTextLayout = seekTextLayout;
    this.tvProgressText = tvProgressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSeekbarTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSeekbarTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root bind expects; attaching is
    // done manually afterwards.
    View root = inflater.inflate(R.layout.view_seekbar_textview, parent, false);
    // parent.addView runs only for a true flag, so a null parent is only acceptable when the flag
    // is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSeekbarTextviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If seek_bar is found but seek_text_layout is not, id holds R.id.seek_text_layout at the
    // break and tv_progress_text is never checked.
    missingId: {
      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_text_layout;
      LinearLayout seekTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekTextLayout == null) {
        break missingId;
      }

      id = R.id.tv_progress_text;
      TextView tvProgressText = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressText == null) {
        break missingId;
      }

      // The cast needs the root of this layout to be a LinearLayout.
      return new ViewSeekbarTextviewBinding((LinearLayout) rootView, seekBar, seekTextLayout,
          tvProgressText);
    }
    // The numeric id becomes its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
