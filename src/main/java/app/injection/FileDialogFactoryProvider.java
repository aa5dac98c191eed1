/*
 * Builds a new FileDialogFactory per get call from the held subcomponent's appComponent and
 * activityComponent, passing null last, and hands it back as a plain Object.
 */
package app.injection;

import app.injection.FileDialogFactory;
import app.injection.MainActivitySubcomponent;

public class FileDialogFactoryProvider implements javax.inject.Provider<Object> {
  public final MainActivitySubcomponent subcomponent;

  public FileDialogFactoryProvider(MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new FileDialogFactory(subcomponent.appComponent, subcomponent.activityComponent, null);
  }
}
