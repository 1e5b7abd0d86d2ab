/*
 * Gives typed access to the views of the activity_temp_detail layout. inflate creates the tree and
 * passes its top view to bind. bind looks up twenty children in a fixed order and turns the
 * layoutErrorPage container into a nested HealthDataCallLoadErrorPageBinding. The first absent ID
 * aborts with a NullPointerException carrying its resource name. Otherwise all references go to
 * the private constructor, and getRoot exposes the top ConstraintLayout.
 */
package com.pelrorex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.home.R;
import com.videogo.widget.TitleBar;

public final class ActivityTempDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to ConstraintLayout, so the layout's top
   * element must be that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view. Its child views are reached through this object, which
   * bind builds from the layoutErrorPage container.
   */
  @NonNull
  public final HealthDataCallLoadErrorPageBinding layoutErrorPage;

  @NonNull
  public final TextView tempBodyValue;

  @NonNull
  public final View tempLine;

  @NonNull
  public final LinearLayout tempListHeader;

  @NonNull
  public final TextView tempListHeaderSkin;

  @NonNull
  public final TextView tempListHeaderTime;

  @NonNull
  public final TextView tempMeasure;

  @NonNull
  public final ImageView tempMoreIv;

  @NonNull
  public final ConstraintLayout tempMoreLayout;

  @NonNull
  public final TextView tempMoreTv;

  @NonNull
  public final TextView tempNoData;

  @NonNull
  public final ConstraintLayout tempRecordCard;

  @NonNull
  public final TextView tempRecordDesc;

  @NonNull
  public final TextView tempRecordTitle;

  /**
   * Only the RecyclerView widget itself is held here. Nothing in this class sets an adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView tempRv;

  @NonNull
  public final NestedScrollView tempSvLayout;

  @NonNull
  public final TextView tempTime;

  /**
   * Typed as com.videogo.widget.TitleBar, so the temp_title_bar element must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final TitleBar tempTitleBar;

  @NonNull
  public final TextView tempUnit;

  /**
   * Parameter order must match the argument order in bind's return. Many adjacent parameters are
   * TextView, so swapping two would still compile but wire fields to the wrong views.
   */
  private ActivityTempDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull HealthDataCallLoadErrorPageBinding layoutErrorPage,
      @NonNull TextView tempBodyValue, @NonNull View tempLine,
      @NonNull LinearLayout tempListHeader, @NonNull TextView tempListHeaderSkin,
      @NonNull TextView tempListHeaderTime, @NonNull TextView tempMeasure,
      @NonNull ImageView tempMoreIv, @NonNull ConstraintLayout tempMoreLayout,
      @NonNull TextView tempMoreTv, @NonNull TextView tempNoData,
      @NonNull ConstraintLayout tempRecordCard, @NonNull TextView tempRecordDesc,
      @NonNull TextView tempRecordTitle, @NonNull RecyclerView tempRv,
      @NonNull NestedScrollView tempSvLayout, @NonNull TextView tempTime,
      @NonNull TitleBar tempTitleBar, @NonNull TextView tempUnit) {
    this.rootView = rootView;
    this.layoutErrorPage = layoutErrorPage;
    this.tempBodyValue = tempBodyValue;
    this.tempLine = tempLine;
    this.tempListHeader = tempListHeader;
    this.tempListHeaderSkin = tempListHeaderSkin;
    this.tempListHeaderTime = tempListHeaderTime;
    this.tempMeasure = tempMeasure;
    this.tempMoreIv = tempMoreIv;
    this.tempMoreLayout = tempMoreLayout;
    this.tempMoreTv = tempMoreTv;
    this.tempNoData = tempNoData;
    this.tempRecordCard = tempRecordCard;
    this.tempRecordDesc = tempRecordDesc;
    this.tempRecordTitle = tempRecordTitle;
    this.tempRv = tempRv;
    this.tempSvLayout = tempSvLayout;
    this.tempTime = tempTime;
    this.tempTitleBar = tempTitleBar;
    this.tempUnit = tempUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTempDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root gets no parent layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTempDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that root is the layout's own top view. Passing true would
    // make inflate return the parent instead.
    View root = inflater.inflate(R.layout.activity_temp_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs only after any attachment, so a failed lookup leaves the root already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTempDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing ID. Control
    // skips the return and reaches the throw after the block.
    missingId: {
      // layoutErrorPage is checked first, so a missing error-page container is the one reported
      // even if other views are also absent.
      id = R.id.layoutErrorPage;
      View layoutErrorPage = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorPage == null) {
        break missingId;
      }
      // Created right after its container is found and before the remaining nineteen lookups. If
      // any of those lookups fails, this nested binding is thrown away.
      HealthDataCallLoadErrorPageBinding binding_layoutErrorPage = HealthDataCallLoadErrorPageBinding.bind(layoutErrorPage);

      id = R.id.temp_body_value;
      // findChildViewById returns null when nothing under rootView has the ID. Its generic return
      // type casts the result to TextView, so a view of another class raises ClassCastException
      // rather than a null.
      TextView tempBodyValue = ViewBindings.findChildViewById(rootView, id);
      if (tempBodyValue == null) {
        break missingId;
      }

      id = R.id.temp_line;
      View tempLine = ViewBindings.findChildViewById(rootView, id);
      if (tempLine == null) {
        break missingId;
      }

      id = R.id.temp_list_header;
      LinearLayout tempListHeader = ViewBindings.findChildViewById(rootView, id);
      if (tempListHeader == null) {
        break missingId;
      }

      id = R.id.temp_list_header_skin;
      TextView tempListHeaderSkin = ViewBindings.findChildViewById(rootView, id);
      if (tempListHeaderSkin == null) {
        break missingId;
      }

      id = R.id.temp_list_header_time;
      TextView tempListHeaderTime = ViewBindings.findChildViewById(rootView, id);
      if (tempListHeaderTime == null) {
        break missingId;
      }

      id = R.id.temp_measure;
      TextView tempMeasure = ViewBindings.findChildViewById(rootView, id);
      if (tempMeasure == null) {
        break missingId;
      }

      id = R.id.temp_more_iv;
      ImageView tempMoreIv = ViewBindings.findChildViewById(rootView, id);
      if (tempMoreIv == null) {
        break missingId;
      }

      id = R.id.temp_more_layout;
      ConstraintLayout tempMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (tempMoreLayout == null) {
        break missingId;
      }

      id = R.id.temp_more_tv;
      TextView tempMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (tempMoreTv == null) {
        break missingId;
      }

      id = R.id.temp_no_data;
      TextView tempNoData = ViewBindings.findChildViewById(rootView, id);
      if (tempNoData == null) {
        break missingId;
      }

      id = R.id.temp_record_card;
      ConstraintLayout tempRecordCard = ViewBindings.findChildViewById(rootView, id);
      if (tempRecordCard == null) {
        break missingId;
      }

      id = R.id.temp_record_desc;
      TextView tempRecordDesc = ViewBindings.findChildViewById(rootView, id);
      if (tempRecordDesc == null) {
        break missingId;
      }

      id = R.id.temp_record_title;
      TextView tempRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tempRecordTitle == null) {
        break missingId;
      }

      id = R.id.temp_rv;
      RecyclerView tempRv = ViewBindings.findChildViewById(rootView, id);
      if (tempRv == null) {
        break missingId;
      }

      id = R.id.temp_sv_layout;
      NestedScrollView tempSvLayout = ViewBindings.findChildViewById(rootView, id);
      if (tempSvLayout == null) {
        break missingId;
      }

      id = R.id.temp_time;
      TextView tempTime = ViewBindings.findChildViewById(rootView, id);
      if (tempTime == null) {
        break missingId;
      }

      id = R.id.temp_title_bar;
      TitleBar tempTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (tempTitleBar == null) {
        break missingId;
      }

      id = R.id.temp_unit;
      TextView tempUnit = ViewBindings.findChildViewById(rootView, id);
      if (tempUnit == null) {
        break missingId;
      }

      // Runs only after all twenty lookups returned non-null views. The cast requires the root
      // view to be a ConstraintLayout.
      return new ActivityTempDetailBinding((ConstraintLayout) rootView, binding_layoutErrorPage,
          tempBodyValue, tempLine, tempListHeader, tempListHeaderSkin, tempListHeaderTime,
          tempMeasure, tempMoreIv, tempMoreLayout, tempMoreTv, tempNoData, tempRecordCard,
          tempRecordDesc, tempRecordTitle, tempRv, tempSvLayout, tempTime, tempTitleBar, tempUnit);
    }
    // Example: if temp_more_tv is missing, the lookups through temp_more_layout succeed, id holds
    // R.id.temp_more_tv, and temp_no_data and later IDs are never checked. The message names
    // temp_more_tv by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so no throws clause is needed. A layout missing a required child fails here at
    // bind time instead of leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
