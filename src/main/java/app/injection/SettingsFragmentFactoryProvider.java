/*
 * Each get() returns a new SettingsFragmentFactory, passing the subcomponent's appComponent and
 * mainActivitySubcomponent fields as they are at call time.
 */
package app.injection;

import javax.inject.Provider;

public class SettingsFragmentFactoryProvider implements Provider<Object> {
  public final AppComponent.MainActivitySubcomponent subcomponent;

  public SettingsFragmentFactoryProvider(AppComponent.MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new AppComponent.SettingsFragmentFactory(subcomponent.appComponent, subcomponent.mainActivitySubcomponent);
  }
}
