package app.injection;

import com.branelor.rooms.class_info.ui.ClassInfoFragment;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one ClassInfoFragment: the screen declares no injected field. */
public final class ClassInfoFragmentFactory implements AndroidInjector.Factory<ClassInfoFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public ClassInfoFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<ClassInfoFragment> create(ClassInfoFragment instance) {
    return target -> {
      // The screen declares no injected field.
    };
  }
}
