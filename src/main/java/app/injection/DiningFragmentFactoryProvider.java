/*
 * Returns a fresh DiningFragmentFactory on every get, passing the stored subcomponent's
 * appComponent and activityComponent plus null; callers receive it typed as Object and must cast.
 */
package app.injection;

import app.injection.DiningFragmentFactory;
import app.injection.MainActivitySubcomponent;

public class DiningFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public DiningFragmentFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new DiningFragmentFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
