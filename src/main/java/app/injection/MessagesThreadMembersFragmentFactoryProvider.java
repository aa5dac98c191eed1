/*
 * Each get() returns a new MessagesThreadMembersFragmentFactory, passing the subcomponent's
 * appComponent and mainActivitySubcomponent fields as they are at call time.
 */
package app.injection;

import javax.inject.Provider;

public class MessagesThreadMembersFragmentFactoryProvider implements Provider<Object> {
  public final AppComponent.MainActivitySubcomponent subcomponent;

  public MessagesThreadMembersFragmentFactoryProvider(AppComponent.MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new AppComponent.MessagesThreadMembersFragmentFactory(subcomponent.appComponent, subcomponent.mainActivitySubcomponent);
  }
}
