/*
 * Supplies a new SettingsPreferencesFactory on each get, made from the appComponent and
 * activityComponent of the subcomponent given to the constructor, with null as third argument.
 */
package app.injection;

import app.injection.MainActivitySubcomponent;
import app.injection.SettingsPreferencesFactory;

public class SettingsPreferencesFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public SettingsPreferencesFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new SettingsPreferencesFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
