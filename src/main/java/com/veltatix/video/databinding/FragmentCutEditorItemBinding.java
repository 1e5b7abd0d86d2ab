/*
 * Wraps the fragment_cut_editor_item layout, exposing a LinearLayout root and ten child views of
 * mixed types: ImageViews, TextViews, a RelativeLayout and a LinearLayout. The inflate overloads
 * inflate the layout and delegate to bind. bind runs ten lookups in a fixed order, each assigning
 * id before searching. The first miss jumps to a single reporting path that throws a
 * NullPointerException naming the id. Only when all ten are found does bind call the private
 * constructor.
 */
package com.veltatix.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veltatix.video.R;

public final class FragmentCutEditorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView editorShadow;

  @NonNull
  public final RelativeLayout fragmentEditorItemContainer;

  @NonNull
  public final TextView fragmentEditorItemCount;

  @NonNull
  public final ImageView fragmentEditorItemEditorClock;

  @NonNull
  public final LinearLayout fragmentEditorItemEditorCover;

  @NonNull
  public final ImageView fragmentEditorItemEditorEditIcon;

  @NonNull
  public final TextView fragmentEditorItemEditorEditText;

  @NonNull
  public final ImageView fragmentEditorItemImg;

  @NonNull
  public final TextView fragmentEditorItemText;

  @NonNull
  public final ImageView imageGroupPoint;

  /**
   * Private and reached only from bind, so every field is non-null once an instance exists.
   */
  private FragmentCutEditorItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView editorShadow, @NonNull RelativeLayout fragmentEditorItemContainer,
      @NonNull TextView fragmentEditorItemCount,
      @NonNull ImageView fragmentEditorItemEditorClock,
      @NonNull LinearLayout fragmentEditorItemEditorCover,
      @NonNull ImageView fragmentEditorItemEditorEditIcon,
      @NonNull TextView fragmentEditorItemEditorEditText, @NonNull ImageView fragmentEditorItemImg,
      @NonNull TextView fragmentEditorItemText, @NonNull ImageView imageGroupPoint) {
    this.rootView = rootView;
    this.editorShadow = editorShadow;
    this.fragmentEditorItemContainer = fragmentEditorItemContainer;
    this.fragmentEditorItemCount = fragmentEditorItemCount;
    this.fragmentEditorItemEditorClock = fragmentEditorItemEditorClock;
    this.fragmentEditorItemEditorCover = fragmentEditorItemEditorCover;
    this.fragmentEditorItemEditorEditIcon = fragmentEditorItemEditorEditIcon;
    this.fragmentEditorItemEditorEditText = fragmentEditorItemEditorEditText;
    this.fragmentEditorItemImg = fragmentEditorItemImg;
    this.fragmentEditorItemText = fragmentEditorItemText;
    this.imageGroupPoint = imageGroupPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCutEditorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCutEditorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView call, not by the inflater, and needs a non-null
    // parent when true.
    View root = inflater.inflate(R.layout.fragment_cut_editor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCutEditorItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // This is the first lookup, so its id is the one reported when every child is absent.
      id = R.id.editor_shadow;
      ImageView editorShadow = ViewBindings.findChildViewById(rootView, id);
      if (editorShadow == null) {
        break missingId;
      }

      id = R.id.fragment_editor_item_container;
      // findChildViewById searches under rootView, not just its direct children, so this
      // RelativeLayout may itself contain the views found later.
      RelativeLayout fragmentEditorItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditorItemContainer == null) {
        break missingId;
      }

      id = R.id.fragment_editor_item_count;
      TextView fragmentEditorItemCount = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditorItemCount == null) {
        break missingId;
      }

      id = R.id.fragment_editor_item_editor_clock;
      // Each lookup's assignment casts to the declared type; a view with this id that is not an
      // ImageView throws ClassCastException instead of being reported as missing.
      ImageView fragmentEditorItemEditorClock = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditorItemEditorClock == null) {
        break missingId;
      }

      id = R.id.fragment_editor_item_editor_cover;
      // This container is typed LinearLayout, the same class as the root, but it is matched only
      // by its own id.
      LinearLayout fragmentEditorItemEditorCover = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditorItemEditorCover == null) {
        break missingId;
      }

      id = R.id.fragment_editor_item_editor_edit_icon;
      ImageView fragmentEditorItemEditorEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditorItemEditorEditIcon == null) {
        break missingId;
      }

      id = R.id.fragment_editor_item_editor_edit_text;
      // fragment_editor_item_editor_edit_text and fragment_editor_item_text are distinct ids, and
      // each is checked separately.
      TextView fragmentEditorItemEditorEditText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditorItemEditorEditText == null) {
        break missingId;
      }

      id = R.id.fragment_editor_item_img;
      ImageView fragmentEditorItemImg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditorItemImg == null) {
        break missingId;
      }

      id = R.id.fragment_editor_item_text;
      TextView fragmentEditorItemText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditorItemText == null) {
        break missingId;
      }

      id = R.id.image_group_point;
      // This is the last lookup, so it is reached only after the nine before it succeed.
      ImageView imageGroupPoint = ViewBindings.findChildViewById(rootView, id);
      if (imageGroupPoint == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; the child arguments follow the
      // constructor's parameter order, not the lookup order.
      return new FragmentCutEditorItemBinding((LinearLayout) rootView, editorShadow,
          fragmentEditorItemContainer, fragmentEditorItemCount, fragmentEditorItemEditorClock,
          fragmentEditorItemEditorCover, fragmentEditorItemEditorEditIcon,
          fragmentEditorItemEditorEditText, fragmentEditorItemImg, fragmentEditorItemText,
          imageGroupPoint);
    }
    // id holds the last assignment before the break: with the first nine children found and
    // image_group_point absent, it is R.id.image_group_point, shown as
    // package:id/image_group_point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
