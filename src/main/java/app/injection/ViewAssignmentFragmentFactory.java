/*
 * The app and activity components come in through the constructor. create returns a lambda
 * injector that, when applied later, gives the view-assignment fragment the app component's
 * view-model factory, so create itself reads nothing.
 */
package app.injection;

import com.branelor.app.submit_assignment.ViewAssignmentFragment;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one ViewAssignmentFragment: it sets the screen's view-model factory. */
public final class ViewAssignmentFragmentFactory implements AndroidInjector.Factory<ViewAssignmentFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public ViewAssignmentFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<ViewAssignmentFragment> create(ViewAssignmentFragment instance) {
    // The field is set on the fragment passed to the lambda, and create's instance is ignored.
    // Each injection repeats the appComponent lookup.
    return target -> {
      target.viewModelFactory = appComponent.viewModelFactory();
    };
  }
}
