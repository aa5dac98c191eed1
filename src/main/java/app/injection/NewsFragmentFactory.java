/*
 * Captures the app and activity components at construction. The lambda that create returns assigns
 * the app component's view-model factory to a news fragment when invoked, and not before.
 */
package app.injection;

import com.branelor.media.feed.ui.NewsFragment;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one NewsFragment: it sets the screen's view-model factory. */
public final class NewsFragmentFactory implements AndroidInjector.Factory<NewsFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public NewsFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<NewsFragment> create(NewsFragment instance) {
    // The field is set on the lambda's target rather than create's argument. appComponent is asked
    // again each time.
    return target -> {
      target.viewModelFactory = appComponent.viewModelFactory();
    };
  }
}
