/*
 * Each get() returns a new AppComponent.FirebaseMessagingServiceFactory built from the held
 * component's inner component field.
 */
package app.injection;

import javax.inject.Provider;

public class FirebaseMessagingServiceFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public FirebaseMessagingServiceFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new AppComponent.FirebaseMessagingServiceFactory(component.component);
  }
}
