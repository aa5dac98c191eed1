/*
 * Maps the two assignment layouts to their binding classes for the data-binding library.
 * getDataBinder goes from a public layout id to a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and builds the matching binding;
 * getLayoutId goes back from a tag to the layout id through InnerLayoutIdLookup. Both tables must
 * name the same layouts and tags, and a new layout needs a case in the switch as well.
 */
package com.branelor.app.submit_assignment;

import android.view.View;
import android.util.SparseIntArray;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.branelor.solonia.R;

import java.util.HashMap;

/**
 * Data-binding mapper of the assignment screens: view (graded, read-only) and submit.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not in this module.
   */
  private static final int LAYOUT_VIEWASSIGNMENTFRAGMENT = 1;

  private static final int LAYOUT_SUBMITASSIGNMENTFRAGMENT = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_assignment_fragment, LAYOUT_VIEWASSIGNMENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.submit_assignment_fragment, LAYOUT_SUBMITASSIGNMENTFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id of another module gives 0 here and falls through to the null at the end.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_VIEWASSIGNMENTFRAGMENT: {
          // The tag names the layout with the suffix _0; any other tag on a known layout throws
          // rather than binding the view to the wrong class.
          if ("layout/view_assignment_fragment_0".equals(tag)) {
            return new app.submit_assignment.binding.ViewAssignmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_assignment_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_SUBMITASSIGNMENTFRAGMENT: {
          if ("layout/submit_assignment_fragment_0".equals(tag)) {
            return new app.submit_assignment.binding.SubmitAssignmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for submit_assignment_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag yields 0, the same result as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Being a nested class, its table is filled only when getLayoutId first reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/view_assignment_fragment_0", R.layout.view_assignment_fragment);
      sKeys.put("layout/submit_assignment_fragment_0", R.layout.submit_assignment_fragment);
    }
  }
}
