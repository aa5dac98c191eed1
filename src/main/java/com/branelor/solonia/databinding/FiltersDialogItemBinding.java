/*
 * Abstract data binding of one filter row. It has no view fields, only the filter text in mFilter,
 * which getFilter returns. The concrete class's setFilter writes that text and pushes it to the
 * row. inflate obtains the concrete class through ViewDataBinding.inflateInternal with the default
 * component.
 */
package com.branelor.solonia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.solonia.R;

/**
 * Binding of one filter of the picker sheet (layout filters_dialog_item): a radio button showing
 * the filter's name.
 */
public abstract class FiltersDialogItemBinding extends ViewDataBinding {
  @Bindable
  protected String mFilter;

  /**
   * No views are passed up, because the root is the row's only view.
   */
  protected FiltersDialogItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFilter(@Nullable String filter);

  @Nullable
  public String getFilter() {
    return mFilter;
  }

  @NonNull
  public static FiltersDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FiltersDialogItemBinding>inflateInternal(inflater,
        R.layout.filters_dialog_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
