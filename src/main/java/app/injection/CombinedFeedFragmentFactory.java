/*
 * The two graph objects are captured in final fields. create returns a lambda, and only that
 * lambda reads the app component's view-model factory into the feed fragment, at the time it is
 * invoked.
 */
package app.injection;

import com.branelor.media.feed.ui.CombinedFeedFragment;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one CombinedFeedFragment: it sets the screen's view-model factory. */
public final class CombinedFeedFragmentFactory implements AndroidInjector.Factory<CombinedFeedFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public CombinedFeedFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<CombinedFeedFragment> create(CombinedFeedFragment instance) {
    // This writes to the lambda's own target, whatever create received. Every injection calls
    // appComponent.viewModelFactory() again rather than reusing one value.
    return target -> {
      target.viewModelFactory = appComponent.viewModelFactory();
    };
  }
}
