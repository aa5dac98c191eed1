package app.main.activity;

import auth.repository.AuthRepository;

import classes.ClassesRepository;

import com.branelor.app.main.activity.RoomsNavigation;

import common.SharedPreferencesManager;

import organization.OrganizationRepository;

import resources.ResourceProvider;

import schoolapp.SchoolAppRepository;

import sections.RoomsSectionsMapper;

/**
 * Builds a new MainActivityViewModel on every get call; nothing is cached here.
 */
public final class ViewModelFactoryProvider implements el.a_2 {
    public final el.a_2<AuthRepository> authRepositoryProvider;
    public final el.a_2<ClassesRepository> classesRepositoryProvider;
    public final el.a_2<SchoolAppRepository> schoolAppRepositoryProvider;
    public final el.a_2<OrganizationRepository> organizationRepositoryProvider;
    public final el.a_2<SharedPreferencesManager> sharedPreferencesManagerProvider;
    public final el.a_2<RoomsSectionsMapper> roomsSectionsMapperProvider;
    public final el.a_2<Integer> intProvider;
    public final el.a_2<String> stringProvider;
    public final el.a_2<RoomsNavigation> roomsNavigationProvider;
    public final el.a_2<ResourceProvider> resourceProviderProvider;

    /**
     * The parameter names do not match their types; assignment follows position, so argument order
     * must match the field order.
     */
    public ViewModelFactoryProvider(el.a_2<AuthRepository> stateProvider, el.a_2<ClassesRepository> preferencesProvider, el.a_2<SchoolAppRepository> analyticsProvider, el.a_2<OrganizationRepository> repositoryProvider, el.a_2<SharedPreferencesManager> viewModelProvider, el.a_2<RoomsSectionsMapper> navigatorProvider, el.a_2<Integer> indexProvider, el.a_2<String> titleProvider, el.a_2<RoomsNavigation> activityProvider, el.a_2<ResourceProvider> resourceProvider) {
        this.authRepositoryProvider = stateProvider;
        this.classesRepositoryProvider = preferencesProvider;
        this.schoolAppRepositoryProvider = analyticsProvider;
        this.organizationRepositoryProvider = repositoryProvider;
        this.sharedPreferencesManagerProvider = viewModelProvider;
        this.roomsSectionsMapperProvider = navigatorProvider;
        this.intProvider = indexProvider;
        this.stringProvider = titleProvider;
        this.roomsNavigationProvider = activityProvider;
        this.resourceProviderProvider = resourceProvider;
    }

    @Override
    public Object get() {
        // Providers are read in constructor order, and the Integer is unboxed, so a null from
        // intProvider throws NullPointerException.
        return new MainActivityViewModel(this.authRepositoryProvider.get(), this.classesRepositoryProvider.get(), this.schoolAppRepositoryProvider.get(), this.organizationRepositoryProvider.get(), this.sharedPreferencesManagerProvider.get(), this.roomsSectionsMapperProvider.get(), this.intProvider.get().intValue(), this.stringProvider.get(), this.roomsNavigationProvider.get(), this.resourceProviderProvider.get());
    }
}
