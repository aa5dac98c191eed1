package app.injection;

/**
 * The graph of one MainActivity as the injector providers of its screens hold it: the app
 * component, and the activity component, which is this object.
 * AppComponent.MainActivitySubcomponent extends it.
 */
public class MainActivitySubcomponent {
  public final AppComponent appComponent;

  /**
   * Set to this at construction, so it is never null and always this subcomponent.
   */
  public final MainActivitySubcomponent activityComponent = this;

  public MainActivitySubcomponent(AppComponent appComponent) {
    this.appComponent = appComponent;
  }
}
