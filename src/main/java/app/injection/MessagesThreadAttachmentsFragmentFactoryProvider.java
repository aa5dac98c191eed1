/*
 * Each get() returns a new MessagesThreadAttachmentsFragmentFactory, passing the subcomponent's
 * appComponent and mainActivitySubcomponent fields as they are at call time.
 */
package app.injection;

import javax.inject.Provider;

public class MessagesThreadAttachmentsFragmentFactoryProvider implements Provider<Object> {
  public final AppComponent.MainActivitySubcomponent subcomponent;

  public MessagesThreadAttachmentsFragmentFactoryProvider(AppComponent.MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new AppComponent.MessagesThreadAttachmentsFragmentFactory(subcomponent.appComponent, subcomponent.mainActivitySubcomponent);
  }
}
