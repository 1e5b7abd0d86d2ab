/*
 * Data binding mapper for a module with no binding layouts of its own. It supplies no bindings and
 * hands work to the two mappers it lists as dependencies. Its lookup tables start empty except BR
 * id 0, named "_all".
 */
package com.ys7.sdk.downloader;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  /**
   * Lists the base-adapters mapper and one further library mapper, so bindings for their layouts
   * are resolved there.
   */
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> dependencies = new ArrayList<>(2);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dependencies.add(new com.videogo.bsdiff.DataBinderMapperImpl());
    return dependencies;
  }

  /**
   * Throws only when tagRequiredIds holds the layout id and the view has no tag; every other call
   * returns null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if(tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views != null && views.length != 0 && tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Any tag, null included, maps to 0 while layoutIdMap stays empty.
   */
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    } else {
      Integer layoutId = InnerLayoutIdLookup.layoutIdMap.get(tag);
      return layoutId != null?layoutId.intValue():0;
    }
  }

  /**
   * Returns "_all" for 0 and null for other ids, as SparseArray.get does for absent keys.
   */
  public String convertBrIdToString(int id) {
    return InnerBrLookup.brNames.get(id);
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> brNames = new SparseArray<>(1);

    static {
      brNames.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIdMap = new HashMap<>(0);
  }
}
