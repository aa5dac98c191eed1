/*
 * Builds the app's shared objects, once per AppComponent. The constructor wires providers in
 * dependency order, and DoubleCheck wraps most of them, so each object is created on its first get
 * and reused afterwards; the unwrapped providers compute a value on every get. The constructor's
 * own code calls get on none of the providers; objects come into being when inject,
 * viewModelFactory or an injector first asks for them. dispatchingAndroidInjector maps the
 * activities, the messaging service and the workers to their injector factories. Each MainActivity
 * gets a MainActivitySubcomponent, whose fragment injector fills its fragments with view-model
 * factories and other values from this graph.
 */
package app.injection;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.room.Room;

import com.branelor.app.application.AppLifecycleObserver;
import com.branelor.app.application.BlackHatApplication;
import com.branelor.app.application.messaging.FirebaseMessagingService;
import com.branelor.app.main.activity.MainActivity;
import com.branelor.app.main.activity.RoomsNavigation;
import com.branelor.app.application.auto_subscribe.AutoSubscribeWorker;
import com.branelor.app.documents.ui.DocumentsBottomSheetDialog;
import com.branelor.app.documents.ui.DocumentsDetailFragment;
import com.branelor.app.documents.ui.DocumentsFragment;
import com.branelor.app.documents.ui.DownloadFileDialog;
import com.branelor.app.submit_assignment.SubmissionHistoryFragment;
import com.branelor.app.submit_assignment.SubmitAssignmentFragment;
import com.branelor.app.submit_assignment.ViewAssignmentFragment;
import com.branelor.attachments.AttachmentViewerFragment;
import com.branelor.attachments.ViewerContainer;
import com.branelor.attachments.ViewerImage;
import com.branelor.attachments.ViewerPdf;
import com.branelor.auth.login.ui.LoginFragment;
import com.branelor.auth.login.ui.TermsOfUseFragment;
import com.branelor.class_section_menu.ClassSectionMenuFragment;
import com.branelor.class_section_menu.ClassSectionMenuViewModel;
import com.branelor.gallery.ImageEditorActivity;
import com.branelor.media.athletics.ui.AthleticsFragment;
import com.branelor.media.athletics.ui.AthleticsViewModel;
import com.branelor.media.dining.ui.DiningFragment;
import com.branelor.media.dining.ui.DiningViewModel;
import com.branelor.media.forms_v2.ui.FormsV2ListFragment;
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet;
import com.branelor.rooms.class_info.ui.ClassInfoFragment;
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel;
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment;
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsViewModel;
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment;
import com.branelor.rooms.message_thread.ui.MessagesThreadMembersFragment;
import com.branelor.rooms.messages.list.ui.MessagesListFragment;
import com.branelor.rooms.streams.ui.StreamsFragment;
import com.chuckerteam.chucker.api.ChuckerInterceptor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import alerts.AlertsModule;
import com.branelor.media.events.ui.EventsFragment;
import com.branelor.media.feed.ui.CombinedFeedFragment;
import com.branelor.media.feed.ui.LiveFeedFragment;
import com.branelor.media.feed.ui.NewsFragment;
import com.branelor.media.forms.ui.FormsFragment;
import com.branelor.media.forms_v2.ui.FormV2DetailsFragment;
import com.branelor.media.home.ui.HomeFragment;
import com.branelor.media.notifications.ui.NotificationsFragment;
import com.branelor.media.pages.ui.PagesFragment;
import com.branelor.media.staff.ui.StaffFragment;
import app.pages.PagesRepository;
import app.pages.api.PagesAPI;
import athletics.AthleticsAPI;
import campuslife.CampusLifeModule;
import com.branelor.media.feed.ui.SectionViewModel;
import com.branelor.media.forms_v2.ui.FormsV2ListViewModel;
import com.branelor.media.home.ui.HomeViewModel;
import com.branelor.media.pages.ui.PagesViewModel;
import com.branelor.media.staff.ui.StaffViewModel;
import content.ContentModule;
import dashboard.DashboardModule;
import data.cloud.CloudRepository;
import dining.DiningAPI;
import formsapi.FormsV2API;
import formsinjection.FormsModule;
import home.HomeAPI;
import notifications.NotificationsViewModel;
import data.cloud.CloudMapper;
import staff.StaffAPI;
import app.assignments.AssignmentsDataSourceFactory;
import app.assignments.AssignmentsRepository;
import app.assignments.api.AssignmentApi;
import app.attachments.AttachmentsAPI;
import app.attachments.AttachmentsRepository;
import app.attachments.AttachmentsUIDataMapper;
import app.chat.ChatThreadApi;
import app.clicks.DocumentsListViewModel;
import app.messages.AssignmentMessageThreadWorker;
import app.messages.MessageThreadRepository;
import app.messages.MessageThreadWorker;
import app.settings.pushgroups.PushRepository;
import app.stream.StreamUIMapper;
import app.streams.StreamsViewModel;
import app.streams.StreamsDataSourceFactory;
import app.submissions.SubmitAssignmentRepository;
import app.submitassignment.AssignmentMapper;
import app.submitassignment.SubmitAssignmentViewModel;
import assignments.ui.AssignmentStatusMapper;
import assignments.ui.AssignmentsListFragment;
import assignments.ui.AssignmentsListViewModel;
import campus.CampusModule;
import coursework.CourseworkModule;
import documents.DocumentsAPI;
import documents.DocumentsRepository;
import id.StreamsRepository;
import media.MediaModule;
import messages.MessagesThreadMembersViewModel;
import messages.ThreadMapper;
import overload.SecondOverload;
import permissions.PermissionsManager;
import rooms.RoomsInfoApi;
import rooms.RoomsInfoRepository;
import settings.DataSettingsFragment;
import settings.SettingsFragment;
import settings.SettingsPreferences;
import streams.StreamsAPI;
import submission.SubmitAssignmentAPI;
import viewmodel.FeedViewModel;
import viewmodel.LoginViewModel;
import viewmodel.TermsOfUseViewModel;
import app.api.config.Manager;
import app.api.config.ManagerFunctions;
import app.badges.ApolloClientProvider;
import app.badges.BadgeRepository;
import app.badges.BadgesNotifier;
import app.classes.ClassesRepository;
import app.data.dao.NotificationsDatabase;
import app.di.factory.ApiInterceptorFactory;
import app.di.factory.AuthClientFactory;
import app.di.factory.BaseUrlFactory;
import app.di.factory.ChatClientFactory;
import app.di.factory.ClientFactory;
import app.di.factory.ProvidersModule;
import app.di.factory.RetrofitFactory;
import app.feed.mapper.FeedMapper;
import app.main.activity.MainActivityProvider;
import app.main.activity.MainActivityViewModel;
import app.main.activity.ViewModelFactoryProvider;
import app.network.interceptors.UrlPlaceholderInterceptor;
import app.network.interceptors.WardHeaderInterceptor;
import app.ui.ProfileFragment;
import app.settings.pushgroups.ProfileViewModel;
import app.settings.pushgroups.SettingsViewModel;
import app.realtime.AppSyncAuthInterceptor;
import app.realtime.AppSyncRealtimeConfig;
import app.viewmodel.CreatorViewModelFactory;
import auth.repository.AuthApi;
import auth.repository.AuthRepository;
import auth.repository.AuthTokenInterceptor;
import authentication.AppAuthenticator;
import badgesinjection.BadgesModule;
import chatinjection.ChatModule;
import classes.ClassesAPI;
import classinfo.ClassInfoViewModel;
import classlist.ClassListModule;
import common.SharedPreferencesManager;
import core.ApplicationModule;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import feed.FeedModule;
import kotlinx.coroutines.CoroutineScope;
import management.ManagerModule;
import mapping.BadgesMapper;
import network.NetworkMonitor;
import notifications.NotificationsAPI;
import okhttp3.OkHttpClient;
import organization.OrganizationAPI;
import organization.OrganizationRepository;
import overload.ThirdOverload;
import profile.ProfileRepository;
import resources.ResourceProvider;
import retrofit2.Retrofit;
import schoolapp.SchoolAppRepository;
import sections.RoomsSectionsMapper;

