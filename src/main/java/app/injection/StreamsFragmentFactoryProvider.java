/*
 * Every get creates another StreamsFragmentFactory from the held subcomponent's appComponent and
 * activityComponent and null, so no instance is reused between calls to this provider.
 */
package app.injection;

import app.injection.MainActivitySubcomponent;
import app.injection.StreamsFragmentFactory;

public class StreamsFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public StreamsFragmentFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new StreamsFragmentFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
