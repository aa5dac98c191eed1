package app.injection;

import inject.InstanceProvider;

/**
 * Provider bound to one main-activity subcomponent; every get call builds a new PDF viewer
 * factory.
 */
public class ViewerPdfFactoryProvider implements InstanceProvider<Object> {
  public final AppComponent.MainActivitySubcomponent subcomponent;

  public ViewerPdfFactoryProvider(AppComponent.MainActivitySubcomponent subcomponent) {
    this.subcomponent = subcomponent;
  }

  @Override
  public Object get() {
    return new AppComponent.ViewerPdfFactory(subcomponent.appComponent, subcomponent.mainActivitySubcomponent);
  }
}