/**
 * The application's object graph, written in the form of Dagger's generated component: one
 * provider per binding, singletons behind DoubleCheck, the merged factories doing
 * the work. Field {@code component} is the self-reference the injector providers reach it by.
 *
 * <p>How the network bindings join:
 * <ul>
 *   <li>school client: RetrofitFactory 0 (URL placeholders); school Retrofit: RetrofitFactory 1
 *   over the primary URL;</li>
 *   <li>auth client: AuthClientFactory 0 (bearer token, no timeouts), the base of the rooms
 *   client, ApiInterceptorFactory 0 (authenticator, ward header), whose Retrofit is
 *   RetrofitFactory 2 over the rooms URL, and of the socket client, ChatClientFactory 0 (ward
 *   header), which the application evicts as socketClient;</li>
 *   <li>chat Retrofit: ChatClientFactory 1 over the rooms URL, whose own client carries only the
 *   token; the auth API comes from it, so renewing a token never goes through the
 *   authenticator;</li>
 *   <li>badges: the badge URL (preference "badges_url"), a client with the AppSync interceptor
 *   (AuthClientFactory for BadgesModule), the Apollo client, the realtime config and the mapper
 *   make the repository (ApiInterceptorFactory for BadgesModule).</li>
 * </ul>
 * The client id, the SKU and the subscription-check flag come through the manager functions
 * (ProvisionSwitchFactory kinds 2, 0 and 3).
 */
public final class AppComponent {
  /**
   * Self-reference that lets constructor lambdas read providers assigned further down. It is set
   * before the constructor body runs; a lambda naming a not-yet-assigned final field directly
   * would not compile.
   */
  public final AppComponent component = this;

  /**
   * One instance of each module for the whole graph, passed to every factory that draws on it.
   */
  private final ProvidersModule providersModule = new ProvidersModule();

  private final ApplicationModule applicationModule = new ApplicationModule();

  private final ManagerModule managerModule = new ManagerModule();

  private final ChatModule chatModule = new ChatModule();

  private final BadgesModule badgesModule = new BadgesModule();

  private final ClassListModule classListModule = new ClassListModule();

  private final FeedModule feedModule = new FeedModule();

  private final AlertsModule alertsModule = new AlertsModule();

  private final CourseworkModule courseworkModule = new CourseworkModule();

  private final CampusModule campusModule = new CampusModule();

  private final MediaModule mediaModule = new MediaModule();

  private final DashboardModule dashboardModule = new DashboardModule();

  private final ContentModule contentModule = new ContentModule();

  private final CampusLifeModule campusLifeModule = new CampusLifeModule();

  private final FormsModule formsModule = new FormsModule();

  /**
   * Returns the Application given to the constructor on every get.
   */
  public final Provider<Application> applicationProvider;

  public final Provider<Manager> managerProvider;

  public final Provider<ManagerFunctions> managerFunctionsProvider;

  /**
   * Typed Object; its value is cast to CoroutineScope wherever it is used.
   */
  public final Provider<Object> applicationScopeProvider;

  /**
   * Not wrapped in DoubleCheck, so each get asks the module again.
   */
  public final Provider<String> appVersionProvider;

  public final Provider<String> appSkuProvider;

  /**
   * Narrowed to int from the Long code of the manager functions.
   */
  public final Provider<Integer> clientIdProvider;

  /**
   * Read only by the provider of the main activity's view model.
   */
  public final Provider<Integer> checkSubscriptionsProvider;

  public final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  /**
   * Held once per graph; the application receives it in inject.
   */
  public final Provider<NetworkMonitor> networkMonitorProvider;

  public final Provider<AppLifecycleObserver> appLifecycleObserverProvider;

  /**
   * Not wrapped in DoubleCheck, so no instance is kept here between gets.
   */
  public final Provider<Object> gsonConverterFactoryProvider;

  public final Provider<Object> profilerInterceptorProvider;

  /**
   * Cached; the school client and the organization repository share this one interceptor.
   */
  public final Provider<UrlPlaceholderInterceptor> urlPlaceholderInterceptorProvider;

  /**
   * One Chucker interceptor per graph, handed to the school, rooms and socket clients.
   */
  public final Provider<Object> chuckerInterceptorProvider;

  /**
   * Not cached; the school and rooms URLs are read from the manager functions on every get.
   */
  public final Provider<String> schoolUrlProvider;

  public final Provider<String> roomsUrlProvider;

  public final Provider<WardHeaderInterceptor> wardHeaderInterceptorProvider;

  public final Provider<AuthApi> authApiProvider;

  /**
   * The graph's single auth repository, read by the token interceptor, the authenticator, the
   * badge stack and several view models.
   */
  public final Provider<AuthRepository> authRepositoryProvider;

  public final Provider<AuthTokenInterceptor> authTokenInterceptorProvider;

  /**
   * Authenticator used only by the rooms client.
   */
  public final Provider<AppAuthenticator> appAuthenticatorProvider;

  public final Provider<OkHttpClient> schoolOkHttpClientProvider;

  public final Provider<OkHttpClient> authOkHttpClientProvider;

  public final Provider<OkHttpClient> roomsOkHttpClientProvider;

  public final Provider<OkHttpClient> socketOkHttpClientProvider;

  /**
   * Built over the school client; the organization, notifications, home, staff, pages, athletics,
   * dining and documents APIs are created from it.
   */
  public final Provider<Retrofit> schoolRetrofitProvider;

  /**
   * Built over the rooms client; the classes, chat thread, room info, streams, assignment,
   * attachment and submission APIs come from it.
   */
  public final Provider<Retrofit> roomsRetrofitProvider;

  /**
   * Only the auth API is created from this Retrofit.
   */
  public final Provider<Retrofit> chatRetrofitProvider;

  /**
   * Not cached; each get reads the URL from the preferences again.
   */
  public final Provider<String> badgesUrlProvider;

  public final Provider<AppSyncAuthInterceptor> badgesInterceptorProvider;

  /**
   * Client with the AppSync interceptor, shared by the Apollo client and the realtime config.
   */
  public final Provider<OkHttpClient> badgesOkHttpClientProvider;

  public final Provider<ApolloClientProvider> apolloClientProvider;

  public final Provider<AppSyncRealtimeConfig> realtimeConfigProvider;

  public final Provider<BadgesMapper> badgesMapperProvider;

  /**
   * The single badge repository, behind the badges notifier.
   */
  public final Provider<BadgeRepository> badgeRepositoryProvider;

  public final Provider<BadgesNotifier> badgesNotifierProvider;

  public final Provider<ClassesAPI> classesApiProvider;

