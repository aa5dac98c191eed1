/*
 * Returns a fresh SubmitAssignmentInjectorFactory on every get, passing the stored subcomponent's
 * appComponent and activityComponent plus null; callers receive it typed as Object and must cast.
 */
package app.injection;

import app.injection.MainActivitySubcomponent;
import app.injection.SubmitAssignmentInjectorFactory;

public class SubmitAssignmentInjectorFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public SubmitAssignmentInjectorFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new SubmitAssignmentInjectorFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
