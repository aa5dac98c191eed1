/*
 * Each get() returns a new DocumentsDetailFragmentFactory, passing the subcomponent's appComponent
 * and mainActivitySubcomponent fields as they are at call time.
 */
package app.injection;

import javax.inject.Provider;

public class DocumentsDetailFragmentFactoryProvider implements Provider<Object> {
  public final AppComponent.MainActivitySubcomponent subcomponent;

  public DocumentsDetailFragmentFactoryProvider(AppComponent.MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new AppComponent.DocumentsDetailFragmentFactory(subcomponent.appComponent, subcomponent.mainActivitySubcomponent);
  }
}