  public final Provider<OrganizationAPI> organizationApiProvider;

  public final Provider<NotificationsAPI> notificationsApiProvider;

  public final Provider<HomeAPI> homeApiProvider;

  public final Provider<StaffAPI> staffApiProvider;

  public final Provider<PagesAPI> pagesApiProvider;

  public final Provider<AthleticsAPI> athleticsApiProvider;

  public final Provider<DiningAPI> diningApiProvider;

  public final Provider<FormsV2API> formsV2ApiProvider;

  public final Provider<CloudRepository> cloudRepositoryProvider;

  public final Provider<PagesRepository> pagesRepositoryProvider;

  /**
   * Room database kept once per graph and shared by the school-app and push repositories.
   */
  public final Provider<NotificationsDatabase> notificationsDatabaseProvider;

  /**
   * Classes over the rooms API plus the ward header interceptor; it feeds the sections mapper and
   * many view models.
   */
  public final Provider<ClassesRepository> classesRepositoryProvider;

  public final Provider<OrganizationRepository> organizationRepositoryProvider;

  public final Provider<ProfileRepository> profileRepositoryProvider;

  public final Provider<SchoolAppRepository> schoolAppRepositoryProvider;

  public final Provider<PushRepository> pushRepositoryProvider;

  public final Provider<ResourceProvider> resourceProviderProvider;

  /**
   * Built from the classes repository; read by the main and class-section-menu view models.
   */
  public final Provider<RoomsSectionsMapper> roomsSectionsMapperProvider;

  /**
   * A fixed instance taken from MainActivityProvider's holder.
   */
  public final Provider<RoomsNavigation> roomsNavigationProvider;

  /**
   * Typed Object; used only as the creator of MainActivityViewModel.
   */
  public final Provider<Object> mainActivityViewModelProvider;

  public final Provider<ChatThreadApi> chatThreadApiProvider;

  public final Provider<RoomsInfoApi> roomsInfoApiProvider;

  public final Provider<StreamsAPI> streamsApiProvider;

  public final Provider<AssignmentApi> assignmentApiProvider;

  public final Provider<AttachmentsAPI> attachmentsApiProvider;

  public final Provider<SubmitAssignmentAPI> submitAssignmentApiProvider;

  public final Provider<DocumentsAPI> documentsApiProvider;

  /**
   * Chat repository over the chat thread API and the socket client, shared by the thread view
   * models and both message workers.
   */
  public final Provider<MessageThreadRepository> messageThreadRepositoryProvider;

  public final Provider<RoomsInfoRepository> roomsInfoRepositoryProvider;

  /**
   * Shared by the classwork list view model, through a data source factory, and the submission
   * view model.
   */
  public final Provider<AssignmentsRepository> assignmentsRepositoryProvider;

  public final Provider<DocumentsRepository> documentsRepositoryProvider;

