/*
 * Builds a new PagesFragmentFactory per get call from the held subcomponent's appComponent and
 * activityComponent, passing null last, and hands it back as a plain Object.
 */
package app.injection;

import app.injection.MainActivitySubcomponent;
import app.injection.PagesFragmentFactory;

public class PagesFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public PagesFragmentFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new PagesFragmentFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
