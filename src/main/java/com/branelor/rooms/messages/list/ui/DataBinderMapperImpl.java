/*
 * Data-binding mapper for the messages list module. getDataBinder turns a layout resource id into
 * one of three internal constants through a SparseIntArray, checks the root view's tag, and builds
 * the matching binding class. getLayoutId does the reverse lookup, from tag string to layout id,
 * through LayoutTags. collectDependencies returns the mappers of other modules so their layouts
 * can be resolved as well.
 */
package com.branelor.rooms.messages.list.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.databinding.feed.ChatBinding;
import app.databinding.feed.CompactFeedItemBinding;
import app.databinding.feed.FeedItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not a layout of this module".
   */
  private static final int LAYOUT_MESSAGESLISTFRAGMENT = 1;

  private static final int LAYOUT_MESSAGESLISTGROUPITEM = 2;

  private static final int LAYOUT_MESSAGESLISTITEM = 3;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelor.solonia.R.layout.messages_list_fragment, LAYOUT_MESSAGESLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelor.solonia.R.layout.messages_list_group_item, LAYOUT_MESSAGESLISTGROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelor.solonia.R.layout.messages_list_item, LAYOUT_MESSAGESLISTITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 10 matches the ten mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.branelor.badges.DataBinderMapperImpl());
    result.add(new com.branelor.core.DataBinderMapperImpl());
    result.add(new com.branelor.core_ui.DataBinderMapperImpl());
    result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
    result.add(new com.branelor.rooms.classes_provider.DataBinderMapperImpl());
    result.add(new com.branelor.rooms.message_thread.provider.DataBinderMapperImpl());
    result.add(new com.branelor.rooms.message_thread.ui.DataBinderMapperImpl());
    result.add(new com.branelor.rooms.messages.list.provider.DataBinderMapperImpl());
    result.add(new com.branelor.theme.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int internalId) {
    // The parameter holds a layout resource id; an id not in the lookup gives 0, skips the switch
    // and returns null so that another mapper can take it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    if(localizedLayoutId > 0) {
      // A root without a tag throws, and a tag that does not match exactly also throws; for
      // example, messages_list_item with tag "layout/messages_list_item_0" yields
      // CompactFeedItemBinding, while any other tag raises IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MESSAGESLISTFRAGMENT: {
          if("layout/messages_list_fragment_0".equals(tag)) {
            return new ChatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for messages_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGESLISTGROUPITEM: {
          if("layout/messages_list_group_item_0".equals(tag)) {
            return new FeedItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for messages_list_group_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGESLISTITEM: {
          if("layout/messages_list_item_0".equals(tag)) {
            return new CompactFeedItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for messages_list_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int internalId) {
    // For a known layout only the first view's tag is checked for null; after that the method
    // returns null in every case.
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
    // A null tag and an unknown tag both give 0; the null check on tmpVal avoids unboxing a
    // missing entry.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id, so no variable names are mapped here.
    return null;
  }

  public static class LayoutTags {
    /**
     * Each key is the tag string with its "_0" suffix, and each value is the matching layout
     * resource id, so this is the reverse of INTERNAL_LAYOUT_ID_LOOKUP.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(3);

    static {
      tagToLayoutId.put("layout/messages_list_fragment_0", com.branelor.solonia.R.layout.messages_list_fragment);
      tagToLayoutId.put("layout/messages_list_group_item_0", com.branelor.solonia.R.layout.messages_list_group_item);
      tagToLayoutId.put("layout/messages_list_item_0", com.branelor.solonia.R.layout.messages_list_item);
    }
  }
}