  public AppComponent(Application application) {
    // The application is held as a constant provider.
    this.applicationProvider = InstanceFactory.create(application);
    // DoubleCheck.provider builds and caches the object on the first get and returns that same
    // instance on later gets; Dagger makes this first creation thread-safe.
    this.managerProvider = DoubleCheck.provider(Manager::new);
    // The manager functions depend on the single Manager, and in turn supply the SKU, the client
    // code, the subscription flag and both base URLs.
    this.managerFunctionsProvider =
        DoubleCheck.provider(new ApiProvisionFactory(managerModule, managerProvider));
    this.applicationScopeProvider =
        DoubleCheck.provider(new ModuleProvisionFactory(applicationModule, 0));
    // Unwrapped, so the version is fetched from the module on each ProfileFragment injection.
    this.appVersionProvider = new ModuleProvisionFactory(applicationModule, 1);
    this.appSkuProvider = new ProvisionSwitchFactory(applicationModule, managerFunctionsProvider, 0);
    // A local, because only clientIdProvider reads it.
    Provider<Long> clientCodeProvider =
        new ProvisionSwitchFactory(applicationModule, managerFunctionsProvider, 2);
    // intValue keeps the low 32 bits: a code of 5 stays 5, and 4294967301 (2^32 + 5) also becomes
    // 5. Each get reads the code again.
    this.clientIdProvider = () -> clientCodeProvider.get().intValue();
    this.checkSubscriptionsProvider =
        new ProvisionSwitchFactory(applicationModule, managerFunctionsProvider, 3);
    // Context-only helpers, one instance each per graph.
    this.sharedPreferencesManagerProvider =
        DoubleCheck.provider(() -> new SharedPreferencesManager(applicationProvider.get()));
    this.networkMonitorProvider =
        DoubleCheck.provider(() -> new NetworkMonitor(applicationProvider.get()));
    this.appLifecycleObserverProvider = DoubleCheck.provider(AppLifecycleObserver::new);
    // ClientFactory kinds 0, 1 and 2 produce the Gson converter factory, the profiler interceptor
    // and the URL placeholder interceptor; only the third is cached.
    this.gsonConverterFactoryProvider = new ClientFactory(providersModule, 0);
    this.profilerInterceptorProvider = new ClientFactory(providersModule, 1);
    this.urlPlaceholderInterceptorProvider =
        DoubleCheck.provider(new ClientFactory(providersModule, 2));
    this.chuckerInterceptorProvider =
        DoubleCheck.provider(() -> new ChuckerInterceptor(applicationProvider.get()));
    // BaseUrlFactory kinds 2 and 3 read the school and rooms URLs from the manager functions.
    this.schoolUrlProvider = new BaseUrlFactory(providersModule, managerFunctionsProvider, 2);
    this.roomsUrlProvider = new BaseUrlFactory(providersModule, managerFunctionsProvider, 3);
    // Kind 1 builds the ward header interceptor from the rooms URL provider. It is cached, so one
    // interceptor serves the rooms client, the socket client, the classes repository and the
    // profile view model.
    this.wardHeaderInterceptorProvider =
        DoubleCheck.provider(new BaseUrlFactory(providersModule, roomsUrlProvider, 1));
    // Reads chatRetrofitProvider through component because that field is assigned further down; it
    // is read only on the first get, after the constructor has finished.
    this.authApiProvider =
        DoubleCheck.provider(() -> component.chatRetrofitProvider.get().create(AuthApi.class));
    // The auth API arrives as a Lazy and is created on first use. This breaks the loop chat
    // Retrofit → token interceptor → auth repository → auth API → chat Retrofit, which would
    // otherwise recurse on the first get.
    this.authRepositoryProvider = DoubleCheck.provider(() -> new AuthRepository(
        DoubleCheck.lazy(component.authApiProvider), sharedPreferencesManagerProvider.get(),
        clientIdProvider.get()));
    // The interceptor also holds the repository lazily, so building a client that uses it does not
    // create the repository.
    this.authTokenInterceptorProvider =
        DoubleCheck.provider(() -> new AuthTokenInterceptor(DoubleCheck.lazy(authRepositoryProvider)));
    this.appAuthenticatorProvider =
        DoubleCheck.provider(() -> new AppAuthenticator(authRepositoryProvider.get()));
    // Kind 0 of RetrofitFactory builds the school OkHttp client from the placeholder, profiler and
    // Chucker interceptors; kinds 1 and 2 further down build Retrofit instances.
    this.schoolOkHttpClientProvider = DoubleCheck.provider(new RetrofitFactory(providersModule,
        urlPlaceholderInterceptorProvider, profilerInterceptorProvider, chuckerInterceptorProvider, 0));
    // Over providersModule this builds the auth client; the same factory class over badgesModule
    // builds the badge client further down.
    this.authOkHttpClientProvider = DoubleCheck.provider(new AuthClientFactory(providersModule,
        authTokenInterceptorProvider, profilerInterceptorProvider));
    // ApiInterceptorFactory is used twice: over providersModule it yields this client, and over
    // badgesModule it yields the badge repository. The module and the providers passed select the
    // constructor.
    this.roomsOkHttpClientProvider = DoubleCheck.provider(new ApiInterceptorFactory(providersModule,
        wardHeaderInterceptorProvider, profilerInterceptorProvider, appAuthenticatorProvider,
        chuckerInterceptorProvider, authOkHttpClientProvider));
    // The client the application keeps as socketClient; MessageThreadRepository also takes it.
    this.socketOkHttpClientProvider = DoubleCheck.provider(new ChatClientFactory(providersModule,
        authOkHttpClientProvider, wardHeaderInterceptorProvider, profilerInterceptorProvider,
        chuckerInterceptorProvider));
    // Kinds 1 and 2 build the school Retrofit over the school client and the rooms Retrofit over
    // the rooms client, each with the Gson converter factory.
    this.schoolRetrofitProvider = DoubleCheck.provider(new RetrofitFactory(providersModule,
        gsonConverterFactoryProvider, schoolUrlProvider, schoolOkHttpClientProvider, 1));
    this.roomsRetrofitProvider = DoubleCheck.provider(new RetrofitFactory(providersModule,
        gsonConverterFactoryProvider, roomsUrlProvider, roomsOkHttpClientProvider, 2));
    // Over chatModule this factory class yields a Retrofit rather than a client, built from the
    // rooms URL, the token interceptor and the profiler.
    this.chatRetrofitProvider = DoubleCheck.provider(new ChatClientFactory(chatModule,
        roomsUrlProvider, gsonConverterFactoryProvider, authTokenInterceptorProvider,
        profilerInterceptorProvider));
    // Not cached, so each get reads the badge URL from the preferences again. The Apollo client
    // and the realtime config are cached, though, and keep the value they got when first built.
    this.badgesUrlProvider =
        new ApiProvisionFactory(badgesModule, sharedPreferencesManagerProvider);
    this.badgesInterceptorProvider =
        DoubleCheck.provider(() -> new AppSyncAuthInterceptor(authRepositoryProvider.get()));
    this.badgesOkHttpClientProvider = DoubleCheck.provider(new AuthClientFactory(badgesModule,
        badgesInterceptorProvider, profilerInterceptorProvider));
    this.apolloClientProvider = DoubleCheck.provider(() -> new ApolloClientProvider(
        badgesUrlProvider.get(), badgesOkHttpClientProvider.get(), authRepositoryProvider.get()));
    this.realtimeConfigProvider = DoubleCheck.provider(() -> new AppSyncRealtimeConfig(
        badgesUrlProvider.get(), badgesOkHttpClientProvider.get()));
    this.badgesMapperProvider = DoubleCheck.provider(BadgesMapper::new);
    // Over badgesModule this builds the badge repository from the Apollo client, the auth
    // repository, the client id, the realtime config and the mapper.
    this.badgeRepositoryProvider = DoubleCheck.provider(new ApiInterceptorFactory(badgesModule,
        apolloClientProvider, authRepositoryProvider, clientIdProvider, realtimeConfigProvider,
        badgesMapperProvider));
    // One notifier, shared by MainActivity, StreamsViewModel and AssignmentsListViewModel.
    this.badgesNotifierProvider =
        DoubleCheck.provider(() -> new BadgesNotifier(badgeRepositoryProvider.get()));
    // ApiProvisionFactory turns a module and a Retrofit into one API. Where a module yields
    // several APIs, a null cast to SecondOverload or ThirdOverload only chooses which constructor
    // runs; the null carries no value.
    this.classesApiProvider =
        DoubleCheck.provider(new ApiProvisionFactory(classListModule, roomsRetrofitProvider));
    // The organization, notifications, home, staff, pages, athletics and dining APIs all go
    // through the school Retrofit.
    this.organizationApiProvider = DoubleCheck.provider(
        new ApiProvisionFactory(feedModule, schoolRetrofitProvider, (ThirdOverload) null));
    this.notificationsApiProvider =
        DoubleCheck.provider(new ApiProvisionFactory(alertsModule, schoolRetrofitProvider));
    this.homeApiProvider =
        DoubleCheck.provider(new ApiProvisionFactory(dashboardModule, schoolRetrofitProvider));
    this.staffApiProvider = DoubleCheck.provider(
        new ApiProvisionFactory(contentModule, schoolRetrofitProvider, (ThirdOverload) null));
    this.pagesApiProvider = DoubleCheck.provider(
        new ApiProvisionFactory(contentModule, schoolRetrofitProvider, (SecondOverload) null));
    this.athleticsApiProvider = DoubleCheck.provider(
        new ApiProvisionFactory(dashboardModule, schoolRetrofitProvider, (SecondOverload) null));
    this.diningApiProvider =
        DoubleCheck.provider(new ApiProvisionFactory(campusLifeModule, schoolRetrofitProvider));
    // The forms service: its own Retrofit (JSON:API) at the "forms_url" preference, over the
    // school client (school id placeholder, token).
    this.formsV2ApiProvider = DoubleCheck.provider(new RetrofitFactory(formsModule,
        gsonConverterFactoryProvider, schoolOkHttpClientProvider, sharedPreferencesManagerProvider));
    // CloudMapper is created here once, together with the cached repository.
    this.cloudRepositoryProvider =
        DoubleCheck.provider(() -> new CloudRepository(homeApiProvider.get(), new CloudMapper()));
    this.pagesRepositoryProvider =
        DoubleCheck.provider(() -> new PagesRepository(pagesApiProvider.get()));
    // Built on the first get; later gets return the same database.
    this.notificationsDatabaseProvider = DoubleCheck.provider(() -> Room.databaseBuilder(
        applicationProvider.get(), NotificationsDatabase.class, "notifications.db").build());
    this.classesRepositoryProvider = DoubleCheck.provider(() -> new ClassesRepository(
        classesApiProvider.get(), wardHeaderInterceptorProvider.get()));
    // The FeedMapper is created once, with the cached repository; the scope provider's Object
    // value is cast to CoroutineScope.
    this.organizationRepositoryProvider = DoubleCheck.provider(() -> new OrganizationRepository(
        organizationApiProvider.get(), urlPlaceholderInterceptorProvider.get(), new FeedMapper(),
        (CoroutineScope) applicationScopeProvider.get()));
    this.profileRepositoryProvider =
        DoubleCheck.provider(() -> new ProfileRepository(organizationApiProvider.get(),
            organizationRepositoryProvider.get()));
    // Takes the device DAO, while PushRepository below takes the whole database.
    this.schoolAppRepositoryProvider = DoubleCheck.provider(() -> new SchoolAppRepository(
        notificationsDatabaseProvider.get().getDeviceDao(), notificationsApiProvider.get()));
    this.pushRepositoryProvider = DoubleCheck.provider(() -> new PushRepository(
        notificationsApiProvider.get(), notificationsDatabaseProvider.get()));
    this.resourceProviderProvider =
        DoubleCheck.provider(() -> new ResourceProvider(applicationProvider.get()));
    this.roomsSectionsMapperProvider =
        DoubleCheck.provider(() -> new RoomsSectionsMapper(classesRepositoryProvider.get()));
    this.roomsNavigationProvider = MainActivityProvider.SingletonHolder.INSTANCE;
    // Not wrapped in DoubleCheck. ViewModelFactoryProvider receives its eleven providers rather
    // than their values, so none of them is resolved here.
    this.mainActivityViewModelProvider = new ViewModelFactoryProvider(authRepositoryProvider,
        classesRepositoryProvider, schoolAppRepositoryProvider, organizationRepositoryProvider,
        sharedPreferencesManagerProvider, roomsSectionsMapperProvider, checkSubscriptionsProvider,
        appSkuProvider, roomsNavigationProvider, resourceProviderProvider, profileRepositoryProvider);
    // Created straight from the rooms Retrofit, without a module.
    this.chatThreadApiProvider =
        DoubleCheck.provider(() -> roomsRetrofitProvider.get().create(ChatThreadApi.class));
    // The room info, streams, assignment, attachment and submission APIs come from the rooms
    // Retrofit; the documents API below comes from courseworkModule but uses the school Retrofit.
    this.roomsInfoApiProvider = DoubleCheck.provider(
        new ApiProvisionFactory(campusModule, roomsRetrofitProvider, (ThirdOverload) null));
    this.streamsApiProvider =
        DoubleCheck.provider(new ApiProvisionFactory(mediaModule, roomsRetrofitProvider));
    this.assignmentApiProvider = DoubleCheck.provider(
        new ApiProvisionFactory(courseworkModule, roomsRetrofitProvider, (SecondOverload) null));
    this.attachmentsApiProvider = DoubleCheck.provider(
        new ApiProvisionFactory(courseworkModule, roomsRetrofitProvider, (ThirdOverload) null));
    // The submission API comes from a static factory method rather than a constructor overload.
    this.submitAssignmentApiProvider = DoubleCheck.provider(
        ApiProvisionFactory.forSubmitAssignmentApi(courseworkModule, roomsRetrofitProvider));
    this.documentsApiProvider =
        DoubleCheck.provider(new ApiProvisionFactory(courseworkModule, schoolRetrofitProvider));
    // The chat repository takes the thread API, the socket client and the rooms URL as read when
    // the repository is first created.
    this.messageThreadRepositoryProvider = DoubleCheck.provider(() -> new MessageThreadRepository(
        chatThreadApiProvider.get(), socketOkHttpClientProvider.get(), roomsUrlProvider.get()));
    this.roomsInfoRepositoryProvider =
        DoubleCheck.provider(() -> new RoomsInfoRepository(roomsInfoApiProvider.get()));
    this.assignmentsRepositoryProvider =
        DoubleCheck.provider(() -> new AssignmentsRepository(assignmentApiProvider.get()));
    this.documentsRepositoryProvider =
        DoubleCheck.provider(() -> new DocumentsRepository(documentsApiProvider.get()));
  }

