/*
 * Each get() returns a new ViewerContainerFactory, passing the subcomponent's appComponent and
 * mainActivitySubcomponent fields as they are at call time.
 */
package app.injection;

import javax.inject.Provider;

public class ViewerContainerFactoryProvider implements Provider<Object> {
  public final AppComponent.MainActivitySubcomponent subcomponent;

  public ViewerContainerFactoryProvider(AppComponent.MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new AppComponent.ViewerContainerFactory(subcomponent.appComponent, subcomponent.mainActivitySubcomponent);
  }
}
