/*
 * Builds an OkHttpClient whose first interceptor adds authentication. Id 0 (ProvidersModule) uses
 * an AuthTokenInterceptor and turns off all four timeouts, while id 1 (BadgesModule) uses an
 * AppSyncAuthInterceptor and keeps OkHttp's default timeouts. get() delegates to
 * createOkHttpClient(), so both entry points return a new, independent client on every call, made
 * from a fresh builder rather than from another client.
 */
package app.di.factory;

import com.localebro.okhttpprofiler.OkHttpProfilerInterceptor;
import javax.inject.Provider;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.realtime.AppSyncAuthInterceptor;
import auth.repository.AuthTokenInterceptor;
import badgesinjection.BadgesModule;

import okhttp3.OkHttpClient;

import kotlin.jvm.internal.Intrinsics;

public final class AuthClientFactory implements Provider {
    public final int factoryId;
    public final Object module;
    public final Provider authTokenInterceptorProvider;
    public final Provider profilerInterceptorProvider;

    public AuthClientFactory(ProvidersModule module, Provider authTokenInterceptorProvider, Provider profilerInterceptorProvider) {
        this.factoryId = 0;
        this.module = module;
        this.authTokenInterceptorProvider = authTokenInterceptorProvider;
        this.profilerInterceptorProvider = profilerInterceptorProvider;
    }

    public AuthClientFactory(BadgesModule module, Provider authTokenInterceptorProvider, Provider profilerInterceptorProvider) {
        this.factoryId = 1;
        this.module = module;
        this.authTokenInterceptorProvider = authTokenInterceptorProvider;
        this.profilerInterceptorProvider = profilerInterceptorProvider;
    }

    /**
     * Can be called directly as well as through get(); the branch taken depends only on factoryId,
     * which is fixed at construction.
     */
    public OkHttpClient createOkHttpClient() {
        switch (this.factoryId) {
            case 0:
                ProvidersModule providersModule = (ProvidersModule) this.module;
                AuthTokenInterceptor authTokenInterceptor = (AuthTokenInterceptor) this.authTokenInterceptorProvider.get();
                OkHttpProfilerInterceptor profilerInterceptor = (OkHttpProfilerInterceptor) this.profilerInterceptorProvider.get();
                Objects.requireNonNull(providersModule);
                Intrinsics.checkNotNullParameter(authTokenInterceptor, "authTokenInterceptor");
                Intrinsics.checkNotNullParameter(profilerInterceptor, "profilerInterceptor");
                // A fresh builder rather than newBuilder() on a shared client, so this client gets
                // its own connection pool and none of another client's interceptors.
                OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
                okHttpBuilder.addInterceptor(authTokenInterceptor);
                // In OkHttp a timeout of zero means no timeout, so connect, read, write and the
                // whole call can wait indefinitely. These four lines replace the library defaults
                // of 10 seconds each for connect, read and write.
                okHttpBuilder.connectTimeout(0L, TimeUnit.SECONDS);
                okHttpBuilder.readTimeout(0L, TimeUnit.SECONDS);
                okHttpBuilder.writeTimeout(0L, TimeUnit.SECONDS);
                okHttpBuilder.callTimeout(0L, TimeUnit.SECONDS);
                return okHttpBuilder.build();
            default:
                BadgesModule badgesModule = (BadgesModule) this.module;
                AppSyncAuthInterceptor badgesInterceptor = (AppSyncAuthInterceptor) this.authTokenInterceptorProvider.get();
                OkHttpProfilerInterceptor profilerInterceptorBadges = (OkHttpProfilerInterceptor) this.profilerInterceptorProvider.get();
                Objects.requireNonNull(badgesModule);
                Intrinsics.checkNotNullParameter(badgesInterceptor, "badgesInterceptor");
                Intrinsics.checkNotNullParameter(profilerInterceptorBadges, "profilerInterceptor");
                OkHttpClient.Builder badgesOkHttpBuilder = new OkHttpClient.Builder();
                // No timeouts are set on this builder, so the client keeps OkHttp's defaults.
                badgesOkHttpBuilder.addInterceptor(badgesInterceptor);
                return badgesOkHttpBuilder.build();
        }
    }

    @Override
    public Object get() {
        // Both cases make the same call, because createOkHttpClient() runs its own switch on
        // factoryId.
        switch (this.factoryId) {
            case 0:
                return this.createOkHttpClient();
            default:
                return this.createOkHttpClient();
        }
    }
}