  /**
   * Built fresh on each call. It maps each class injected outside the activity's fragments to a
   * provider of its injector factory; the raw Provider cast lets the different factory types share
   * one map.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new HashMap<>();
    map.put(MainActivity.class, (Provider) new MainActivityFactoryProvider(this));
    map.put(AutoSubscribeWorker.class, (Provider) new AutoSubscribeWorkerFactoryProvider(this));
    map.put(MessageThreadWorker.class, (Provider) new MessageThreadWorkerFactoryProvider(this));
    map.put(AssignmentMessageThreadWorker.class,
        (Provider) new AssignmentMessageThreadWorkerFactoryProvider(this));
    map.put(FirebaseMessagingService.class,
        (Provider) new FirebaseMessagingServiceFactoryProvider(this));
    map.put(ImageEditorActivity.class, (Provider) new ImageEditorActivityFactoryProvider(this));
    return map;
  }

  /**
   * DispatchingAndroidInjector looks up a target by its class in this map; the string-keyed map is
   * empty, so only class keys can match.
   */
  public DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /** The view-model factory of the app's screens: each view model class by its provider. */
  public CreatorViewModelFactory viewModelFactory() {
    // A new map and a new factory on every call, so each injection gets its own. The creators are
    // lambdas, so no view model is built until the factory is asked for one, and each request
    // builds a new instance.
    Map<Class<? extends ViewModel>, Provider<ViewModel>> creators = new HashMap<>();
    creators.put(MainActivityViewModel.class, (Provider) mainActivityViewModelProvider);
    creators.put(LoginViewModel.class, () -> new LoginViewModel(authRepositoryProvider.get()));
    creators.put(TermsOfUseViewModel.class,
        () -> new TermsOfUseViewModel(authRepositoryProvider.get()));
    // Two separate StreamUIMapper instances are made: one inside the data source factory for paged
    // items, and one given to the view model itself. A new StreamsRepository is made for each view
    // model.
    creators.put(StreamsViewModel.class, () -> new StreamsViewModel(
        new StreamsDataSourceFactory(new StreamsRepository(streamsApiProvider.get()),
            new StreamUIMapper(new AttachmentsUIDataMapper())),
        authRepositoryProvider.get(), classesRepositoryProvider.get(),
        new StreamUIMapper(new AttachmentsUIDataMapper()), badgesNotifierProvider.get()));
    // A new data source factory per view model, over the shared assignments repository.
    creators.put(AssignmentsListViewModel.class, () -> new AssignmentsListViewModel(
        authRepositoryProvider.get(), classesRepositoryProvider.get(),
        new AssignmentsDataSourceFactory(assignmentsRepositoryProvider.get()),
        new AssignmentStatusMapper(new AttachmentsUIDataMapper()), badgesNotifierProvider.get()));
    // The submission and attachments repositories are created for each view model; the other
    // repositories are the graph's cached ones.
    creators.put(SubmitAssignmentViewModel.class, () -> new SubmitAssignmentViewModel(
        applicationProvider.get(), authRepositoryProvider.get(),
        new SubmitAssignmentRepository(submitAssignmentApiProvider.get()),
        classesRepositoryProvider.get(), messageThreadRepositoryProvider.get(),
        roomsInfoRepositoryProvider.get(), new AssignmentMapper(new AttachmentsUIDataMapper()),
        new AttachmentsRepository(attachmentsApiProvider.get()),
        assignmentsRepositoryProvider.get()));
    // FeedViewModel and MessageThreadViewModel receive the same three repositories, and each gets
    // a fresh ThreadMapper.
    creators.put(FeedViewModel.class, () -> new FeedViewModel(
        messageThreadRepositoryProvider.get(), classesRepositoryProvider.get(),
        roomsInfoRepositoryProvider.get(), new ThreadMapper()));
    creators.put(MessageThreadViewModel.class, () -> new MessageThreadViewModel(
        messageThreadRepositoryProvider.get(), classesRepositoryProvider.get(),
        roomsInfoRepositoryProvider.get(), new ThreadMapper()));
    creators.put(MessagesThreadMembersViewModel.class, () -> new MessagesThreadMembersViewModel(
        roomsInfoRepositoryProvider.get(), messageThreadRepositoryProvider.get(), new ThreadMapper()));
    creators.put(MessagesThreadAttachmentsViewModel.class,
        () -> new MessagesThreadAttachmentsViewModel(messageThreadRepositoryProvider.get(),
            new ThreadMapper()));
    creators.put(DocumentsListViewModel.class, () -> new DocumentsListViewModel(
        documentsRepositoryProvider.get(), organizationRepositoryProvider.get()));
    // Each media screen from here on gets the single organization repository plus one API or
    // repository of its own.
    creators.put(AthleticsViewModel.class, () -> new AthleticsViewModel(
        organizationRepositoryProvider.get(), athleticsApiProvider.get()));
    creators.put(DiningViewModel.class, () -> new DiningViewModel(
        organizationRepositoryProvider.get(), diningApiProvider.get()));
    creators.put(HomeViewModel.class, () -> new HomeViewModel(organizationRepositoryProvider.get(),
        cloudRepositoryProvider.get()));
    creators.put(StaffViewModel.class, () -> new StaffViewModel(organizationRepositoryProvider.get(),
        staffApiProvider.get()));
    creators.put(PagesViewModel.class, () -> new PagesViewModel(organizationRepositoryProvider.get(),
        pagesRepositoryProvider.get()));
    creators.put(SectionViewModel.class,
        () -> new SectionViewModel(organizationRepositoryProvider.get()));
    creators.put(NotificationsViewModel.class,
        () -> new NotificationsViewModel(organizationRepositoryProvider.get()));
    creators.put(FormsV2ListViewModel.class, () -> new FormsV2ListViewModel(
        organizationRepositoryProvider.get(), formsV2ApiProvider.get()));
    // The profile view model takes the ward header interceptor itself, the same instance the rooms
    // and socket clients carry.
    creators.put(ProfileViewModel.class, () -> new ProfileViewModel(authRepositoryProvider.get(),
        organizationRepositoryProvider.get(), profileRepositoryProvider.get(),
        pushRepositoryProvider.get(), wardHeaderInterceptorProvider.get()));
    creators.put(SettingsViewModel.class,
        () -> new SettingsViewModel(pushRepositoryProvider.get(), authRepositoryProvider.get()));
    creators.put(ClassSectionMenuViewModel.class, () -> new ClassSectionMenuViewModel(
        classesRepositoryProvider.get(), roomsSectionsMapperProvider.get()));
    creators.put(ClassInfoViewModel.class, () -> new ClassInfoViewModel(classesRepositoryProvider.get()));
    return new CreatorViewModelFactory(creators, 0);
  }

