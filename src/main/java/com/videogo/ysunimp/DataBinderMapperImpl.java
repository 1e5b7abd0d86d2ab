/*
 * Registers no layout bindings of its own: it hands the data binding runtime a list of seven
 * library mappers to consult, and its own lookups return empty results. The tag and layout-id maps
 * are both empty, so getDataBinder returns null and getLayoutId returns 0 for any input.
 */
package com.videogo.ysunimp;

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
  public static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity matches the seven mappers added below; the runtime asks each of them for the
    // layouts this module does not bind itself.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.oblatix.library.view.DataBinderMapperImpl());
    result.add(new com.oblatix.xrouter.DataBinderMapperImpl());
    result.add(new com.videogo.common.DataBinderMapperImpl());
    result.add(new com.videogo.common.util.DataBinderMapperImpl());
    result.add(new com.videogo.ysmp.DataBinderMapperImpl());
    result.add(new com.ys7.sdk.downloader.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent component, final View view,
      final int layoutId) {
    // SparseIntArray.get yields 0 for an absent key and this array is empty, so tag stays 0 and no
    // exception is thrown for any layout id.
    int tag = tagRequiredLayouts.get(layoutId);
    if (tag > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int tag = tagRequiredLayouts.get(layoutId);
    if (tag > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
      if (tag == null) {
          return 0;
      }
      Integer tmpVal = DataBinderMapperImpl.InnerLayoutIdLookup.layoutIds.get(tag);
      return tmpVal == null ? 0 : tmpVal.intValue();
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 maps to "_all"; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.brNames.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
        brNames.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
      public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
