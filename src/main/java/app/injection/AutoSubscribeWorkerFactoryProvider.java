/*
 * Each get() returns a new AppComponent.AutoSubscribeWorkerFactory built from the held component's
 * inner component field.
 */
package app.injection;

import javax.inject.Provider;

public class AutoSubscribeWorkerFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public AutoSubscribeWorkerFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new AppComponent.AutoSubscribeWorkerFactory(component.component);
  }
}
