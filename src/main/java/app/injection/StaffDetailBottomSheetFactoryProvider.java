/*
 * Each get() returns a new StaffDetailBottomSheetFactory, passing the subcomponent's appComponent
 * and mainActivitySubcomponent fields as they are at call time.
 */
package app.injection;

import javax.inject.Provider;

public class StaffDetailBottomSheetFactoryProvider implements Provider<Object> {
  public final AppComponent.MainActivitySubcomponent subcomponent;

  public StaffDetailBottomSheetFactoryProvider(AppComponent.MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new AppComponent.StaffDetailBottomSheetFactory(subcomponent.appComponent, subcomponent.mainActivitySubcomponent);
  }
}
