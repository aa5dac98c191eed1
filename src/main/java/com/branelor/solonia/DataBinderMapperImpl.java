/*
 * Resolves bindings for the app module's layouts in two steps. getDataBinder maps a resource
 * layout id to a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root
 * view's tag against the expected "layout/<name>_0" string before building that layout's binding
 * class. getLayoutId goes the other way, from a tag string to the resource id, through
 * InnerLayoutIdLookup. The two tables and the switch must list the same thirteen layouts, since a
 * layout missing from any of them is not resolved.
 */
package com.branelor.solonia;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ItemBindingImpl;
import app.databinding.NotificationsBinding_Impl;
import app.databinding.staff.StaffMemberBinding;
import app.ui.settings.SettingsBindingImpl;
import com.branelor.solonia.databinding.DocumentsFragmentBindingImpl;
import com.branelor.solonia.databinding.FiltersDialogBindingImpl;
import com.branelor.solonia.databinding.FiltersDialogItemBindingImpl;
import com.branelor.solonia.databinding.SectionFragmentBindingImpl;
import databinding.FragmentWebviewBindingImpl;
import databinding.LoginFragmentBindingImpl;
import databinding.MainActivityBindingImpl;
import databinding.TermsOfUseBindingImpl;
import ui.schoolsmenu.SchoolsMenuBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data-binding mapper of the app module's layouts (main screen, school side, settings, sign-in,
 * shared widgets): each layout id maps to its binding, checked against the root's layout tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key. That makes
   * 0 the mark of a layout this mapper does not know.
   */
  private static final int LAYOUT_DOCUMENTSFRAGMENT = 1;

  private static final int LAYOUT_FILTERSDIALOG = 2;

  private static final int LAYOUT_FILTERSDIALOGITEM = 3;

  private static final int LAYOUT_LOGINFRAGMENT = 4;

  private static final int LAYOUT_TERMSOFUSEFRAGMENT = 5;

  private static final int LAYOUT_WEBVIEWFRAGMENT = 6;

  private static final int LAYOUT_SETTINGS = 7;

  private static final int LAYOUT_ITEM = 8;

  private static final int LAYOUT_NOTIFICATIONS = 9;

  private static final int LAYOUT_STAFFMEMBER = 10;

  private static final int LAYOUT_SCHOOLSMENUFRAGMENT = 11;

  private static final int LAYOUT_MAINACTIVITY = 12;

  private static final int LAYOUT_SECTIONFRAGMENT = 13;

  /**
   * Maps resource layout ids to local constants. It is filled once, in the static block, when the
   * class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // For example, R.layout.documents_fragment maps to 1, which selects the
    // LAYOUT_DOCUMENTSFRAGMENT case below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.documents_fragment, LAYOUT_DOCUMENTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filters_dialog, LAYOUT_FILTERSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filters_dialog_item, LAYOUT_FILTERSDIALOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_fragment, LAYOUT_LOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.terms_of_use_fragment, LAYOUT_TERMSOFUSEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.webview_fragment, LAYOUT_WEBVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings, LAYOUT_SETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item, LAYOUT_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notifications, LAYOUT_NOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staff_member, LAYOUT_STAFFMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schools_menu_fragment, LAYOUT_SCHOOLSMENUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_fragment, LAYOUT_SECTIONFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0 here and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The root's tag is the marker checked in each case. A root with no tag cannot be matched,
      // so the method throws instead of returning null.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's "_0" tag. For example, R.layout.settings with the
      // tag "layout/settings_0" builds a SettingsBindingImpl. With any other tag it throws
      // IllegalArgumentException, naming the tag received.
      switch (localizedLayoutId) {
        case LAYOUT_DOCUMENTSFRAGMENT: {
          if ("layout/documents_fragment_0".equals(tag)) {
            return new DocumentsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for documents_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_FILTERSDIALOG: {
          if ("layout/filters_dialog_0".equals(tag)) {
            return new FiltersDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for filters_dialog is invalid. Received: " + tag);
        }
        case LAYOUT_FILTERSDIALOGITEM: {
          if ("layout/filters_dialog_item_0".equals(tag)) {
            return new FiltersDialogItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for filters_dialog_item is invalid. Received: " + tag);
        }
        case LAYOUT_LOGINFRAGMENT: {
          if ("layout/login_fragment_0".equals(tag)) {
            return new LoginFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
        }
        // The tag check uses the layout's name, not the binding class's name. Here
        // terms_of_use_fragment builds TermsOfUseBindingImpl, and webview_fragment below builds
        // FragmentWebviewBindingImpl.
        case LAYOUT_TERMSOFUSEFRAGMENT: {
          if ("layout/terms_of_use_fragment_0".equals(tag)) {
            return new TermsOfUseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for terms_of_use_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_WEBVIEWFRAGMENT: {
          if ("layout/webview_fragment_0".equals(tag)) {
            return new FragmentWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for webview_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_SETTINGS: {
          if ("layout/settings_0".equals(tag)) {
            return new SettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings is invalid. Received: " + tag);
        }
        case LAYOUT_ITEM: {
          if ("layout/item_0".equals(tag)) {
            return new ItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item is invalid. Received: " + tag);
        }
        case LAYOUT_NOTIFICATIONS: {
          // Binding class names here and in the next two cases do not follow the "Impl" pattern.
          // Each case names its class explicitly.
          if ("layout/notifications_0".equals(tag)) {
            return new NotificationsBinding_Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for notifications is invalid. Received: " + tag);
        }
        case LAYOUT_STAFFMEMBER: {
          if ("layout/staff_member_0".equals(tag)) {
            return new StaffMemberBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for staff_member is invalid. Received: " + tag);
        }
        case LAYOUT_SCHOOLSMENUFRAGMENT: {
          if ("layout/schools_menu_fragment_0".equals(tag)) {
            return new SchoolsMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schools_menu_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_MAINACTIVITY: {
          if ("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case LAYOUT_SECTIONFRAGMENT: {
          if ("layout/section_fragment_0".equals(tag)) {
            return new SectionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id outside this module's table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A layout whose binding spans several root views gets no binding from this mapper. This
    // overload returns null for every id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same "no layout" value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/item_0" returns R.layout.item, while "layout/item_1" has no entry and
    // returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only the local id 24 has a name here; every other id returns null.
    return localId == 24 ? "mainViewModel" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lists the data-binding library's base adapters mapper as the only dependency of this mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Java initialises this holder class, and so builds its table, only when getLayoutId first reads
   * sKeys.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      // Keys are the same "_0" tag strings that getDataBinder compares against. A tag accepted
      // there therefore maps back to the same layout here.
      sKeys.put("layout/documents_fragment_0", R.layout.documents_fragment);
      sKeys.put("layout/filters_dialog_0", R.layout.filters_dialog);
      sKeys.put("layout/filters_dialog_item_0", R.layout.filters_dialog_item);
      sKeys.put("layout/login_fragment_0", R.layout.login_fragment);
      sKeys.put("layout/terms_of_use_fragment_0", R.layout.terms_of_use_fragment);
      sKeys.put("layout/webview_fragment_0", R.layout.webview_fragment);
      sKeys.put("layout/settings_0", R.layout.settings);
      sKeys.put("layout/item_0", R.layout.item);
      sKeys.put("layout/notifications_0", R.layout.notifications);
      sKeys.put("layout/staff_member_0", R.layout.staff_member);
      sKeys.put("layout/schools_menu_fragment_0", R.layout.schools_menu_fragment);
      sKeys.put("layout/main_activity_0", R.layout.main_activity);
      sKeys.put("layout/section_fragment_0", R.layout.section_fragment);
    }
  }
}
