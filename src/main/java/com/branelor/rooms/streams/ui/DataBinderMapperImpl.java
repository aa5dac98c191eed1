/*
 * Data-binding mapper for the streams module, covering two layouts. A layout resource id is
 * translated to an internal constant, the root view's tag is checked, and StreamsFragmentBinding
 * or StreamsListItemBinding is built. LayoutTags maps tag strings back to layout ids for
 * getLayoutId, and collectDependencies lists the eleven mappers of other modules.
 */
package com.branelor.rooms.streams.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.StreamsListItemBinding;
import ld.StreamsFragmentBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering from 1 leaves 0, the SparseIntArray default for a missing key, free to mean an
   * unknown layout.
   */
  private static final int LAYOUT_STREAMSFRAGMENT = 1;

  private static final int LAYOUT_STREAMSLISTITEM = 2;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelor.solonia.R.layout.streams_fragment, LAYOUT_STREAMSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelor.solonia.R.layout.streams_list_item, LAYOUT_STREAMSLISTITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 11 equals the number of mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.branelor.app.submit_assignment.DataBinderMapperImpl());
    result.add(new com.branelor.attachments.DataBinderMapperImpl());
    result.add(new com.branelor.auth.provider.DataBinderMapperImpl());
    result.add(new com.branelor.badges.DataBinderMapperImpl());
    result.add(new com.branelor.core.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    result.add(new com.branelor.rooms.classes_provider.DataBinderMapperImpl());
    result.add(new com.branelor.rooms.streams.provider.DataBinderMapperImpl());
    result.add(new com.branelor.submit_assignment_provider.DataBinderMapperImpl());
    result.add(new com.branelor.theme.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int internalId) {
    // An unknown layout id gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    if(localizedLayoutId > 0) {
      // The root tag must be present and must equal the expected string exactly;
      // "layout/streams_fragment_0" on streams_fragment builds StreamsFragmentBinding, and any
      // other tag raises IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_STREAMSFRAGMENT: {
          if("layout/streams_fragment_0".equals(tag)) {
            return new StreamsFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for streams_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STREAMSLISTITEM: {
          if("layout/streams_list_item_0".equals(tag)) {
            return new StreamsListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for streams_list_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int internalId) {
    // Null or empty input returns null; otherwise only the first view's tag is checked, and the
    // result is null either way.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The lookup yields 0 both for a null tag and for a tag with no entry.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding variable ids are mapped to names, so null is returned for any id.
    return null;
  }

  public static class LayoutTags {
    /**
     * Holds the reverse mapping, from tag strings with the "_0" suffix to layout resource ids, for
     * the two layouts in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(2);

    static {
      tagToLayoutId.put("layout/streams_fragment_0", com.branelor.solonia.R.layout.streams_fragment);
      tagToLayoutId.put("layout/streams_list_item_0", com.branelor.solonia.R.layout.streams_list_item);
    }
  }
}
