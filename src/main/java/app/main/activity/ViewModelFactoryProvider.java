/*
 * Builds a MainActivityViewModel from eleven injected providers and resolves each provider again
 * on every get call. Each call therefore yields a new view model whose dependencies are whatever
 * those providers return at that moment. The providers are stored in the order the constructor
 * receives them and passed to the view model in that same order.
 */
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

public final class ViewModelFactoryProvider implements Provider {
    public final Provider<AuthRepository> authRepositoryProvider;
    public final Provider<ClassesRepository> classesRepositoryProvider;
    public final Provider<SchoolAppRepository> schoolAppRepositoryProvider;
    public final Provider<OrganizationRepository> organizationRepositoryProvider;
    public final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
    public final Provider<RoomsSectionsMapper> roomsSectionsMapperProvider;
    /**
     * Filled from the indexProvider argument; its Integer is unboxed in get, so a null value
     * throws NullPointerException there.
     */
    public final Provider<Integer> intProvider;
    public final Provider<String> skuProvider;
    public final Provider<RoomsNavigation> roomsNavigationProvider;
    public final Provider<ResourceProvider> resourceProviderProvider;
    public final Provider<ProfileRepository> profileRepositoryProvider;

    /**
     * Arguments are taken in the order of the fields, the order of MainActivityViewModel's
     * constructor.
     */
    public ViewModelFactoryProvider(Provider<AuthRepository> authRepositoryProvider, Provider<ClassesRepository> classesRepositoryProvider, Provider<SchoolAppRepository> schoolAppRepositoryProvider, Provider<OrganizationRepository> organizationRepositoryProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<RoomsSectionsMapper> roomsSectionsMapperProvider, Provider<Integer> indexProvider, Provider<String> skuProvider, Provider<RoomsNavigation> roomsNavigationProvider, Provider<ResourceProvider> resourceProviderProvider, Provider<ProfileRepository> profileRepositoryProvider) {
        // Providers are stored as received with no null checks, so a null provider fails only when
        // get first calls it.
        this.authRepositoryProvider = authRepositoryProvider;
        this.classesRepositoryProvider = classesRepositoryProvider;
        this.schoolAppRepositoryProvider = schoolAppRepositoryProvider;
        this.organizationRepositoryProvider = organizationRepositoryProvider;
        this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
        this.roomsSectionsMapperProvider = roomsSectionsMapperProvider;
        this.intProvider = indexProvider;
        this.skuProvider = skuProvider;
        this.roomsNavigationProvider = roomsNavigationProvider;
        this.resourceProviderProvider = resourceProviderProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
    }

    /**
     * Returns Object because Provider is used raw, so callers must cast the result to
     * MainActivityViewModel.
     */
    @Override
    public Object get() {
        // All eleven providers are called in argument order on each invocation; whether two view
        // models share a repository depends only on how each provider scopes its instances.
        return new MainActivityViewModel(this.authRepositoryProvider.get(), this.classesRepositoryProvider.get(), this.schoolAppRepositoryProvider.get(), this.organizationRepositoryProvider.get(), this.sharedPreferencesManagerProvider.get(), this.roomsSectionsMapperProvider.get(), this.intProvider.get().intValue(), this.skuProvider.get(), this.roomsNavigationProvider.get(), this.resourceProviderProvider.get(), this.profileRepositoryProvider.get());
    }
}
