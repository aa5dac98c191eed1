/*
 * Concrete terms binding: it finds the three views by id and attaches a ClickListener to the
 * accept button on the first pass. Each click calls accept on the view model if one is set. The
 * model comes through setViewModel or setVariable with id 37 and is read at click time.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.branelor.solonia.R;
import viewmodel.TermsOfUseViewModel;
import app.ui.click.ClickListener;

public class TermsOfUseBindingImpl extends TermsOfUseBinding implements ClickListener.ClickHandler {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.scroll_view_container, 1);
    sViewsWithIds.put(R.id.web_view, 2);
    sViewsWithIds.put(R.id.accept_terms_of_use_button, 3);
  }

  public TermsOfUseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has four slots: the root at 0 and the three views at the indexes sViewsWithIds
    // assigns.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private TermsOfUseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ScrollView) bindings[1], (WebView) bindings[2], (Button) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Created before invalidateAll so the first pass has a listener to attach. Its source id 1
    // selects the case in handle.
    mCallback1 = new ClickListener(this, 1);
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
    if (variableId == 37) {
      setViewModel((TermsOfUseViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable TermsOfUseViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Flag 0x1 records the new model, but executeBindings only acts on 0x2, so nothing is
      // redrawn.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(37);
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
    // The listener is attached only on passes that follow invalidateAll.
    if ((dirtyFlags & 0x2L) != 0) {
      this.acceptTermsOfUseButton.setOnClickListener(mCallback1);
    }
  }

  private final View.OnClickListener mCallback1;

  @Override
  public final void handle(int sourceId, View callbackArg) {
    // Id 1 is the accept button's callback; any other id is ignored.
    switch (sourceId) {
      case 1: {
        TermsOfUseViewModel viewModel = mViewModel;
        if (viewModel != null) {
          viewModel.accept();
        }
        break;
      }
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
  flag mapping end*/
}
