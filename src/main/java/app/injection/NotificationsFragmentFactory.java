/*
 * The constructor stores the two graph objects, and create wraps them in an injector. Only when
 * that injector is applied does the notifications fragment receive the view-model factory from the
 * app component.
 */
package app.injection;

import com.branelor.media.notifications.ui.NotificationsFragment;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one NotificationsFragment: it sets the screen's view-model factory. */
public final class NotificationsFragmentFactory implements AndroidInjector.Factory<NotificationsFragment> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public NotificationsFragmentFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<NotificationsFragment> create(NotificationsFragment instance) {
    // This writes into the target the injector receives, with create's instance ignored. Every
    // injection performs its own appComponent.viewModelFactory() lookup.
    return target -> {
      target.viewModelFactory = appComponent.viewModelFactory();
    };
  }
}
