/*
 * Holds the app component from construction. create returns a lambda that copies the app
 * component's view-model factory into a pages fragment only when the lambda is run.
 */
package app.injection;

import com.branelor.media.pages.ui.PagesFragment;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one PagesFragment: it sets the screen's view-model factory. */
public final class PagesFragmentFactory implements AndroidInjector.Factory<PagesFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public PagesFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<PagesFragment> create(PagesFragment instance) {
    // The target handed to the lambda gets the value, not create's instance. It is fetched from
    // appComponent anew per injection.
    return target -> {
      target.viewModelFactory = appComponent.viewModelFactory();
    };
  }
}
