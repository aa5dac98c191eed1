/*
 * Accepts the same graph objects as the screen factories around it, yet create returns an injector
 * that leaves its target as it was.
 */
package app.injection;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;
import settings.SettingsPreferences;

/** Creates the injector of one SettingsPreferences: the screen declares no injected field. */
public final class SettingsPreferencesFactory implements AndroidInjector.Factory<SettingsPreferences> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public SettingsPreferencesFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<SettingsPreferences> create(SettingsPreferences instance) {
    // With an empty body, injecting the preferences screen sets no field and consults neither
    // stored component. create's instance is also left alone.
    return target -> {
    };
  }
}
