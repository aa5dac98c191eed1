/*
 * The constructor captures both components, and create yields a lambda injector. Only that
 * injector, when it runs, sets the login fragment's view-model factory from the app component.
 */
package app.injection;

import com.branelor.auth.login.ui.LoginFragment;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one LoginFragment: it sets the screen's view-model factory. */
public final class LoginFragmentFactory implements AndroidInjector.Factory<LoginFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public LoginFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<LoginFragment> create(LoginFragment instance) {
    // The lambda's target receives the factory, and create's argument is not read. Each injection
    // triggers a new appComponent.viewModelFactory() call.
    return target -> {
      target.viewModelFactory = appComponent.viewModelFactory();
    };
  }
}
