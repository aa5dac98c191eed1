/*
 * Stores both components in final fields. create yields an injector that sets a streams fragment's
 * view-model factory from the app component at the time it runs, not earlier.
 */
package app.injection;

import com.branelor.rooms.streams.ui.StreamsFragment;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one StreamsFragment: it sets the screen's view-model factory. */
public final class StreamsFragmentFactory implements AndroidInjector.Factory<StreamsFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public StreamsFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<StreamsFragment> create(StreamsFragment instance) {
    // This assigns to the lambda's target and ignores create's argument. The appComponent lookup
    // repeats on every injection.
    return target -> {
      target.viewModelFactory = appComponent.viewModelFactory();
    };
  }
}
