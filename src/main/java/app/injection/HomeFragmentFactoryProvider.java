/*
 * Returns a fresh HomeFragmentFactory on every get, passing the stored subcomponent's appComponent
 * and activityComponent plus null; callers receive it typed as Object and must cast.
 */
package app.injection;

import app.injection.HomeFragmentFactory;
import app.injection.MainActivitySubcomponent;

public class HomeFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public HomeFragmentFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new HomeFragmentFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
