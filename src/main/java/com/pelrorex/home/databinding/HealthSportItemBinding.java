/*
 * Holds typed references to the views of the health_sport_item layout: goal and record texts, a
 * SimpleDraweeView, an icon, and two nested ConstraintLayout sections. An included progress layout
 * is wrapped in its own SportProgressAndInfoLayoutBinding. inflate builds the layout and passes
 * the root to bind, which resolves each child by id and fails on the first missing one. The nested
 * binding is created inside bind from the included view's root, so it is reached through this
 * object's field.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelrorex.home.R;

public final class HealthSportItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 运动目标
   */
  @NonNull
  public final TextView goalDesc;

  /**
   * A child binding rather than a view. Its root is the view with id healthSportProgressLayout,
   * and its own fields reach the included layout's children.
   */
  @NonNull
  public final SportProgressAndInfoLayoutBinding healthSportProgressLayout;

  /**
   * Fresco drawee view. bind only locates it and loads nothing into it.
   */
  @NonNull
  public final SimpleDraweeView homeManGif;

  /**
   * 运动记录
   */
  @NonNull
  public final TextView recordDesc;

  /**
   * 跳转更多运动记录
   */
  @NonNull
  public final ImageView recordMoreIv;

  /**
   * The same object as the root view, obtained by cast in bind.
   */
  @NonNull
  public final ConstraintLayout sportCard;

  @NonNull
  public final ConstraintLayout sportItemMore;

  /**
   * 运动记录
   */
  @NonNull
  public final ConstraintLayout sportItemRecord;

  private HealthSportItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView goalDesc,
      @NonNull SportProgressAndInfoLayoutBinding healthSportProgressLayout,
      @NonNull SimpleDraweeView homeManGif, @NonNull TextView recordDesc,
      @NonNull ImageView recordMoreIv, @NonNull ConstraintLayout sportCard,
      @NonNull ConstraintLayout sportItemMore, @NonNull ConstraintLayout sportItemRecord) {
    this.rootView = rootView;
    this.goalDesc = goalDesc;
    this.healthSportProgressLayout = healthSportProgressLayout;
    this.homeManGif = homeManGif;
    this.recordDesc = recordDesc;
    this.recordMoreIv = recordMoreIv;
    this.sportCard = sportCard;
    this.sportItemMore = sportItemMore;
    this.sportItemRecord = sportItemRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthSportItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthSportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The attach flag stays false so inflate returns this
    // layout's root for bind.
    View root = inflater.inflate(R.layout.health_sport_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthSportItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first missing view. For
    // example, if goal_desc and the included layout are present but record_desc is not, id ends as
    // R.id.record_desc.
    missingId: {
      id = R.id.goal_desc;
      TextView goalDesc = ViewBindings.findChildViewById(rootView, id);
      if (goalDesc == null) {
        break missingId;
      }

      id = R.id.healthSportProgressLayout;
      View healthSportProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (healthSportProgressLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a real view. Any
      // exception it throws propagates straight out of this method instead of going through the
      // missingId path.
      SportProgressAndInfoLayoutBinding binding_healthSportProgressLayout = SportProgressAndInfoLayoutBinding.bind(healthSportProgressLayout);

      id = R.id.home_man_gif;
      SimpleDraweeView homeManGif = ViewBindings.findChildViewById(rootView, id);
      if (homeManGif == null) {
        break missingId;
      }

      id = R.id.record_desc;
      TextView recordDesc = ViewBindings.findChildViewById(rootView, id);
      if (recordDesc == null) {
        break missingId;
      }

      id = R.id.record_more_iv;
      ImageView recordMoreIv = ViewBindings.findChildViewById(rootView, id);
      if (recordMoreIv == null) {
        break missingId;
      }

      // The root is taken as the card by cast. It throws ClassCastException if the root is another
      // view type.
      ConstraintLayout sportCard = (ConstraintLayout) rootView;

      id = R.id.sport_item_more;
      ConstraintLayout sportItemMore = ViewBindings.findChildViewById(rootView, id);
      if (sportItemMore == null) {
        break missingId;
      }

      id = R.id.sport_item_record;
      ConstraintLayout sportItemRecord = ViewBindings.findChildViewById(rootView, id);
      if (sportItemRecord == null) {
        break missingId;
      }

      return new HealthSportItemBinding((ConstraintLayout) rootView, goalDesc,
          binding_healthSportProgressLayout, homeManGif, recordDesc, recordMoreIv, sportCard,
          sportItemMore, sportItemRecord);
    }
    // The package:type/entry name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
