/*
 * Keeps both graph objects once. create returns an injector that places the app component's
 * view-model factory on a terms-of-use fragment only when that injector is invoked.
 */
package app.injection;

import com.branelor.auth.login.ui.TermsOfUseFragment;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one TermsOfUseFragment: it sets the screen's view-model factory. */
public final class TermsOfUseFragmentFactory implements AndroidInjector.Factory<TermsOfUseFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public TermsOfUseFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<TermsOfUseFragment> create(TermsOfUseFragment instance) {
    // This writes to the lambda's target rather than create's argument. It calls
    // appComponent.viewModelFactory() afresh per injection.
    return target -> {
      target.viewModelFactory = appComponent.viewModelFactory();
    };
  }
}
