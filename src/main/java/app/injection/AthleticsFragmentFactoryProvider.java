/*
 * Returns a fresh AthleticsFragmentFactory on every get, passing the stored subcomponent's
 * appComponent and activityComponent plus null; callers receive it typed as Object and must cast.
 */
package app.injection;

import app.injection.AthleticsFragmentFactory;
import app.injection.MainActivitySubcomponent;

public class AthleticsFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public AthleticsFragmentFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new AthleticsFragmentFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
