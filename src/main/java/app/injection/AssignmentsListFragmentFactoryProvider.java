/*
 * Each get call returns a new AssignmentsListFragmentFactory built from the appComponent and
 * activityComponent of the subcomponent fixed at construction, with null as the third argument.
 */
package app.injection;

import app.injection.AssignmentsListFragmentFactory;
import app.injection.MainActivitySubcomponent;

public class AssignmentsListFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public AssignmentsListFragmentFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new AssignmentsListFragmentFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
