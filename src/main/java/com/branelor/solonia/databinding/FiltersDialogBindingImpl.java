/*
 * Concrete binding of the filter sheet that routes the clicks on its two buttons to the view
 * model. The constructor finds the views, creates one ClickListener per button with source ids 1
 * and 2 pointing back at this binding, and invalidates. executeBindings then installs those
 * listeners, and handle maps each source id to a call on the model. The model is read when the
 * click happens, so setVm can replace it without installing the listeners again.
 */
package com.branelor.solonia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.filters.FiltersViewModel;
import app.ui.click.ClickListener;
import com.branelor.solonia.R;
import com.google.android.material.button.MaterialButton;

public class FiltersDialogBindingImpl extends FiltersDialogBinding implements ClickListener.ClickHandler {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.filters_list, 3);
  }

  @NonNull
  private final View.OnClickListener mCallback1;

  @NonNull
  private final View.OnClickListener mCallback2;

  public FiltersDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private FiltersDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 becomes the choose button and slot 1 the clear button. Swapping these casts would
    // send each click to the other action, because executeBindings attaches listeners by field.
    super(bindingComponent, root, 0, (MaterialButton) bindings[2], (MaterialButton) bindings[1],
        (RadioGroup) bindings[3]);
    this.bChooseFilter.setTag(null);
    this.bClearFilter.setTag(null);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    mCallback1 = new ClickListener(this, 1);
    mCallback2 = new ClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 alone marks the one-time listener setup. setVm sets only 0x1, so replacing the
      // model does not attach the listeners again.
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
    // 38 is the same id that setVm announces. Any other id returns false, so the caller knows the
    // variable was not taken.
    if (variableId == 38) {
      setVm((FiltersViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(@Nullable FiltersViewModel vm) {
    this.mVm = vm;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(38);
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
    if ((dirtyFlags & 0x2L) != 0) {
      this.bClearFilter.setOnClickListener(mCallback1);
      this.bChooseFilter.setOnClickListener(mCallback2);
    }
  }

  // callback impls: android:onClick="@{() -> vm.onClear()}" (1) and "@{() -> vm.onChoose()}" (2)
  @Override
  public final void handle(int sourceId, View callbackArg_0) {
    // Reads the field once, so the null check and the call use the same model. With no model set,
    // a click does nothing.
    FiltersViewModel vm = mVm;
    if (vm == null) {
      return;
    }
    switch (sourceId) {
      case 1:
        vm.onClear();
        break;
      case 2:
        vm.onChoose();
        break;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm
      flag 1 (0x2L): null
  flag mapping end*/
}
