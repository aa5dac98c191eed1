/*
 * Keeps the app and activity graph objects from construction and does nothing up front. Only when
 * the injector returned by create runs is the view-model factory read from the app component.
 */
package app.injection;

import assignments.ui.AssignmentsListFragment;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one AssignmentsListFragment: it sets the screen's view-model factory. */
public final class AssignmentsListFragmentFactory implements AndroidInjector.Factory<AssignmentsListFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public AssignmentsListFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<AssignmentsListFragment> create(AssignmentsListFragment instance) {
    // The lambda writes to whichever fragment it is handed, not to the instance passed to create.
    // It also asks appComponent for the factory again on each injection.
    return target -> {
      target.viewModelFactory = appComponent.viewModelFactory();
    };
  }
}
