/*
 * The app component captured by the constructor is consulted only inside the injector that create
 * returns. That injector sets a home fragment's view-model factory when it runs.
 */
package app.injection;

import com.branelor.media.home.ui.HomeFragment;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one HomeFragment: it sets the screen's view-model factory. */
public final class HomeFragmentFactory implements AndroidInjector.Factory<HomeFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public HomeFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<HomeFragment> create(HomeFragment instance) {
    // This writes to the lambda's target; create's instance parameter goes unused here.
    // appComponent.viewModelFactory() is called afresh per injection.
    return target -> {
      target.viewModelFactory = appComponent.viewModelFactory();
    };
  }
}
