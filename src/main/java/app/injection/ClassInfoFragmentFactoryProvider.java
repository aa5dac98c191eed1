/*
 * Builds a new ClassInfoFragmentFactory per get call from the held subcomponent's appComponent and
 * activityComponent, passing null last, and hands it back as a plain Object.
 */
package app.injection;

import app.injection.ClassInfoFragmentFactory;
import app.injection.MainActivitySubcomponent;

public class ClassInfoFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public ClassInfoFragmentFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new ClassInfoFragmentFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
