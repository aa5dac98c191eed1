/*
 * Abstract data binding of the section screen. It exposes the toolbar, the action button, the text
 * view and the list as final fields, set once by the constructor. inflate resolves the concrete
 * binding through ViewDataBinding.inflateInternal with this layout and the default component.
 */
package com.branelor.solonia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.branelor.solonia.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of the school side's section screens (layout section_fragment): the toolbar, the
 * section's action button, its text and its list.
 */
public abstract class SectionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialButton sectionAction;

  @NonNull
  public final TextView sectionText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The parameters carry the layout's id-style names but fill the fields sectionAction,
   * sectionText and recyclerView. Their order (toolbar, button, text, list) must match the order
   * in which the subclass passes the views.
   */
  protected SectionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialToolbar toolbar, MaterialButton bSectionAction, TextView tvSectionText,
      RecyclerView rvSection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.sectionAction = bSectionAction;
    this.sectionText = tvSectionText;
    this.recyclerView = rvSection;
  }

  @NonNull
  public static SectionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<SectionFragmentBinding>inflateInternal(inflater, R.layout.section_fragment, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