  @SuppressWarnings("unchecked")
  public void inject(BlackHatApplication instance) {
    // Each call builds a new dispatching injector. The other values are the graph's cached
    // instances, except the SKU, which is read again, so a second inject sets the same objects
    // once more.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector();
    instance.socketClient = socketOkHttpClientProvider.get();
    instance.networkMonitor = networkMonitorProvider.get();
    instance.managerFunctions = managerFunctionsProvider.get();
    instance.appLifecycleObserver = appLifecycleObserverProvider.get();
    // Cast from Object, because the scope's provider is declared that way.
    instance.applicationScope = (CoroutineScope) applicationScopeProvider.get();
    instance.appSku = appSkuProvider.get();
  }

  /** Creates the injector of one MainActivity. */
  public static final class MainActivityFactory implements AndroidInjector.Factory<MainActivity> {
    /**
     * The graph that each created subcomponent draws from.
     */
    private final AppComponent appComponent;

    public MainActivityFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidInjector<MainActivity> create(MainActivity instance) {
      // The instance is not read here. Each call returns a fresh subcomponent, which itself
      // implements the activity's injector and sets the activity's fields in inject.
      return new MainActivitySubcomponent(appComponent);
    }
  }

  /** Creates the injector of the push-message service: it sets the service's repository. */
  public static final class FirebaseMessagingServiceFactory
      implements AndroidInjector.Factory<FirebaseMessagingService> {
    private final AppComponent appComponent;

    public FirebaseMessagingServiceFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidInjector<FirebaseMessagingService> create(FirebaseMessagingService instance) {
      // The returned lambda is the injector: it sets the field on the target it is given later,
      // using the graph's single repository.
      return service -> service.schoolAppRepository = appComponent.schoolAppRepositoryProvider.get();
    }
  }

