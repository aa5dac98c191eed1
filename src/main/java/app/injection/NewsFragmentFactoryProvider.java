/*
 * Each get call returns a new NewsFragmentFactory built from the appComponent and
 * activityComponent of the subcomponent fixed at construction, with null as the third argument.
 */
package app.injection;

import app.injection.MainActivitySubcomponent;
import app.injection.NewsFragmentFactory;

public class NewsFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public NewsFragmentFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new NewsFragmentFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
