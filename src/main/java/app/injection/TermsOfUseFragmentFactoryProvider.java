/*
 * Builds a new TermsOfUseFragmentFactory per get call from the held subcomponent's appComponent
 * and activityComponent, passing null last, and hands it back as a plain Object.
 */
package app.injection;

import app.injection.MainActivitySubcomponent;
import app.injection.TermsOfUseFragmentFactory;

public class TermsOfUseFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public TermsOfUseFragmentFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new TermsOfUseFragmentFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
