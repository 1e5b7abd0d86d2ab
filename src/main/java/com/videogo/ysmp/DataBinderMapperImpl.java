/*
 * Data binding mapper for this module that registers no layouts of its own. The tag-required table
 * and the layout-name lookup are both empty, and the BR lookup holds only "_all" at id 0. As a
 * result, both getDataBinder overloads return null after their tag checks. The androidx base
 * adapters mapper is returned as the single dependency, so binding lookups can reach that mapper
 * as well.
 */
package com.videogo.ysmp;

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

    /**
     * Maps a layout id to a positive value when that layout's views must carry a tag; it is empty
     * here, so get returns 0 for every id.
     */
    public static final SparseIntArray tagRequiredLayouts;

    static {
        SparseIntArray localTagRequiredLayouts = new SparseIntArray(0);

        tagRequiredLayouts = localTagRequiredLayouts;
    }


    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single dependency added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

  /**
   * Looks up and returns the ID of the given layout name, or 0 if no layout is found.
   *
   * @param tag The layout tag defined in the layout files.
   * @return The id of the layout or 0 if layout name does not exists.
   */
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the stored id; a missing name gives 0, and with the empty map every name is missing.
    return tmpVal == null ? 0 : tmpVal;
  }

  public String convertBrIdToString(int id) {
    // Returns "_all" for id 0 and null for any other id, since SparseArray.get yields null for
    // absent keys.
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
        int layoutId) {
      // SparseIntArray.get gives 0 for absent keys, so with the empty table the tag check is
      // skipped and null is returned for every layout id.
      int localizedLayoutId = tagRequiredLayouts.get(layoutId);
      if (localizedLayoutId > 0) {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
      return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
        int layoutId) {
      // Guards the views[0] access below: a null or empty array returns null before any lookup.
      if (views == null || views.length == 0) {
        return null;
      }
      int localizedLayoutId = tagRequiredLayouts.get(layoutId);
      if (localizedLayoutId > 0) {
        final Object tag = views[0].getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
      return null;
    }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys;

    static {
      SparseArray<String> localKeys = new SparseArray<>(1);

      // Id 0, named "_all", is the only entry.
      localKeys.put(0, "_all");
      sKeys = localKeys;
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys;

    static {
      // Nothing is put into the map, so getLayoutId finds no names.
      HashMap<String, Integer> localKeys = new HashMap<>(0);

      sKeys = localKeys;
    }
  }
}
