/*
 * Stores the graph objects once. create returns an injector that, on each invocation, copies the
 * app component's view-model factory into the live feed fragment it receives.
 */
package app.injection;

import com.branelor.media.feed.ui.LiveFeedFragment;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one LiveFeedFragment: it sets the screen's view-model factory. */
public final class LiveFeedFragmentFactory implements AndroidInjector.Factory<LiveFeedFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public LiveFeedFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<LiveFeedFragment> create(LiveFeedFragment instance) {
    // The value lands on the target passed to the lambda, not on create's instance. It is looked
    // up from appComponent every time.
    return target -> {
      target.viewModelFactory = appComponent.viewModelFactory();
    };
  }
}
