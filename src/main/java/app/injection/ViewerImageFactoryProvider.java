/*
 * Each get() returns a new ViewerImageFactory, passing the subcomponent's appComponent and
 * mainActivitySubcomponent fields as they are at call time.
 */
package app.injection;

import javax.inject.Provider;

public class ViewerImageFactoryProvider implements Provider<Object> {
  public final AppComponent.MainActivitySubcomponent subcomponent;

  public ViewerImageFactoryProvider(AppComponent.MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new AppComponent.ViewerImageFactory(subcomponent.appComponent, subcomponent.mainActivitySubcomponent);
  }
}
