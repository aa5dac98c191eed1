/*
 * Each get() returns a new ViewerPdfFactory, passing the subcomponent's appComponent and
 * mainActivitySubcomponent fields as they are at call time.
 */
package app.injection;

import javax.inject.Provider;

public class ViewerPdfFactoryProvider implements Provider<Object> {
  public final AppComponent.MainActivitySubcomponent subcomponent;

  public ViewerPdfFactoryProvider(AppComponent.MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new AppComponent.ViewerPdfFactory(subcomponent.appComponent, subcomponent.mainActivitySubcomponent);
  }
}
