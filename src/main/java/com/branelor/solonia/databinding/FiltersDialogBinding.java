/*
 * Abstract data binding of the filter sheet. It holds the two buttons and the radio group as final
 * fields and keeps the bound view model in mVm, which getVm reads back. Storing the model and
 * scheduling the rebind are left to setVm in the concrete class. inflate obtains that class
 * through ViewDataBinding.inflateInternal with the default component.
 */
package com.branelor.solonia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.filters.FiltersViewModel;
import com.branelor.solonia.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of the filter picker sheet (layout filters_dialog): the radio group of filters, the
 * choose and clear buttons and the sheet's view model.
 */
public abstract class FiltersDialogBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton bChooseFilter;

  @NonNull
  public final MaterialButton bClearFilter;

  @NonNull
  public final RadioGroup filtersList;

  @Bindable
  protected FiltersViewModel mVm;

  protected FiltersDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton bChooseFilter, MaterialButton bClearFilter, RadioGroup filtersList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bChooseFilter = bChooseFilter;
    this.bClearFilter = bClearFilter;
    this.filtersList = filtersList;
  }

  public abstract void setVm(@Nullable FiltersViewModel vm);

  @Nullable
  public FiltersViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FiltersDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FiltersDialogBinding>inflateInternal(inflater, R.layout.filters_dialog,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
