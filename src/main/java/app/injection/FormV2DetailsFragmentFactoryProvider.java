/*
 * Supplies a new FormV2DetailsFragmentFactory on each get, made from the appComponent and
 * activityComponent of the subcomponent given to the constructor, with null as third argument.
 */
package app.injection;

import app.injection.FormV2DetailsFragmentFactory;
import app.injection.MainActivitySubcomponent;

public class FormV2DetailsFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public FormV2DetailsFragmentFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new FormV2DetailsFragmentFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
