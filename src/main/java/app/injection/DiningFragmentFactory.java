/*
 * Captures the app component at construction. create hands back an injector that copies the app
 * component's view-model factory into a dining fragment only when it is invoked.
 */
package app.injection;

import com.branelor.media.dining.ui.DiningFragment;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one DiningFragment: it sets the screen's view-model factory. */
public final class DiningFragmentFactory implements AndroidInjector.Factory<DiningFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public DiningFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<DiningFragment> create(DiningFragment instance) {
    // This writes the factory into the lambda's target, not into create's argument, and fetches it
    // from appComponent on every call.
    return target -> {
      target.viewModelFactory = appComponent.viewModelFactory();
    };
  }
}
