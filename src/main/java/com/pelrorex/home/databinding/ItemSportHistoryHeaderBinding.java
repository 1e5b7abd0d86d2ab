/*
 * Binds the sport history header layout. inflate builds R.layout.item_sport_history_header and
 * passes its root to bind, which finds four text views and hands them to the private constructor.
 * The root LinearLayout is itself exposed as groupSportRecordHeader, so that field and getRoot
 * return the same object.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;

public final class ItemSportHistoryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same instance as rootView; bind takes it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout groupSportRecordHeader;

  @NonNull
  public final TextView tvSportConsume;

  @NonNull
  public final TextView tvSportCount;

  @NonNull
  public final TextView tvSportDuration;

  @NonNull
  public final TextView tvSportStep;

  private ItemSportHistoryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupSportRecordHeader, @NonNull TextView tvSportConsume,
      @NonNull TextView tvSportCount, @NonNull TextView tvSportDuration,
      @NonNull TextView tvSportStep) {
    this.rootView = rootView;
    this.groupSportRecordHeader = groupSportRecordHeader;
    this.tvSportConsume = tvSportConsume;
    this.tvSportCount = tvSportCount;
    this.tvSportDuration = tvSportDuration;
    this.tvSportStep = tvSportStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params based on the parent
    // while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.item_sport_history_header, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must pass a parent
    // whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportHistoryHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup is needed here because the root is cast once and reused. A root that is not a
      // LinearLayout fails with ClassCastException before any child is searched.
      LinearLayout groupSportRecordHeader = (LinearLayout) rootView;

      id = R.id.tv_sport_consume;
      TextView tvSportConsume = ViewBindings.findChildViewById(rootView, id);
      if (tvSportConsume == null) {
        break missingId;
      }

      id = R.id.tv_sport_count;
      TextView tvSportCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSportCount == null) {
        break missingId;
      }

      id = R.id.tv_sport_duration;
      TextView tvSportDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSportDuration == null) {
        break missingId;
      }

      id = R.id.tv_sport_step;
      TextView tvSportStep = ViewBindings.findChildViewById(rootView, id);
      if (tvSportStep == null) {
        break missingId;
      }

      return new ItemSportHistoryHeaderBinding((LinearLayout) rootView, groupSportRecordHeader,
          tvSportConsume, tvSportCount, tvSportDuration, tvSportStep);
    }
    // Reached only through a break, with id naming the first missing view in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
