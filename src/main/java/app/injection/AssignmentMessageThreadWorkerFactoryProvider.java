/*
 * Each get() returns a new AppComponent.AssignmentMessageThreadWorkerFactory built from the held
 * component's inner component field.
 */
package app.injection;

import javax.inject.Provider;

public class AssignmentMessageThreadWorkerFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public AssignmentMessageThreadWorkerFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new AppComponent.AssignmentMessageThreadWorkerFactory(component.component);
  }
}
