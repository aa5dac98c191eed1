/*
 * Every get creates another FormsFragmentFactory from the held subcomponent's appComponent and
 * activityComponent and null, so no instance is reused between calls to this provider.
 */
package app.injection;

import app.injection.FormsFragmentFactory;
import app.injection.MainActivitySubcomponent;

public class FormsFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public FormsFragmentFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new FormsFragmentFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
