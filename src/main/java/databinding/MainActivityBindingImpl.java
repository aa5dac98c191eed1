/*
 * Binds the main screen: the constructor maps twelve view slots, stores the views and schedules a
 * first pass. Each pass reads the view model's menu-open LiveData, observes it as local field 0
 * and sets the container's visibility from it. A change in that LiveData reaches onFieldChange,
 * which marks it dirty so the next pass recomputes visibility.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.branelor.core_ui.customviews.BranelorSwitch;
import com.branelor.core_ui.customviews.OrganizationHeader;
import com.branelor.solonia.R;
import com.google.android.material.appbar.MaterialToolbar;

import app.main.activity.MainActivityViewModel;
import app.ui.click.ClickListener;

/**
 * Generated form of the main_activity binding: the menu container shows while the view model's
 * menu is open, and a click on the organization header parses the launch content.
 */
public class MainActivityBindingImpl extends MainActivityBinding implements ClickListener.ClickHandler {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array. No id here maps to slots 0, 1 or 2, which hold
   * the root, the organization header and the menu container.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.organizationSwitchText, 4);
    sViewsWithIds.put(R.id.startDrawer, 5);
    sViewsWithIds.put(R.id.main_nav_host, 6);
    sViewsWithIds.put(R.id.fl_main_activity_fragments_container, 7);
    sViewsWithIds.put(R.id.navigationContainer, 8);
    sViewsWithIds.put(R.id.bottomSheetDismiss, 9);
    sViewsWithIds.put(R.id.menuContent, 10);
    sViewsWithIds.put(R.id.bannerView, 11);
  }

  @NonNull
  private final CoordinatorLayout mboundView0;

  @Nullable
  private final View.OnClickListener mCallback1;

  // Bit 0: mainViewModel.mutableMenuOpen, bit 1: mainViewModel, bit 2: initial pass.
  private long mDirtyFlags = 0xffffffffffffffffL;

  public MainActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount 1 reserves one observed field, the menu-open LiveData, at local index 0.
    super(bindingComponent, root, 1,
        (TextView) bindings[11],
        (View) bindings[9],
        (FrameLayout) bindings[2],
        (LinearLayout) bindings[10],
        (ViewGroup) bindings[8],
        (OrganizationHeader) bindings[1],
        (TextView) bindings[4],
        (BranelorSwitch) bindings[5],
        (MaterialToolbar) bindings[3]);
    // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.menuContainer.setTag(null);
    this.organizationHeader.setTag(null);
    setRootTag(root);
    mCallback1 = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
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
    // 24 is the data-binding id of the mainViewModel variable.
    if (24 == variableId) {
      setMainViewModel((MainActivityViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setMainViewModel(@Nullable MainActivityViewModel mainViewModel) {
    this.mMainViewModel = mainViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 with field id 0 is a change to the menu-open LiveData. Returning true makes
    // the library schedule a rebind; any other change is ignored.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MainActivityViewModel mainViewModel = mMainViewModel;
    int menuVisibility = 0;
    // Any of the three flags recomputes visibility, so a new model, a LiveData change or the first
    // pass each rerun this step.
    if ((dirtyFlags & 0x7L) != 0) {
      MutableLiveData<Boolean> menuOpen = mainViewModel != null ? mainViewModel.getMutableMenuOpen() : null;
      // Registering again on each pass moves observation to the current model's LiveData, or drops
      // it when there is none.
      updateLiveDataRegistration(0, menuOpen);
      Boolean open = menuOpen != null ? menuOpen.getValue() : null;
      // safeUnbox turns null into false, so a missing model, a missing LiveData or an unset value
      // all hide the menu. A value of true gives VISIBLE.
      menuVisibility = safeUnbox(open) ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x7L) != 0) {
      this.menuContainer.setVisibility(menuVisibility);
    }
    // Bit 2 comes only from invalidateAll. The listener is therefore attached on the first pass
    // and again after any later invalidateAll.
    if ((dirtyFlags & 0x4L) != 0) {
      this.organizationHeader.setOnClickListener(mCallback1);
    }
  }

  @Override
  public final void handle(int sourceId, View callbackArg0) {
    // The source id is not checked because this binding makes only one callback. With no model the
    // click does nothing.
    MainActivityViewModel mainViewModel = mMainViewModel;
    if (mainViewModel != null) {
      mainViewModel.parseContent();
    }
  }
}
