/*
 * The constructor captures the app and activity graph objects, and create turns them into a lambda
 * injector. That injector, once applied, copies the app component's view-model factory into the
 * submit-assignment fragment, so no lookup happens while the factory is built.
 */
package app.injection;

import com.branelor.app.submit_assignment.SubmitAssignmentFragment;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one SubmitAssignmentFragment: it sets the screen's view-model factory. */
public final class SubmitAssignmentFragmentFactory implements AndroidInjector.Factory<SubmitAssignmentFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public SubmitAssignmentFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<SubmitAssignmentFragment> create(SubmitAssignmentFragment instance) {
    // The value goes to the target the injector receives, not to create's instance. appComponent
    // is queried again each time it runs.
    return target -> {
      target.viewModelFactory = appComponent.viewModelFactory();
    };
  }
}
