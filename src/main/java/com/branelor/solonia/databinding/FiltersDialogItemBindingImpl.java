/*
 * Concrete binding of a filter row whose root radio button shows the filter string. setFilter
 * stores the text, sets bit 0x1 and requests a rebind. executeBindings then copies mFilter into
 * the button with TextViewBindingAdapter.setText. The constructor's invalidateAll sets bit 0x2, so
 * the first pass writes the text even when no filter has been set.
 */
package com.branelor.solonia.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FiltersDialogItemBindingImpl extends FiltersDialogItemBinding {
  @NonNull
  private final RadioButton mboundView0;

  public FiltersDialogItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // No id map is passed, since the single slot holds the root radio button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private FiltersDialogItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (RadioButton) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == 39) {
      setFilter((String) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setFilter(@Nullable String filter) {
    this.mFilter = filter;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(39);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String filter = mFilter;
    // The mask 0x3 covers both a new filter and the first pass. For example, after setFilter alone
    // the flags are 0x1 and the text is still written, while a pass with flags 0 leaves the button
    // untouched.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView0, filter);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): filter
      flag 1 (0x2L): null
  flag mapping end*/
}
