/*
 * Stores both graph objects once. create returns a lambda injector, and the view-model factory is
 * looked up only at injection time, so create must come before inject.
 */
package app.injection;

import com.branelor.media.athletics.ui.AthleticsFragment;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one AthleticsFragment: it sets the screen's view-model factory. */
public final class AthleticsFragmentFactory implements AndroidInjector.Factory<AthleticsFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public AthleticsFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<AthleticsFragment> create(AthleticsFragment instance) {
    // The target given to the injector receives the factory, and create's own argument plays no
    // part. Each call re-reads appComponent.viewModelFactory().
    return target -> {
      target.viewModelFactory = appComponent.viewModelFactory();
    };
  }
}
