/*
 * Builds one of twenty-six injected objects, chosen by an integer kind that each constructor
 * overload fixes, so that a single class serves many bindings. get() switches on that kind. Most
 * branches take the Retrofit instance from the held provider and create a service interface from
 * it. Kinds 5, 6, 9 and 24 treat the provider's value as another type, then wrap it, read from it
 * or return it. Nothing is cached, so every get() asks the provider again. The two static helpers
 * reach kinds 25 and 6 by passing a null marker whose static type picks the overload.
 */
package app.injection;

import android.app.Application;

import app.api.config.Manager;
import app.assignments.api.AssignmentApi;
import app.attachments.AttachmentsAPI;
import app.calendar.api.CalendarAPI;
import app.pages.api.PagesAPI;
import badgesinjection.BadgesModule;
import common.SharedPreferencesManager;
import javax.inject.Provider;

import alerts.AlertsModule;
import athletics.AthleticsAPI;
import campus.CampusModule;
import campuslife.CampusLifeModule;
import classdetails.ClassDetailsModule;
import classes.ClassesAPI;
import classinfo.ClassInfoAPI;
import classlist.ClassListModule;
import clockin.ClockInManager;
import combinedfeed.CombinedFeedApi;
import content.ContentModule;
import core.ApplicationModule;
import coursework.CourseworkModule;
import dashboard.DashboardModule;
import dining.DiningAPI;
import documents.DocumentsAPI;
import events.EventsAPI;
import feed.FeedModule;
import forms.FormsAPI;
import home.HomeAPI;
import layout.LayoutModule;
import layout.LayoutPreference;
import livefeed.LiveFeedAPI;
import management.ManagerModule;
import media.MediaModule;
import news.NewsAPI;
import notifications.NotificationsAPI;
import organization.OrganizationAPI;
import overload.FourthOverload;
import overload.SecondOverload;
import overload.ThirdOverload;
import retrofit2.Retrofit;
import rooms.RoomsInfoApi;
import staff.StaffAPI;
import streams.StreamsAPI;
import submission.SubmitAssignmentAPI;

// The marker parameter of the three-argument constructors only selects the overload.
public final class ApiProvisionFactory implements Provider {
  /**
   * Set once by the constructor. Values 0 to 24 each have their own branch in get(), and 25 falls
   * through to the default branch.
   */
  public final int kind;

  public final Object dependency;

  /**
   * The constructors accept a raw Provider, so the Retrofit type argument is not enforced. The
   * casts in get() depend on each kind receiving a provider of the type that its branch expects.
   */
  public final Provider<Retrofit> retrofitProvider;

