package app.injection;

import com.branelor.media.forms_v2.ui.FormsV2ListFragment;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one FormsV2ListFragment: the screen declares no injected field. */
public final class FormsV2ListFragmentFactory implements AndroidInjector.Factory<FormsV2ListFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public FormsV2ListFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<FormsV2ListFragment> create(FormsV2ListFragment instance) {
    return target -> {
      // The screen declares no injected field.
    };
  }
}
