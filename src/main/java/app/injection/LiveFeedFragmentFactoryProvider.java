/*
 * Builds a new LiveFeedFragmentFactory per get call from the held subcomponent's appComponent and
 * activityComponent, passing null last, and hands it back as a plain Object.
 */
package app.injection;

import app.injection.LiveFeedFragmentFactory;
import app.injection.MainActivitySubcomponent;

public class LiveFeedFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public LiveFeedFragmentFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new LiveFeedFragmentFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
