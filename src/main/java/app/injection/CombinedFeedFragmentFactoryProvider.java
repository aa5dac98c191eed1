/*
 * Every get creates another CombinedFeedFragmentFactory from the held subcomponent's appComponent
 * and activityComponent and null, so no instance is reused between calls to this provider.
 */
package app.injection;

import app.injection.CombinedFeedFragmentFactory;
import app.injection.MainActivitySubcomponent;

public class CombinedFeedFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public CombinedFeedFragmentFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new CombinedFeedFragmentFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
