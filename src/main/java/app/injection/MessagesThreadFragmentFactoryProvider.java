/*
 * Each get() returns a new MessagesThreadFragmentFactory, passing the subcomponent's appComponent
 * and mainActivitySubcomponent fields as they are at call time.
 */
package app.injection;

import javax.inject.Provider;

public class MessagesThreadFragmentFactoryProvider implements Provider<Object> {
  public final AppComponent.MainActivitySubcomponent subcomponent;

  public MessagesThreadFragmentFactoryProvider(AppComponent.MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new AppComponent.MessagesThreadFragmentFactory(subcomponent.appComponent, subcomponent.mainActivitySubcomponent);
  }
}
