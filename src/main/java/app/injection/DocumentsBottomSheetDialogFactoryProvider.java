/*
 * Each get() returns a new DocumentsBottomSheetDialogFactory, passing the subcomponent's
 * appComponent and mainActivitySubcomponent fields as they are at call time.
 */
package app.injection;

import javax.inject.Provider;

public class DocumentsBottomSheetDialogFactoryProvider implements Provider<Object> {
  public final AppComponent.MainActivitySubcomponent subcomponent;

  public DocumentsBottomSheetDialogFactoryProvider(AppComponent.MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new AppComponent.DocumentsBottomSheetDialogFactory(subcomponent.appComponent, subcomponent.mainActivitySubcomponent);
  }
}
