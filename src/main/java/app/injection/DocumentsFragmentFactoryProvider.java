/*
 * Each get() returns a new DocumentsFragmentFactory, passing the subcomponent's appComponent and
 * mainActivitySubcomponent fields as they are at call time.
 */
package app.injection;

import javax.inject.Provider;

public class DocumentsFragmentFactoryProvider implements Provider<Object> {
  public final AppComponent.MainActivitySubcomponent subcomponent;

  public DocumentsFragmentFactoryProvider(AppComponent.MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new AppComponent.DocumentsFragmentFactory(subcomponent.appComponent, subcomponent.mainActivitySubcomponent);
  }
}
