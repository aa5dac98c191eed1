/*
 * Supplies a new ClassSectionMenuFragmentFactory on each get, made from the appComponent and
 * activityComponent of the subcomponent given to the constructor, with null as third argument.
 */
package app.injection;

import app.injection.ClassSectionMenuFragmentFactory;
import app.injection.MainActivitySubcomponent;

public class ClassSectionMenuFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public ClassSectionMenuFragmentFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new ClassSectionMenuFragmentFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
