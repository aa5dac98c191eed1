/*
 * Each get() returns a new SubmissionHistoryFragmentFactory, passing the subcomponent's
 * appComponent and mainActivitySubcomponent fields as they are at call time.
 */
package app.injection;

import javax.inject.Provider;

public class SubmissionHistoryFragmentFactoryProvider implements Provider<Object> {
  public final AppComponent.MainActivitySubcomponent subcomponent;

  public SubmissionHistoryFragmentFactoryProvider(AppComponent.MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new AppComponent.SubmissionHistoryFragmentFactory(subcomponent.appComponent, subcomponent.mainActivitySubcomponent);
  }
}
