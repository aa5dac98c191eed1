package app.injection;

import com.branelor.class_section_menu.ClassSectionMenuFragment;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one ClassSectionMenuFragment: the screen declares no injected field. */
public final class ClassSectionMenuFragmentFactory implements AndroidInjector.Factory<ClassSectionMenuFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public ClassSectionMenuFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<ClassSectionMenuFragment> create(ClassSectionMenuFragment instance) {
    return target -> {
      // The screen declares no injected field.
    };
  }
}
