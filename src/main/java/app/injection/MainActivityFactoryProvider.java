package app.injection;

import inject.InstanceProvider;

/**
 * Keeps the app component; every get call creates a new activity factory.
 */
public class MainActivityFactoryProvider implements InstanceProvider<Object> {
  public final AppComponent component;

  public MainActivityFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new AppComponent.MainActivityFactory(component.component);
  }
}