  /**
   * Kind 5: get() builds a LayoutPreference from the Application that the provider supplies.
   */
  public ApiProvisionFactory(LayoutModule dependency, Provider provider) {
    this.kind = 5;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 25: get() has no case 25, so its default branch creates SubmitAssignmentAPI.
   */
  public static ApiProvisionFactory forSubmitAssignmentApi(CourseworkModule dependency,
      Provider<Retrofit> retrofitProvider) {
    // Casting null to FourthOverload is what selects the kind-25 constructor among the
    // CourseworkModule overloads.
    return new ApiProvisionFactory(dependency, retrofitProvider, (FourthOverload) null);
  }

  /**
   * A plain null resolves here because the SecondOverload constructor is the only three-argument
   * AlertsModule overload. That gives kind 6, a ClockInManager built from the supplied
   * Application.
   */
  public static ApiProvisionFactory forClockInManager(AlertsModule dependency,
      Provider<Application> applicationProvider) {
    return new ApiProvisionFactory(dependency, applicationProvider, null);
  }

  /**
   * Example: a FeedModule built with the ThirdOverload marker has kind 19, so this call returns
   * retrofit.create(OrganizationAPI.class) using a Retrofit freshly taken from the provider.
   */
  @Override
  public Object get() {
    switch (kind) {
      case 0: return retrofitProvider.get().create(NotificationsAPI.class);

      case 1: return retrofitProvider.get().create(DocumentsAPI.class);

      case 2: return retrofitProvider.get().create(CombinedFeedApi.class);

      case 3: return retrofitProvider.get().create(HomeAPI.class);

      case 4: return retrofitProvider.get().create(LiveFeedAPI.class);

      // for kinds 5, 6, 9 and 24 the provider supplies a dependency other than Retrofit
      case 5: return new LayoutPreference((Application) (Object) retrofitProvider.get());

      case 6: return new ClockInManager((Application) (Object) retrofitProvider.get());

      case 7: return retrofitProvider.get().create(AssignmentApi.class);

      case 8: return retrofitProvider.get().create(AttachmentsAPI.class);

      case 9: {
        // For this kind the provider yields a SharedPreferencesManager, and its preferences field
        // is read directly.
        SharedPreferencesManager preferencesManager = (SharedPreferencesManager) (Object) retrofitProvider.get();
        // Returns the stored badges_url, or the built-in address when the key is absent.
        String badgesUrl = preferencesManager.preferences.getString("badges_url",
            "https://badges-api.example/graphql");
        // getString can still return null, so this branch always yields a String: an empty one
        // rather than null.
        return badgesUrl == null ? "" : badgesUrl;
      }

      case 10: return retrofitProvider.get().create(CalendarAPI.class);

      case 11: return retrofitProvider.get().create(AthleticsAPI.class);

      case 12: return retrofitProvider.get().create(DiningAPI.class);

      case 13: return retrofitProvider.get().create(EventsAPI.class);

      case 14: return retrofitProvider.get().create(FormsAPI.class);

      case 15: return retrofitProvider.get().create(NewsAPI.class);

      // Fully qualified because this NotificationsAPI comes from feednotifications, not from the
      // imported notifications package that kind 0 uses.
      case 16: return retrofitProvider.get().create(feednotifications.NotificationsAPI.class);

      case 17: return retrofitProvider.get().create(PagesAPI.class);

      case 18: return retrofitProvider.get().create(StaffAPI.class);

      case 19: return retrofitProvider.get().create(OrganizationAPI.class);

      case 20: return retrofitProvider.get().create(ClassInfoAPI.class);

      case 21: return retrofitProvider.get().create(ClassesAPI.class);

      case 22: return retrofitProvider.get().create(RoomsInfoApi.class);

      case 23: return retrofitProvider.get().create(StreamsAPI.class);

      // Returns the provider's object itself, only cast to Manager, so whether it is shared
      // depends on the provider's own scoping.
      case 24: return (Manager) (Object) retrofitProvider.get();

      // Reached only by kind 25, which the FourthOverload constructor sets. No constructor
      // produces any other value outside 0 to 24.
      default: return retrofitProvider.get().create(SubmitAssignmentAPI.class);

    }
  }

  /**
   * Kind 9: get() returns the badges URL string read through a SharedPreferencesManager.
   */
  public ApiProvisionFactory(BadgesModule dependency, Provider provider) {
    this.kind = 9;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 6: get() builds a ClockInManager from an Application.
   */
  public ApiProvisionFactory(AlertsModule dependency, Provider provider, SecondOverload marker) {
    this.kind = 6;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 2: CombinedFeedApi.
   */
  public ApiProvisionFactory(FeedModule dependency, Provider provider) {
    this.kind = 2;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 16: the feednotifications NotificationsAPI.
   */
  public ApiProvisionFactory(FeedModule dependency, Provider provider, SecondOverload marker) {
    this.kind = 16;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 19: OrganizationAPI.
   */
  public ApiProvisionFactory(FeedModule dependency, Provider provider, ThirdOverload marker) {
    this.kind = 19;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 12: DiningAPI.
   */
  public ApiProvisionFactory(CampusLifeModule dependency, Provider provider) {
    this.kind = 12;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 15: NewsAPI.
   */
  public ApiProvisionFactory(CampusLifeModule dependency, Provider provider, SecondOverload marker) {
    this.kind = 15;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 24: get() returns the provider's Manager unchanged.
   */
  public ApiProvisionFactory(ManagerModule dependency, Provider provider) {
    this.kind = 24;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 10: CalendarAPI.
   */
  public ApiProvisionFactory(CampusModule dependency, Provider provider) {
    this.kind = 10;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 14: FormsAPI.
   */
  public ApiProvisionFactory(CampusModule dependency, Provider provider, SecondOverload marker) {
    this.kind = 14;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 22: RoomsInfoApi.
   */
  public ApiProvisionFactory(CampusModule dependency, Provider provider, ThirdOverload marker) {
    this.kind = 22;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 23: StreamsAPI.
   */
  public ApiProvisionFactory(MediaModule dependency, Provider provider) {
    this.kind = 23;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 3: HomeAPI.
   */
  public ApiProvisionFactory(DashboardModule dependency, Provider provider) {
    this.kind = 3;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 11: AthleticsAPI.
   */
  public ApiProvisionFactory(DashboardModule dependency, Provider provider, SecondOverload marker) {
    this.kind = 11;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 13: EventsAPI.
   */
  public ApiProvisionFactory(ApplicationModule dependency, Provider provider) {
    this.kind = 13;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 20: ClassInfoAPI.
   */
  public ApiProvisionFactory(ClassDetailsModule dependency, Provider provider) {
    this.kind = 20;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 1: DocumentsAPI.
   */
  public ApiProvisionFactory(CourseworkModule dependency, Provider provider) {
    this.kind = 1;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 7: AssignmentApi.
   */
  public ApiProvisionFactory(CourseworkModule dependency, Provider provider, SecondOverload marker) {
    this.kind = 7;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 8: AttachmentsAPI.
   */
  public ApiProvisionFactory(CourseworkModule dependency, Provider provider, ThirdOverload marker) {
    this.kind = 8;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 25: SubmitAssignmentAPI, through the default branch of get().
   */
  public ApiProvisionFactory(CourseworkModule dependency, Provider provider, FourthOverload marker) {
    this.kind = 25;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 4: LiveFeedAPI.
   */
  public ApiProvisionFactory(ContentModule dependency, Provider provider) {
    this.kind = 4;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 17: PagesAPI.
   */
  public ApiProvisionFactory(ContentModule dependency, Provider provider, SecondOverload marker) {
    this.kind = 17;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 18: StaffAPI.
   */
  public ApiProvisionFactory(ContentModule dependency, Provider provider, ThirdOverload marker) {
    this.kind = 18;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 0: the notifications package's NotificationsAPI.
   */
  public ApiProvisionFactory(AlertsModule dependency, Provider provider) {
    this.kind = 0;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }

  /**
   * Kind 21: ClassesAPI.
   */
  public ApiProvisionFactory(ClassListModule dependency, Provider provider) {
    this.kind = 21;
    this.dependency = dependency;
    this.retrofitProvider = provider;
  }
}
