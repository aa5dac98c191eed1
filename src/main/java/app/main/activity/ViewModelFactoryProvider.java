package app.main.activity;

import auth.repository.AuthRepository;

import app.classes.ClassesRepository;

import com.branelor.app.main.activity.RoomsNavigation;

import common.SharedPreferencesManager;

import javax.inject.Provider;

import organization.OrganizationRepository;

import profile.ProfileRepository;

import resources.ResourceProvider;

import schoolapp.SchoolAppRepository;

import sections.RoomsSectionsMapper;

/**
 * Builds a new MainActivityViewModel on every get call; nothing is cached here.
 */
public final class ViewModelFactoryProvider implements Provider {
    public final Provider<AuthRepository> authRepositoryProvider;
    public final Provider<ClassesRepository> classesRepositoryProvider;
    public final Provider<SchoolAppRepository> schoolAppRepositoryProvider;
    public final Provider<OrganizationRepository> organizationRepositoryProvider;
    public final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
    public final Provider<RoomsSectionsMapper> roomsSectionsMapperProvider;
    public final Provider<Integer> intProvider;
    public final Provider<String> stringProvider;
    public final Provider<RoomsNavigation> roomsNavigationProvider;
    public final Provider<ResourceProvider> resourceProviderProvider;
    public final Provider<ProfileRepository> profileRepositoryProvider;

    /**
     * The parameter names do not match their types; assignment follows position, so argument order
     * must match the field order.
     */
    public ViewModelFactoryProvider(Provider<AuthRepository> stateProvider, Provider<ClassesRepository> preferencesProvider, Provider<SchoolAppRepository> analyticsProvider, Provider<OrganizationRepository> repositoryProvider, Provider<SharedPreferencesManager> viewModelProvider, Provider<RoomsSectionsMapper> navigatorProvider, Provider<Integer> indexProvider, Provider<String> titleProvider, Provider<RoomsNavigation> activityProvider, Provider<ResourceProvider> resourceProvider, Provider<ProfileRepository> profileRepositoryProvider) {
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
        this.profileRepositoryProvider = profileRepositoryProvider;
    }

    @Override
    public Object get() {
        // Providers are read in constructor order, and the Integer is unboxed, so a null from
        // intProvider throws NullPointerException.
        return new MainActivityViewModel(this.authRepositoryProvider.get(), this.classesRepositoryProvider.get(), this.schoolAppRepositoryProvider.get(), this.organizationRepositoryProvider.get(), this.sharedPreferencesManagerProvider.get(), this.roomsSectionsMapperProvider.get(), this.intProvider.get().intValue(), this.stringProvider.get(), this.roomsNavigationProvider.get(), this.resourceProviderProvider.get(), this.profileRepositoryProvider.get());
    }
}
