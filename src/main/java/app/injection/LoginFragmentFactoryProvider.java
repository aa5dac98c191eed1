/*
 * Supplies a new LoginFragmentFactory on each get, made from the appComponent and
 * activityComponent of the subcomponent given to the constructor, with null as third argument.
 */
package app.injection;

import app.injection.LoginFragmentFactory;
import app.injection.MainActivitySubcomponent;

public class LoginFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public LoginFragmentFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new LoginFragmentFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
