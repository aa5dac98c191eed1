/*
 * Each get call returns a new FormsV2ListFragmentFactory built from the appComponent and
 * activityComponent of the subcomponent fixed at construction, with null as the third argument.
 */
package app.injection;

import app.injection.FormsV2ListFragmentFactory;
import app.injection.MainActivitySubcomponent;

public class FormsV2ListFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public FormsV2ListFragmentFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new FormsV2ListFragmentFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
