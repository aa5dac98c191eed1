/*
 * Provides four different values from one Provider class, selected by factoryId. Id 0 wraps the
 * Application in an AppContextHolder, id 1 wraps an injected String in a WardHeaderInterceptor, id
 * 2 returns the manager base URL, and any other id returns the rooms URL. The single
 * managerFunctionsProvider slot holds a different type for each id (Application, String or
 * ManagerFunctions), and get() casts it to match.
 */
package app.di.factory;

import javax.inject.Provider;
import android.app.Application;

import app.network.interceptors.WardHeaderInterceptor;
import appcontext.AppContextHolder;
import app.api.config.ManagerFunctions;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class BaseUrlFactory implements Provider {
    public final int factoryId;
    public final ProvidersModule module;
    public final Provider managerFunctionsProvider;

    /**
     * Every branch stores the same two values, so the id only matters later, in get() and
     * provideManagerUrl().
     */
    public BaseUrlFactory(ProvidersModule module, Provider managerFunctionsProvider, int factoryId) {
        this.factoryId = factoryId;
        switch (factoryId) {
            case 0:
            default:
                this.module = module;
                this.managerFunctionsProvider = managerFunctionsProvider;
                break;

            case 1:
                this.module = module;
                this.managerFunctionsProvider = managerFunctionsProvider;
                break;

            case 2:
                this.module = module;
                this.managerFunctionsProvider = managerFunctionsProvider;
                break;

            case 3:
                this.module = module;
                this.managerFunctionsProvider = managerFunctionsProvider;
                break;
        }
    }

    @Override
    public Object get() {
        switch (this.factoryId) {
            case 0:
                ProvidersModule providersModule = this.module;
                Application app = (Application) this.managerFunctionsProvider.get();
                Objects.requireNonNull(providersModule);
                Intrinsics.checkNotNullParameter(app, "app");
                return new AppContextHolder(app);

            case 1:
                ProvidersModule providersModule2 = this.module;
                // The String from the provider goes straight into the interceptor; its null check
                // uses the label "url".
                String wardId = (String) this.managerFunctionsProvider.get();
                Objects.requireNonNull(providersModule2);
                Intrinsics.checkNotNullParameter(wardId, "url");
                return new WardHeaderInterceptor(wardId);

            // Id 2 and every higher id route to provideManagerUrl(), which switches again to pick
            // the base URL or the rooms URL.
            case 2:
                return this.provideManagerUrl();

            default:
                return this.provideManagerUrl();
        }
    }

    /**
     * Id 2 reads getBaseUrl(); every other id reads getRoomsUrl().
     */
    public String provideManagerUrl() {
        switch (factoryId) {
            case 2:
                ProvidersModule providersModule = this.module;
                ManagerFunctions managerFunctions = (ManagerFunctions) this.managerFunctionsProvider.get();
                Objects.requireNonNull(providersModule);
                Intrinsics.checkNotNullParameter(managerFunctions, "managerFunctions");
                String url = managerFunctions.getBaseUrl();
                // A null URL from ManagerFunctions fails here with a NullPointerException carrying
                // this message, so a null never reaches the caller.
                Objects.requireNonNull(url, "Cannot return null from a non-@Nullable @Provides method");
                return url;
            default:
                ProvidersModule providersModule1 = this.module;
                ManagerFunctions managerFunctions1 = (ManagerFunctions) this.managerFunctionsProvider.get();
                Objects.requireNonNull(providersModule1);
                Intrinsics.checkNotNullParameter(managerFunctions1, "managerFunctions");
                String url1 = managerFunctions1.getRoomsUrl();
                Objects.requireNonNull(url1, "Cannot return null from a non-@Nullable @Provides method");
                return url1;
        }
    }
}
