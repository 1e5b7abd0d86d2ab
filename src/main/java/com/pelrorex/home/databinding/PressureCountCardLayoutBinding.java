/*
 * Binds the pressure_count_card_layout layout, whose root is a ConstraintLayout, to thirty-six
 * public view fields. inflate builds the tree and passes the root to bind, which looks up
 * thirty-five children by id and reuses the root itself as countCard. The results reach the fields
 * through the private constructor. Four groups, little, normal, overload and relax, each hold the
 * same six parts (count, iv, layout, ratio, title, unit), next to a count_* group and a
 * max_count_* trio. bind throws on the first absent id, so callers never get a partly filled
 * binding.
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
import com.pelrorex.home.widget.VerticalProgressView;

public final class PressureCountCardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout countAnalyseLayout;

  /**
   * Refers to the same ConstraintLayout object as rootView, because bind assigns both from the
   * view it is given.
   */
  @NonNull
  public final ConstraintLayout countCard;

  @NonNull
  public final TextView countDetection;

  @NonNull
  public final View countLine;

  @NonNull
  public final TextView countNoData;

  @NonNull
  public final VerticalProgressView countProgress;

  @NonNull
  public final TextView countTitle;

  @NonNull
  public final TextView countUnit;

  @NonNull
  public final TextView countValue;

  /**
   * Each six-part group pairs one ConstraintLayout container with an ImageView and four TextViews.
   * The same suffixes in every group let code treat the four groups alike by swapping the prefix.
   */
  @NonNull
  public final TextView littleCount;

  @NonNull
  public final ImageView littleIv;

  @NonNull
  public final ConstraintLayout littleLayout;

  @NonNull
  public final TextView littleRatio;

  @NonNull
  public final TextView littleTitle;

  @NonNull
  public final TextView littleUnit;

  @NonNull
  public final TextView maxCountAvg;

  @NonNull
  public final TextView maxCountStatus;

  @NonNull
  public final TextView maxCountTitle;

  @NonNull
  public final TextView normalCount;

  @NonNull
  public final ImageView normalIv;

  @NonNull
  public final ConstraintLayout normalLayout;

  @NonNull
  public final TextView normalRatio;

  @NonNull
  public final TextView normalTitle;

  @NonNull
  public final TextView normalUnit;

  @NonNull
  public final TextView overloadCount;

  @NonNull
  public final ImageView overloadIv;

  @NonNull
  public final ConstraintLayout overloadLayout;

  @NonNull
  public final TextView overloadRatio;

  @NonNull
  public final TextView overloadTitle;

  @NonNull
  public final TextView overloadUnit;

  @NonNull
  public final TextView relaxCount;

  @NonNull
  public final ImageView relaxIv;

  @NonNull
  public final ConstraintLayout relaxLayout;

  @NonNull
  public final TextView relaxRatio;

  @NonNull
  public final TextView relaxTitle;

  @NonNull
  public final TextView relaxUnit;

  /**
   * Parameters follow field declaration order, and the single call in bind must match it exactly.
   * Long runs share a type, such as littleRatio, littleTitle and littleUnit, so a shifted argument
   * compiles yet binds the wrong view.
   */
  private PressureCountCardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout countAnalyseLayout, @NonNull ConstraintLayout countCard,
      @NonNull TextView countDetection, @NonNull View countLine, @NonNull TextView countNoData,
      @NonNull VerticalProgressView countProgress, @NonNull TextView countTitle,
      @NonNull TextView countUnit, @NonNull TextView countValue, @NonNull TextView littleCount,
      @NonNull ImageView littleIv, @NonNull ConstraintLayout littleLayout,
      @NonNull TextView littleRatio, @NonNull TextView littleTitle, @NonNull TextView littleUnit,
      @NonNull TextView maxCountAvg, @NonNull TextView maxCountStatus,
      @NonNull TextView maxCountTitle, @NonNull TextView normalCount, @NonNull ImageView normalIv,
      @NonNull ConstraintLayout normalLayout, @NonNull TextView normalRatio,
      @NonNull TextView normalTitle, @NonNull TextView normalUnit, @NonNull TextView overloadCount,
      @NonNull ImageView overloadIv, @NonNull ConstraintLayout overloadLayout,
      @NonNull TextView overloadRatio, @NonNull TextView overloadTitle,
      @NonNull TextView overloadUnit, @NonNull TextView relaxCount, @NonNull ImageView relaxIv,
      @NonNull ConstraintLayout relaxLayout, @NonNull TextView relaxRatio,
      @NonNull TextView relaxTitle, @NonNull TextView relaxUnit) {
    this.rootView = rootView;
    this.countAnalyseLayout = countAnalyseLayout;
    this.countCard = countCard;
    this.countDetection = countDetection;
    this.countLine = countLine;
    this.countNoData = countNoData;
    this.countProgress = countProgress;
    this.countTitle = countTitle;
    this.countUnit = countUnit;
    this.countValue = countValue;
    this.littleCount = littleCount;
    this.littleIv = littleIv;
    this.littleLayout = littleLayout;
    this.littleRatio = littleRatio;
    this.littleTitle = littleTitle;
    this.littleUnit = littleUnit;
    this.maxCountAvg = maxCountAvg;
    this.maxCountStatus = maxCountStatus;
    this.maxCountTitle = maxCountTitle;
    this.normalCount = normalCount;
    this.normalIv = normalIv;
    this.normalLayout = normalLayout;
    this.normalRatio = normalRatio;
    this.normalTitle = normalTitle;
    this.normalUnit = normalUnit;
    this.overloadCount = overloadCount;
    this.overloadIv = overloadIv;
    this.overloadLayout = overloadLayout;
    this.overloadRatio = overloadRatio;
    this.overloadTitle = overloadTitle;
    this.overloadUnit = overloadUnit;
    this.relaxCount = relaxCount;
    this.relaxIv = relaxIv;
    this.relaxLayout = relaxLayout;
    this.relaxRatio = relaxRatio;
    this.relaxTitle = relaxTitle;
    this.relaxUnit = relaxUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PressureCountCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent and without container layout parameters; the caller
    // attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PressureCountCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the card's own root, which bind needs for
    // its ConstraintLayout casts. The parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.pressure_count_card_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PressureCountCardLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // If, say, overload_iv is absent, the break leaves id equal to R.id.overload_iv, the lookups
    // after it never run, and the message below names that resource.
    missingId: {
      id = R.id.count_analyse_layout;
      // findChildViewById infers its return type from the variable. A view of an incompatible
      // class at this id throws ClassCastException at the assignment instead of reaching the
      // missing-id path.
      ConstraintLayout countAnalyseLayout = ViewBindings.findChildViewById(rootView, id);
      if (countAnalyseLayout == null) {
        break missingId;
      }

      // countCard is taken from the root itself rather than looked up, so id is not changed and
      // this step never leads to the missing-id error. A root that is not a ConstraintLayout fails
      // here with ClassCastException before any later lookup.
      ConstraintLayout countCard = (ConstraintLayout) rootView;

      id = R.id.count_detection;
      TextView countDetection = ViewBindings.findChildViewById(rootView, id);
      if (countDetection == null) {
        break missingId;
      }

      id = R.id.count_line;
      // The target type is plain View, so any view class at count_line is accepted and only the
      // id's presence is checked.
      View countLine = ViewBindings.findChildViewById(rootView, id);
      if (countLine == null) {
        break missingId;
      }

      id = R.id.count_no_data;
      TextView countNoData = ViewBindings.findChildViewById(rootView, id);
      if (countNoData == null) {
        break missingId;
      }

      id = R.id.count_progress;
      // VerticalProgressView is a project widget. The view at count_progress must be that class or
      // a subclass for the assignment to succeed.
      VerticalProgressView countProgress = ViewBindings.findChildViewById(rootView, id);
      if (countProgress == null) {
        break missingId;
      }

      id = R.id.count_title;
      TextView countTitle = ViewBindings.findChildViewById(rootView, id);
      if (countTitle == null) {
        break missingId;
      }

      id = R.id.count_unit;
      TextView countUnit = ViewBindings.findChildViewById(rootView, id);
      if (countUnit == null) {
        break missingId;
      }

      id = R.id.count_value;
      TextView countValue = ViewBindings.findChildViewById(rootView, id);
      if (countValue == null) {
        break missingId;
      }

      id = R.id.little_count;
      TextView littleCount = ViewBindings.findChildViewById(rootView, id);
      if (littleCount == null) {
        break missingId;
      }

      id = R.id.little_iv;
      ImageView littleIv = ViewBindings.findChildViewById(rootView, id);
      if (littleIv == null) {
        break missingId;
      }

      id = R.id.little_layout;
      ConstraintLayout littleLayout = ViewBindings.findChildViewById(rootView, id);
      if (littleLayout == null) {
        break missingId;
      }

      id = R.id.little_ratio;
      TextView littleRatio = ViewBindings.findChildViewById(rootView, id);
      if (littleRatio == null) {
        break missingId;
      }

      id = R.id.little_title;
      TextView littleTitle = ViewBindings.findChildViewById(rootView, id);
      if (littleTitle == null) {
        break missingId;
      }

      id = R.id.little_unit;
      TextView littleUnit = ViewBindings.findChildViewById(rootView, id);
      if (littleUnit == null) {
        break missingId;
      }

      // Lookups run in alphabetical field order, which places this trio between the little and
      // normal groups. The order only decides which id is reported when several are missing.
      id = R.id.max_count_avg;
      TextView maxCountAvg = ViewBindings.findChildViewById(rootView, id);
      if (maxCountAvg == null) {
        break missingId;
      }

      id = R.id.max_count_status;
      TextView maxCountStatus = ViewBindings.findChildViewById(rootView, id);
      if (maxCountStatus == null) {
        break missingId;
      }

      id = R.id.max_count_title;
      TextView maxCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (maxCountTitle == null) {
        break missingId;
      }

      id = R.id.normal_count;
      TextView normalCount = ViewBindings.findChildViewById(rootView, id);
      if (normalCount == null) {
        break missingId;
      }

      id = R.id.normal_iv;
      ImageView normalIv = ViewBindings.findChildViewById(rootView, id);
      if (normalIv == null) {
        break missingId;
      }

      id = R.id.normal_layout;
      ConstraintLayout normalLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.normal_ratio;
      TextView normalRatio = ViewBindings.findChildViewById(rootView, id);
      if (normalRatio == null) {
        break missingId;
      }

      id = R.id.normal_title;
      TextView normalTitle = ViewBindings.findChildViewById(rootView, id);
      if (normalTitle == null) {
        break missingId;
      }

      id = R.id.normal_unit;
      TextView normalUnit = ViewBindings.findChildViewById(rootView, id);
      if (normalUnit == null) {
        break missingId;
      }

      id = R.id.overload_count;
      TextView overloadCount = ViewBindings.findChildViewById(rootView, id);
      if (overloadCount == null) {
        break missingId;
      }

      id = R.id.overload_iv;
      ImageView overloadIv = ViewBindings.findChildViewById(rootView, id);
      if (overloadIv == null) {
        break missingId;
      }

      id = R.id.overload_layout;
      ConstraintLayout overloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (overloadLayout == null) {
        break missingId;
      }

      id = R.id.overload_ratio;
      TextView overloadRatio = ViewBindings.findChildViewById(rootView, id);
      if (overloadRatio == null) {
        break missingId;
      }

      id = R.id.overload_title;
      TextView overloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (overloadTitle == null) {
        break missingId;
      }

      id = R.id.overload_unit;
      TextView overloadUnit = ViewBindings.findChildViewById(rootView, id);
      if (overloadUnit == null) {
        break missingId;
      }

      id = R.id.relax_count;
      TextView relaxCount = ViewBindings.findChildViewById(rootView, id);
      if (relaxCount == null) {
        break missingId;
      }

      id = R.id.relax_iv;
      ImageView relaxIv = ViewBindings.findChildViewById(rootView, id);
      if (relaxIv == null) {
        break missingId;
      }

      id = R.id.relax_layout;
      ConstraintLayout relaxLayout = ViewBindings.findChildViewById(rootView, id);
      if (relaxLayout == null) {
        break missingId;
      }

      id = R.id.relax_ratio;
      TextView relaxRatio = ViewBindings.findChildViewById(rootView, id);
      if (relaxRatio == null) {
        break missingId;
      }

      id = R.id.relax_title;
      TextView relaxTitle = ViewBindings.findChildViewById(rootView, id);
      if (relaxTitle == null) {
        break missingId;
      }

      // relax_unit is the last lookup; getting past it means all thirty-five ids resolved.
      id = R.id.relax_unit;
      TextView relaxUnit = ViewBindings.findChildViewById(rootView, id);
      if (relaxUnit == null) {
        break missingId;
      }

      // This cast repeats the one already made for countCard, so at this point it cannot fail.
      return new PressureCountCardLayoutBinding((ConstraintLayout) rootView, countAnalyseLayout,
          countCard, countDetection, countLine, countNoData, countProgress, countTitle, countUnit,
          countValue, littleCount, littleIv, littleLayout, littleRatio, littleTitle, littleUnit,
          maxCountAvg, maxCountStatus, maxCountTitle, normalCount, normalIv, normalLayout,
          normalRatio, normalTitle, normalUnit, overloadCount, overloadIv, overloadLayout,
          overloadRatio, overloadTitle, overloadUnit, relaxCount, relaxIv, relaxLayout, relaxRatio,
          relaxTitle, relaxUnit);
    }
    // Converts the int id into its package:type/entry name for the message, using the resources of
    // the root view's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
