/*
 * Both graph objects are kept in final fields. create returns an injector that fills the messages
 * list fragment's view-model factory from the app component only at the moment injection happens.
 */
package app.injection;

import com.branelor.rooms.messages.list.ui.MessagesListFragment;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one MessagesListFragment: it sets the screen's view-model factory. */
public final class MessagesListFragmentFactory implements AndroidInjector.Factory<MessagesListFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public MessagesListFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<MessagesListFragment> create(MessagesListFragment instance) {
    // This writes to whichever fragment the injector is applied to, not create's instance. The
    // factory is re-fetched from appComponent on every run.
    return target -> {
      target.viewModelFactory = appComponent.viewModelFactory();
    };
  }
}
