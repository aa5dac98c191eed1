/*
 * Maps the three attachment layouts to their binding classes. getDataBinder turns a public layout
 * id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and
 * builds the binding; getLayoutId goes the other way from a tag through InnerLayoutIdLookup. A new
 * layout must be added to both tables and to the switch.
 */
package com.branelor.attachments;

import android.view.View;
import android.util.SparseIntArray;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.branelor.solonia.R;

import java.util.HashMap;

/**
 * Data-binding mapper of the attachment views: an attachment row and the two add-a-link forms.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Constants start at 1: SparseIntArray.get returns 0 for a missing key, which the check below
   * reads as a layout of another module.
   */
  private static final int LAYOUT_LINKPREVIEWITEM = 1;

  private static final int LAYOUT_GOOGLEDRIVEFORM = 2;

  private static final int LAYOUT_LINKFORM = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.link_preview_item, LAYOUT_LINKPREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.google_drive_form, LAYOUT_GOOGLEDRIVEFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.link_form, LAYOUT_LINKFORM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a layout id of another module the lookup gives 0 and the method returns null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view with no tag cannot be matched to a layout and throws.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_LINKPREVIEWITEM: {
          // Only the tag with the suffix _0 matches; another tag on this layout throws
          // IllegalArgumentException.
          if ("layout/link_preview_item_0".equals(tag)) {
            return new app.ui.binding2.LinkPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for link_preview_item is invalid. Received: " + tag);
        }
        case LAYOUT_GOOGLEDRIVEFORM: {
          if ("layout/google_drive_form_0".equals(tag)) {
            return new app.ui.binding2.GoogleDriveFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for google_drive_form is invalid. Received: " + tag);
        }
        case LAYOUT_LINKFORM: {
          if ("layout/link_form_0".equals(tag)) {
            return new app.ui.binding2.LinkFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for link_form is invalid. Received: " + tag);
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
    // Unknown tags give 0, the same result as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/link_preview_item_0", R.layout.link_preview_item);
      sKeys.put("layout/google_drive_form_0", R.layout.google_drive_form);
      sKeys.put("layout/link_form_0", R.layout.link_form);
    }
  }
}
