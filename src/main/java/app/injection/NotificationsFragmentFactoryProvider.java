/*
 * Returns a fresh NotificationsFragmentFactory on every get, passing the stored subcomponent's
 * appComponent and activityComponent plus null; callers receive it typed as Object and must cast.
 */
package app.injection;

import app.injection.MainActivitySubcomponent;
import app.injection.NotificationsFragmentFactory;

public class NotificationsFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public NotificationsFragmentFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new NotificationsFragmentFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
