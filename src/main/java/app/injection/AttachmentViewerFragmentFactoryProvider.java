/*
 * Each get() returns a new AttachmentViewerFragmentFactory, passing the subcomponent's
 * appComponent and mainActivitySubcomponent fields as they are at call time.
 */
package app.injection;

import javax.inject.Provider;

public class AttachmentViewerFragmentFactoryProvider implements Provider<Object> {
  public final AppComponent.MainActivitySubcomponent subcomponent;

  public AttachmentViewerFragmentFactoryProvider(AppComponent.MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new AppComponent.AttachmentViewerFragmentFactory(subcomponent.appComponent, subcomponent.mainActivitySubcomponent);
  }
}
