package app.di.factory;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.realtime.AppSyncAuthInterceptor;
import auth.repository.AuthTokenInterceptor;
import badgesinjection.BadgesModule;

import no.b0_2;

import rl.i_2;

/**
 * Builds OkHttp clients. Id 0 comes from ProvidersModule with an auth-token client, and id 1 from
 * BadgesModule with a badges client. The profiler interceptor is null-checked in both but never
 * added.
 */
public final class AuthClientFactory implements el.a_2 {
    public final int factoryId;
    public final Object module;
    public final el.a_2 authTokenInterceptorProvider;
    public final el.a_2 profilerInterceptorProvider;

    public AuthClientFactory(ProvidersModule module, el.a_2 authTokenInterceptorProvider, el.a_2 profilerInterceptorProvider) {
        this.factoryId = 0;
        this.module = module;
        this.authTokenInterceptorProvider = authTokenInterceptorProvider;
        this.profilerInterceptorProvider = profilerInterceptorProvider;
    }

    public AuthClientFactory(BadgesModule module, el.a_2 authTokenInterceptorProvider, el.a_2 profilerInterceptorProvider) {
        this.factoryId = 1;
        this.module = module;
        this.authTokenInterceptorProvider = authTokenInterceptorProvider;
        this.profilerInterceptorProvider = profilerInterceptorProvider;
    }

    /**
     * Each call builds a new client, so callers that need sharing must scope it themselves.
     */
    public b0_2 createOkHttpClient() {
        switch (this.factoryId) {
            case 0:
                ProvidersModule providersModule = (ProvidersModule) this.module;
                AuthTokenInterceptor authTokenInterceptor = (AuthTokenInterceptor) this.authTokenInterceptorProvider.get();
                wk.a_2 profilerInterceptor = (wk.a_2) this.profilerInterceptorProvider.get();
                Objects.requireNonNull(providersModule);
                i_2.e(authTokenInterceptor, "authTokenInterceptor");
                i_2.e(profilerInterceptor, "profilerInterceptor");
                b0_2.a_2 okHttpBuilder = new b0_2.a_2();
                okHttpBuilder.a(authTokenInterceptor);
                TimeUnit unit = TimeUnit.SECONDS;
                i_2.e(unit, "unit");
                // All four timeouts are set to 0 seconds. In OkHttp's convention, zero means no
                // timeout, so slow auth calls can block indefinitely.
                okHttpBuilder.x = oo.c_2.b("timeout", 0L, unit);
                okHttpBuilder.y = oo.c_2.b("timeout", 0L, unit);
                okHttpBuilder.z = oo.c_2.b("timeout", 0L, unit);
                okHttpBuilder.w = oo.c_2.b("timeout", 0L, unit);
                return new b0_2(okHttpBuilder);
            // Any id other than 0 takes the badges path, which only the BadgesModule constructor
            // sets.
            default:
                BadgesModule badgesModule = (BadgesModule) this.module;
                AppSyncAuthInterceptor badgesInterceptor = (AppSyncAuthInterceptor) this.authTokenInterceptorProvider.get();
                wk.a_2 profilerInterceptorBadges = (wk.a_2) this.profilerInterceptorProvider.get();
                Objects.requireNonNull(badgesModule);
                i_2.e(badgesInterceptor, "badgesInterceptor");
                i_2.e(profilerInterceptorBadges, "profilerInterceptor");
                b0_2.a_2 okHttpBuilder2 = new b0_2.a_2();
                okHttpBuilder2.a(badgesInterceptor);
                return new b0_2(okHttpBuilder2);
        }
    }

    @Override
    public Object get() {
        // Both branches delegate to the same method, which switches on the id itself.
        switch (this.factoryId) {
            case 0:
                return this.createOkHttpClient();
            default:
                return this.createOkHttpClient();
        }
    }
}
