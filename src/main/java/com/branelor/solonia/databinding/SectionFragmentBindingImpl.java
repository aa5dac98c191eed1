/*
 * Concrete binding of the section screen. It has no variables, so its binding work comes down to
 * keeping a dirty mask. The constructor maps four views with ids plus the root into a five-slot
 * array, hands slots 1 to 4 to the parent, tags the root and invalidates. executeBindings only
 * resets the mask, and setVariable accepts no id.
 */
package com.branelor.solonia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.branelor.solonia.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public class SectionFragmentBindingImpl extends SectionFragmentBinding {
  /**
   * These slot numbers must match the indices the constructor casts from: toolbar 1, button 2,
   * text 3, list 4.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.b_section_action, 2);
    sViewsWithIds.put(R.id.tv_section_text, 3);
    sViewsWithIds.put(R.id.rv_section, 4);
  }

  public SectionFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private SectionFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (MaterialToolbar) bindings[1], (MaterialButton) bindings[2],
        (TextView) bindings[3], (RecyclerView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Bit 0x1 is the only flag used. hasPendingBindings reports true from invalidateAll until the
   * next executeBindings sets the mask to 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
