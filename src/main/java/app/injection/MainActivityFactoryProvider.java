/*
 * Each get() returns a new AppComponent.MainActivityFactory built from the held component's inner
 * component field.
 */
package app.injection;

import javax.inject.Provider;

public class MainActivityFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public MainActivityFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new AppComponent.MainActivityFactory(component.component);
  }
}
