/*
 * Maps the classwork list's two layouts to their generated bindings. getDataBinder turns the
 * resource id into a local constant, checks the root view's tag and builds the matching binding.
 * getLayoutId maps a tag back to its resource id.
 */
package assignments.ui;

import android.view.View;
import android.util.SparseIntArray;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.branelor.solonia.R;

import java.util.HashMap;

/**
 * Data-binding mapper of the classwork list and its rows.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ASSIGNMENTSLISTFRAGMENT = 1;

  private static final int LAYOUT_ASSIGNMENTLISTITEM = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assignments_list_fragment, LAYOUT_ASSIGNMENTSLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assignment_list_item, LAYOUT_ASSIGNMENTLISTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray gives 0 for an id not in the table, so any other layout falls through to null
    // below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Data-binding layouts tag their root view, so a view with no tag cannot have come from
      // either of these layouts.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ASSIGNMENTSLISTFRAGMENT: {
          // Only the exact tag is accepted; any other tag, even for the right layout, throws
          // rather than returning a wrong binding.
          if ("layout/assignments_list_fragment_0".equals(tag)) {
            return new app.databinding2.AssignmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for assignments_list_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_ASSIGNMENTLISTITEM: {
          if ("layout/assignment_list_item_0".equals(tag)) {
            return new app.databinding2.AssignmentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for assignment_list_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Bindings built from several root views are not mapped here, so this gives null for every
    // layout.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same as a null one.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/assignments_list_fragment_0", R.layout.assignments_list_fragment);
      sKeys.put("layout/assignment_list_item_0", R.layout.assignment_list_item);
    }
  }
}
