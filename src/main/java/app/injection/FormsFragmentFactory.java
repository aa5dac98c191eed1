/*
 * Holds the app and activity components from construction. The injector that create returns reads
 * the view-model factory from the app component into a forms fragment only when it is applied.
 */
package app.injection;

import com.branelor.media.forms.ui.FormsFragment;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one FormsFragment: it sets the screen's view-model factory. */
public final class FormsFragmentFactory implements AndroidInjector.Factory<FormsFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public FormsFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<FormsFragment> create(FormsFragment instance) {
    // The target of the lambda, not create's instance, gets the value. A new
    // appComponent.viewModelFactory() call happens per injection.
    return target -> {
      target.viewModelFactory = appComponent.viewModelFactory();
    };
  }
}