  /**
   * The graph of one MainActivity: it injects the activity, and its injector serves the
   * activity's fragments.
   */
  public static final class MainActivitySubcomponent extends app.injection.MainActivitySubcomponent
      implements AndroidInjector<MainActivity> {
    /**
     * Self-reference handed to the ProfileFragment factory.
     */
    public final MainActivitySubcomponent mainActivitySubcomponent = this;

    public MainActivitySubcomponent(AppComponent appComponent) {
      // appComponent, which the members below read, is held by the parent class.
      super(appComponent);
    }

    /**
     * Rebuilt on each inject; it maps each fragment and dialog class to a provider of its injector
     * factory.
     */
    private DispatchingAndroidInjector<Object> fragmentInjector() {
      Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new HashMap<>();
      map.put(AthleticsFragment.class, (Provider) new AthleticsFragmentFactoryProvider(this));
      map.put(ClassInfoFragment.class, (Provider) new ClassInfoFragmentFactoryProvider(this));
      map.put(ClassSectionMenuFragment.class,
          (Provider) new ClassSectionMenuFragmentFactoryProvider(this));
      map.put(DiningFragment.class, (Provider) new DiningFragmentFactoryProvider(this));
      map.put(FormsV2ListFragment.class, (Provider) new FormsV2ListFragmentFactoryProvider(this));
      map.put(LoginFragment.class, (Provider) new LoginFragmentFactoryProvider(this));
      map.put(MessagesListFragment.class, (Provider) new MessagesListFragmentFactoryProvider(this));
      map.put(StreamsFragment.class, (Provider) new StreamsFragmentFactoryProvider(this));
      map.put(SubmitAssignmentFragment.class,
          (Provider) new SubmitAssignmentFragmentFactoryProvider(this));
      map.put(TermsOfUseFragment.class, (Provider) new TermsOfUseFragmentFactoryProvider(this));
      map.put(ViewAssignmentFragment.class,
          (Provider) new ViewAssignmentFragmentFactoryProvider(this));
      map.put(AssignmentsListFragment.class,
          (Provider) new AssignmentsListFragmentFactoryProvider(this));
      map.put(AttachmentViewerFragment.class,
          (Provider) new AttachmentViewerFragmentFactoryProvider(this));
      map.put(ViewerContainer.class, (Provider) new ViewerContainerFactoryProvider(this));
      map.put(ViewerImage.class, (Provider) new ViewerImageFactoryProvider(this));
      map.put(ViewerPdf.class, (Provider) new ViewerPdfFactoryProvider(this));
      map.put(DocumentsDetailFragment.class,
          (Provider) new DocumentsDetailFragmentFactoryProvider(this));
      map.put(DocumentsFragment.class, (Provider) new DocumentsFragmentFactoryProvider(this));
      map.put(DocumentsBottomSheetDialog.class,
          (Provider) new DocumentsBottomSheetDialogFactoryProvider(this));
      map.put(DownloadFileDialog.class, (Provider) new FileDialogFactoryProvider(this));
      map.put(MessagesThreadAttachmentsFragment.class,
          (Provider) new MessagesThreadAttachmentsFragmentFactoryProvider(this));
      map.put(MessagesThreadFragment.class,
          (Provider) new MessagesThreadFragmentFactoryProvider(this));
      map.put(MessagesThreadMembersFragment.class,
          (Provider) new MessagesThreadMembersFragmentFactoryProvider(this));
      map.put(SettingsFragment.class, (Provider) new SettingsFragmentFactoryProvider(this));
      map.put(DataSettingsFragment.class, (Provider) new DataSettingsFragmentFactoryProvider(this));
      map.put(SettingsPreferences.class, (Provider) new SettingsPreferencesFactoryProvider(this));
      map.put(StaffDetailBottomSheet.class,
          (Provider) new StaffDetailBottomSheetFactoryProvider(this));
      map.put(SubmissionHistoryFragment.class,
          (Provider) new SubmissionHistoryFragmentFactoryProvider(this));
      map.put(HomeFragment.class, (Provider) new HomeFragmentFactoryProvider(this));
      map.put(CombinedFeedFragment.class, (Provider) new CombinedFeedFragmentFactoryProvider(this));
      map.put(LiveFeedFragment.class, (Provider) new LiveFeedFragmentFactoryProvider(this));
      map.put(NewsFragment.class, (Provider) new NewsFragmentFactoryProvider(this));
      map.put(EventsFragment.class, (Provider) new EventsFragmentFactoryProvider(this));
      map.put(StaffFragment.class, (Provider) new StaffFragmentFactoryProvider(this));
      map.put(NotificationsFragment.class,
          (Provider) new NotificationsFragmentFactoryProvider(this));
      map.put(FormsFragment.class, (Provider) new FormsFragmentFactoryProvider(this));
      map.put(FormV2DetailsFragment.class,
          (Provider) new FormV2DetailsFragmentFactoryProvider(this));
      map.put(PagesFragment.class, (Provider) new PagesFragmentFactoryProvider(this));
      // Unlike the other entries, this is a lambda provider that builds a new
      // ProfileFragmentFactory on every get.
      map.put(ProfileFragment.class,
          (Provider) () -> new ProfileFragmentFactory(appComponent, mainActivitySubcomponent));
      return DispatchingAndroidInjector_Factory.newInstance(map,
          Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @Override
    public void inject(MainActivity instance) {
      // Each MainActivity gets its own fragment injector and view-model factory; the notifier and
      // the manager functions are the graph's single instances.
      instance.dispatchingAndroidInjector = fragmentInjector();
      instance.viewModelFactory = appComponent.viewModelFactory();
      instance.badgesNotifier = appComponent.badgesNotifierProvider.get();
      instance.managerFunctions = appComponent.managerFunctionsProvider.get();
    }
  }

  /** Creates the injector of one AttachmentViewerFragment. */
  public static final class AttachmentViewerFragmentFactory implements AndroidInjector.Factory<AttachmentViewerFragment> {
    private final AppComponent appComponent;

    private final MainActivitySubcomponent mainActivitySubcomponent;

    public AttachmentViewerFragmentFactory(AppComponent appComponent,
        MainActivitySubcomponent mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public AndroidInjector<AttachmentViewerFragment> create(AttachmentViewerFragment instance) {
      // The lambda leaves its target unchanged.
      return target -> {
        // The screen declares no injected field.
      };
    }
  }
  /** Creates the injector of one ViewerContainer (an attachment's viewer container). */
  public static final class ViewerContainerFactory implements AndroidInjector.Factory<ViewerContainer> {
    private final AppComponent appComponent;

    private final MainActivitySubcomponent mainActivitySubcomponent;

    public ViewerContainerFactory(AppComponent appComponent,
        MainActivitySubcomponent mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public AndroidInjector<ViewerContainer> create(ViewerContainer instance) {
      return target -> {
        // The viewer declares no injected field.
      };
    }
  }

  /** Creates the injector of one ViewerImage (the image viewer). */
  public static final class ViewerImageFactory implements AndroidInjector.Factory<ViewerImage> {
    private final AppComponent appComponent;

    private final MainActivitySubcomponent mainActivitySubcomponent;

    public ViewerImageFactory(AppComponent appComponent,
        MainActivitySubcomponent mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public AndroidInjector<ViewerImage> create(ViewerImage instance) {
      return target -> {
        // The viewer declares no injected field.
      };
    }
  }

  /** Creates the injector of one ViewerPdf (the PDF viewer). */
  public static final class ViewerPdfFactory implements AndroidInjector.Factory<ViewerPdf> {
    private final AppComponent appComponent;

    private final MainActivitySubcomponent mainActivitySubcomponent;

    public ViewerPdfFactory(AppComponent appComponent,
        MainActivitySubcomponent mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public AndroidInjector<ViewerPdf> create(ViewerPdf instance) {
      return target -> {
        // The viewer declares no injected field.
      };
    }
  }


  /** Creates the injector of one DocumentsDetailFragment. */
  public static final class DocumentsDetailFragmentFactory implements AndroidInjector.Factory<DocumentsDetailFragment> {
    private final AppComponent appComponent;

    private final MainActivitySubcomponent mainActivitySubcomponent;

    public DocumentsDetailFragmentFactory(AppComponent appComponent,
        MainActivitySubcomponent mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public AndroidInjector<DocumentsDetailFragment> create(DocumentsDetailFragment instance) {
      return target -> {
        // The screen declares no injected field.
      };
    }
  }

  /** Creates the injector of one DocumentsBottomSheetDialog. */
  public static final class DocumentsBottomSheetDialogFactory implements AndroidInjector.Factory<DocumentsBottomSheetDialog> {
    private final AppComponent appComponent;

    private final MainActivitySubcomponent mainActivitySubcomponent;

    public DocumentsBottomSheetDialogFactory(AppComponent appComponent,
        MainActivitySubcomponent mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public AndroidInjector<DocumentsBottomSheetDialog> create(DocumentsBottomSheetDialog instance) {
      return target -> {
        // The dialog declares no injected field.
      };
    }
  }

  /** Creates the injector of one DocumentsFragment. */
  public static final class DocumentsFragmentFactory implements AndroidInjector.Factory<DocumentsFragment> {
    private final AppComponent appComponent;

    private final MainActivitySubcomponent mainActivitySubcomponent;

    public DocumentsFragmentFactory(AppComponent appComponent,
        MainActivitySubcomponent mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public AndroidInjector<DocumentsFragment> create(DocumentsFragment instance) {
      return target -> {
        // A new view-model factory each time a documents screen is injected.
        target.viewModelFactory = appComponent.viewModelFactory();
      };
    }
  }

  /** Creates the injector of one MessagesThreadAttachmentsFragment. */
  public static final class MessagesThreadAttachmentsFragmentFactory implements AndroidInjector.Factory<MessagesThreadAttachmentsFragment> {
    private final AppComponent appComponent;

    private final MainActivitySubcomponent mainActivitySubcomponent;

    public MessagesThreadAttachmentsFragmentFactory(AppComponent appComponent,
        MainActivitySubcomponent mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public AndroidInjector<MessagesThreadAttachmentsFragment> create(MessagesThreadAttachmentsFragment instance) {
      return target -> {
        // Like the other thread screens, this screen receives a fresh view-model factory on each
        // injection.
        target.viewModelFactory = appComponent.viewModelFactory();
      };
    }
  }

  /** Creates the injector of one MessagesThreadFragment. */
  public static final class MessagesThreadFragmentFactory implements AndroidInjector.Factory<MessagesThreadFragment> {
    private final AppComponent appComponent;

    private final MainActivitySubcomponent mainActivitySubcomponent;

    public MessagesThreadFragmentFactory(AppComponent appComponent,
        MainActivitySubcomponent mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public AndroidInjector<MessagesThreadFragment> create(MessagesThreadFragment instance) {
      return target -> {
        target.viewModelFactory = appComponent.viewModelFactory();
      };
    }
  }

  /** Creates the injector of one MessagesThreadMembersFragment. */
  public static final class MessagesThreadMembersFragmentFactory implements AndroidInjector.Factory<MessagesThreadMembersFragment> {
    private final AppComponent appComponent;

    private final MainActivitySubcomponent mainActivitySubcomponent;

    public MessagesThreadMembersFragmentFactory(AppComponent appComponent,
        MainActivitySubcomponent mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public AndroidInjector<MessagesThreadMembersFragment> create(MessagesThreadMembersFragment instance) {
      return target -> {
        target.viewModelFactory = appComponent.viewModelFactory();
      };
    }
  }

  /** Creates the injector of one SettingsFragment: it sets the screen's view-model factory. */
  public static final class SettingsFragmentFactory implements AndroidInjector.Factory<SettingsFragment> {
    private final AppComponent appComponent;

    private final MainActivitySubcomponent mainActivitySubcomponent;

    public SettingsFragmentFactory(AppComponent appComponent,
        MainActivitySubcomponent mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public AndroidInjector<SettingsFragment> create(SettingsFragment instance) {
      return target -> {
        // The factory is built anew for each injection; the repositories its creators use are the
        // graph's cached ones.
        target.viewModelFactory = appComponent.viewModelFactory();
      };
    }
  }

  /** Creates the injector of one ProfileFragment: it sets the app's version. */
  public static final class ProfileFragmentFactory implements AndroidInjector.Factory<ProfileFragment> {
    private final AppComponent appComponent;

    private final MainActivitySubcomponent mainActivitySubcomponent;

    public ProfileFragmentFactory(AppComponent appComponent,
        MainActivitySubcomponent mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public AndroidInjector<ProfileFragment> create(ProfileFragment instance) {
      // Reads the version again on each injection, because its provider is not cached.
      return target -> target.appVersion = appComponent.appVersionProvider.get();
    }
  }

  /** Creates the injector of one StaffDetailBottomSheet. */
  public static final class StaffDetailBottomSheetFactory implements AndroidInjector.Factory<StaffDetailBottomSheet> {
    private final AppComponent appComponent;

    private final MainActivitySubcomponent mainActivitySubcomponent;

    public StaffDetailBottomSheetFactory(AppComponent appComponent,
        MainActivitySubcomponent mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public AndroidInjector<StaffDetailBottomSheet> create(StaffDetailBottomSheet instance) {
      return target -> {
        // A new PermissionsManager for each injection; sheets do not share one.
        target.permissionsManager = new PermissionsManager();
      };
    }
  }

  /** Creates the injector of one SubmissionHistoryFragment: its view-model factory. */
  public static final class SubmissionHistoryFragmentFactory implements AndroidInjector.Factory<SubmissionHistoryFragment> {
    private final AppComponent appComponent;

    private final MainActivitySubcomponent mainActivitySubcomponent;

    public SubmissionHistoryFragmentFactory(AppComponent appComponent,
        MainActivitySubcomponent mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public AndroidInjector<SubmissionHistoryFragment> create(SubmissionHistoryFragment instance) {
      // A new view-model factory for each injection.
      return target -> target.viewModelFactory = appComponent.viewModelFactory();
    }
  }

  /** Creates the injector of one AutoSubscribeWorker: its repositories and preferences. */
  public static final class AutoSubscribeWorkerFactory
      implements AndroidInjector.Factory<AutoSubscribeWorker> {
    private final AppComponent appComponent;

    public AutoSubscribeWorkerFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidInjector<AutoSubscribeWorker> create(AutoSubscribeWorker instance) {
      return target -> {
        // All three are the graph's cached singletons, the same instances the main screens use.
        target.pushRepository = appComponent.pushRepositoryProvider.get();
        target.authRepository = appComponent.authRepositoryProvider.get();
        target.preferencesManager = appComponent.sharedPreferencesManagerProvider.get();
      };
    }
  }

  /** Creates the injector of one ImageEditorActivity: the activity declares no injected field. */
  public static final class ImageEditorActivityFactory
      implements AndroidInjector.Factory<ImageEditorActivity> {
    private final AppComponent appComponent;

    public ImageEditorActivityFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidInjector<ImageEditorActivity> create(ImageEditorActivity instance) {
      return target -> {
        // The activity declares no injected field.
      };
    }
  }

  /** Creates the injector of one StaffFragment: it sets the screen's view-model factory. */
  public static final class StaffFragmentFactory implements AndroidInjector.Factory<StaffFragment> {
    private final AppComponent appComponent;

    private final MainActivitySubcomponent mainActivitySubcomponent;

    public StaffFragmentFactory(AppComponent appComponent,
        MainActivitySubcomponent mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public AndroidInjector<StaffFragment> create(StaffFragment instance) {
      return target -> {
        // Like the other screens, this one gets a fresh view-model factory built from the shared
        // graph.
        target.viewModelFactory = appComponent.viewModelFactory();
      };
    }
  }

  /** Creates the injector of one EventsFragment: it sets the screen's view-model factory. */
  public static final class EventsFragmentFactory implements AndroidInjector.Factory<EventsFragment> {
    private final AppComponent appComponent;

    private final MainActivitySubcomponent mainActivitySubcomponent;

    public EventsFragmentFactory(AppComponent appComponent,
        MainActivitySubcomponent mainActivitySubcomponent) {
      this.appComponent = appComponent;
      this.mainActivitySubcomponent = mainActivitySubcomponent;
    }

    @Override
    public AndroidInjector<EventsFragment> create(EventsFragment instance) {
      return target -> {
        target.viewModelFactory = appComponent.viewModelFactory();
      };
    }
  }

  /** Creates the injector of one MessageThreadWorker: the chat and room-info repositories. */
  public static final class MessageThreadWorkerFactory
      implements AndroidInjector.Factory<MessageThreadWorker> {
    private final AppComponent appComponent;

    public MessageThreadWorkerFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidInjector<MessageThreadWorker> create(MessageThreadWorker instance) {
      return target -> {
        // The same cached repositories that the thread view models and
        // AssignmentMessageThreadWorker receive.
        target.messageThreadRepository = appComponent.messageThreadRepositoryProvider.get();
        target.roomsInfoRepository = appComponent.roomsInfoRepositoryProvider.get();
      };
    }
  }

  /** Creates the injector of one AssignmentMessageThreadWorker: the chat and room-info repositories. */
  public static final class AssignmentMessageThreadWorkerFactory
      implements AndroidInjector.Factory<AssignmentMessageThreadWorker> {
    private final AppComponent appComponent;

    public AssignmentMessageThreadWorkerFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AndroidInjector<AssignmentMessageThreadWorker> create(
        AssignmentMessageThreadWorker instance) {
      return target -> {
        // The same two fields as in MessageThreadWorker, filled from the same singletons.
        target.messageThreadRepository = appComponent.messageThreadRepositoryProvider.get();
        target.roomsInfoRepository = appComponent.roomsInfoRepositoryProvider.get();
      };
    }
  }
}
