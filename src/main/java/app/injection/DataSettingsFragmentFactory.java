/*
 * Takes the same graph objects as the other screen factories, but the injector returned by create
 * changes nothing on its target.
 */
package app.injection;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;
import settings.DataSettingsFragment;

/** Creates the injector of one DataSettingsFragment: the screen declares no injected field. */
public final class DataSettingsFragmentFactory implements AndroidInjector.Factory<DataSettingsFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public DataSettingsFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<DataSettingsFragment> create(DataSettingsFragment instance) {
    // This empty body means injecting the data-settings screen sets no field and reads nothing
    // from appComponent. create's instance is not touched either.
    return target -> {
    };
  }
}
