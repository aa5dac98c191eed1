/*
 * Concrete sign-in binding: it finds the six views by id and wires the login button to a
 * ClickListener on the first binding pass. Each click passes the typed e-mail and the remember
 * checkbox state to the view model's login. The model is set by setViewModel or through
 * setVariable with id 37. It is read when the button is clicked, so a model set later still
 * receives clicks.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.branelor.solonia.R;
import viewmodel.LoginViewModel;
import app.ui.click.ClickListener;

public class LoginFragmentBindingImpl extends LoginFragmentBinding implements ClickListener.ClickHandler {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.scroll_view_container, 1);
    sViewsWithIds.put(R.id.email_input, 2);
    sViewsWithIds.put(R.id.remember_email_checkbox, 3);
    sViewsWithIds.put(R.id.progress_bar, 4);
    sViewsWithIds.put(R.id.login_button, 5);
    sViewsWithIds.put(R.id.web_view, 6);
  }

  public LoginFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 7 slots: the root at 0 and the six views at the indexes sViewsWithIds gives
    // them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private LoginFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ScrollView) bindings[1], (EditText) bindings[2], (CheckBox) bindings[3], (ProgressBar) bindings[4], (Button) bindings[5], (WebView) bindings[6]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // The listener is made once and calls handle with source id 1. It must exist before
    // invalidateAll schedules the pass that attaches it.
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
      setViewModel((LoginViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable LoginViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Flag 0x1 marks the model as changed, but executeBindings acts only on 0x2, so a new model
      // triggers no view work.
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
    // Only the initial pass (0x2) attaches the listener; later passes leave it in place.
    if ((dirtyFlags & 0x2L) != 0) {
      this.loginButton.setOnClickListener(mCallback1);
    }
  }

  private final View.OnClickListener mCallback1;

  @Override
  public final void handle(int sourceId, View callbackArg) {
    switch (sourceId) {
      case 1: {
        // With no model set, the click is dropped. Otherwise login gets the field's current text
        // and the checkbox's current state.
        LoginViewModel viewModel = mViewModel;
        if (viewModel != null) {
          viewModel.login(this.emailInput.getText().toString(), this.rememberEmailCheckbox.isChecked());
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
