/*
 * Each get call returns a new DataSettingsFragmentFactory built from the appComponent and
 * activityComponent of the subcomponent fixed at construction, with null as the third argument.
 */
package app.injection;

import app.injection.DataSettingsFragmentFactory;
import app.injection.MainActivitySubcomponent;

public class DataSettingsFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public DataSettingsFragmentFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new DataSettingsFragmentFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
