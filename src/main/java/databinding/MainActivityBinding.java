/*
 * Gives the main screen typed access to nine of its layout views and to the MainActivityViewModel
 * bound to them. The concrete binding passes the views to the constructor and implements
 * setMainViewModel, which stores the model in mMainViewModel. getMainViewModel returns that value
 * and is null until a model is set.
 */
package databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.BranelorSwitch;
import com.branelor.core_ui.customviews.OrganizationHeader;
import com.google.android.material.appbar.MaterialToolbar;

import app.main.activity.MainActivityViewModel;

/**
 * Binding of the main_activity layout (generated form): the views the main screen uses and its
 * view model variable.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
  public final TextView bannerView;

  public final View bottomSheetDismiss;

  public final FrameLayout menuContainer;

  public final LinearLayout menuContent;

  public final ViewGroup navigationContainer;

  public final OrganizationHeader organizationHeader;

  public final TextView organizationSwitchText;

  public final BranelorSwitch startDrawer;

  public final MaterialToolbar toolbar;

  /**
   * Read by the concrete binding both when it computes menu visibility and when the organization
   * header is clicked.
   */
  protected MainActivityViewModel mMainViewModel;

  /**
   * localFieldCount is the number of observable values the concrete binding tracks. It passes 1,
   * for the menu-open LiveData.
   */
  protected MainActivityBinding(Object bindingComponent, View root, int localFieldCount,
      TextView bannerView, View bottomSheetDismiss, FrameLayout menuContainer,
      LinearLayout menuContent, ViewGroup navigationContainer,
      OrganizationHeader organizationHeader, TextView organizationSwitchText,
      BranelorSwitch startDrawer, MaterialToolbar toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.bannerView = bannerView;
    this.bottomSheetDismiss = bottomSheetDismiss;
    this.menuContainer = menuContainer;
    this.menuContent = menuContent;
    this.navigationContainer = navigationContainer;
    this.organizationHeader = organizationHeader;
    this.organizationSwitchText = organizationSwitchText;
    this.startDrawer = startDrawer;
    this.toolbar = toolbar;
  }

  /**
   * Implementations must also flag the change and request a rebind, so that menu visibility
   * follows the new model.
   */
  public abstract void setMainViewModel(@Nullable MainActivityViewModel mainViewModel);

  @Nullable
  public MainActivityViewModel getMainViewModel() {
    return mMainViewModel;
  }
}
