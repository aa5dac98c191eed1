/*
 * The constructor stores the two graph objects, and create wraps the app component in a lambda
 * injector. That injector puts the view-model factory on a form-details fragment later, when it
 * runs, not when create is called.
 */
package app.injection;

import com.branelor.media.forms_v2.ui.FormV2DetailsFragment;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one FormV2DetailsFragment: it sets the screen's view-model factory. */
public final class FormV2DetailsFragmentFactory implements AndroidInjector.Factory<FormV2DetailsFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public FormV2DetailsFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<FormV2DetailsFragment> create(FormV2DetailsFragment instance) {
    // The field is set on the target the injector receives, and create's instance is ignored. Each
    // run asks appComponent for the factory again.
    return target -> {
      target.viewModelFactory = appComponent.viewModelFactory();
    };
  }
}
