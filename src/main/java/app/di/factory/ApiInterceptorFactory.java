/*
 * Supplies one of two objects, chosen by the factoryId that each constructor sets. Id 0
 * (ProvidersModule) starts from an injected base OkHttpClient and adds an authenticator and two
 * interceptors. Id 1 (BadgesModule) assembles a BadgeRepositoryImpl. The five Provider fields are
 * positional slots whose types change with the id, so their names fit id 0 only; under id 1 they
 * carry the connector, auth repository, user id, realtime config and mapper. Every get() call
 * reads fresh values from the providers and builds a new object, caching nothing.
 */
package app.di.factory;

import com.localebro.okhttpprofiler.OkHttpProfilerInterceptor;
import javax.inject.Provider;
import java.util.Objects;

import app.badges.ApolloClientProvider;
import app.badges.BadgeRepositoryImpl;
import app.network.interceptors.WardHeaderInterceptor;
import app.realtime.AppSyncRealtimeConfig;
import auth.repository.AuthRepository;
import authentication.AppAuthenticator;
import badgesinjection.BadgesModule;
import mapping.BadgesMapper;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

import kotlin.jvm.internal.Intrinsics;

public final class ApiInterceptorFactory implements Provider {
    /**
     * 0 selects the OkHttpClient branch of get(); 1, or any other value, falls to the badge
     * repository branch through default.
     */
    public final int factoryId;
    /**
     * Held as Object because it is either a ProvidersModule or a BadgesModule; get() casts it back
     * according to factoryId, and each constructor sets the two together.
     */
    public final Object module;
    public final Provider interceptorProvider;
    public final Provider profilerInterceptorProvider;
    public final Provider authenticatorProvider;
    public final Provider chuckerInterceptorProvider;
    public final Provider okHttpClientProvider;

    public ApiInterceptorFactory(ProvidersModule module, Provider interceptorProvider, Provider profilerInterceptorProvider, Provider authenticatorProvider, Provider chuckerInterceptorProvider, Provider okHttpClientProvider) {
        this.factoryId = 0;
        this.module = module;
        this.interceptorProvider = interceptorProvider;
        this.profilerInterceptorProvider = profilerInterceptorProvider;
        this.authenticatorProvider = authenticatorProvider;
        this.chuckerInterceptorProvider = chuckerInterceptorProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public ApiInterceptorFactory(BadgesModule module, Provider interceptorProvider, Provider profilerInterceptorProvider, Provider authenticatorProvider, Provider chuckerInterceptorProvider, Provider okHttpClientProvider) {
        this.factoryId = 1;
        this.module = module;
        this.interceptorProvider = interceptorProvider;
        this.profilerInterceptorProvider = profilerInterceptorProvider;
        this.authenticatorProvider = authenticatorProvider;
        this.chuckerInterceptorProvider = chuckerInterceptorProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Object get() {
        switch (this.factoryId) {
            case 0:
                ProvidersModule providersModule = (ProvidersModule) this.module;
                WardHeaderInterceptor interceptor = (WardHeaderInterceptor) this.interceptorProvider.get();
                OkHttpProfilerInterceptor profilerInterceptor = (OkHttpProfilerInterceptor) this.profilerInterceptorProvider.get();
                AppAuthenticator authenticator = (AppAuthenticator) this.authenticatorProvider.get();
                Interceptor chuckerInterceptor = (Interceptor) this.chuckerInterceptorProvider.get();
                OkHttpClient okHttpClient = (OkHttpClient) this.okHttpClientProvider.get();
                // The module is only null-checked here and is not otherwise used to build the
                // result.
                Objects.requireNonNull(providersModule);
                // Each checkNotNullParameter throws a NullPointerException naming the given label
                // if its provider returned null, before any builder work starts.
                Intrinsics.checkNotNullParameter(interceptor, "interceptor");
                Intrinsics.checkNotNullParameter(profilerInterceptor, "profilerInterceptor");
                Intrinsics.checkNotNullParameter(authenticator, "authenticator");
                Intrinsics.checkNotNullParameter(chuckerInterceptor, "chuckerInterceptor");
                Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
                // newBuilder() copies the injected client's builder, so its existing setup carries over and
                // the base client is left as is.
                OkHttpClient.Builder okHttpBuilder = okHttpClient.newBuilder();
                // OkHttp calls the authenticator when a response demands authentication (HTTP
                // 401), letting it return a retried request with credentials.
                okHttpBuilder.authenticator(authenticator);
                // Application interceptors run in the order added, so the ward header interceptor
                // handles the request before the chucker interceptor does.
                okHttpBuilder.addInterceptor(interceptor);
                okHttpBuilder.addInterceptor(chuckerInterceptor);
                // Clients derived through newBuilder() share the base client's connection pool and
                // dispatcher, even though each call returns a new client object.
                return okHttpBuilder.build();
            default:
                BadgesModule badgesModule = (BadgesModule) this.module;
                ApolloClientProvider connector = (ApolloClientProvider) this.interceptorProvider.get();
                AuthRepository authRepository = (AuthRepository) this.profilerInterceptorProvider.get();
                // The user id arrives boxed; intValue() unboxes it, so a null Integer throws
                // NullPointerException here, ahead of the named checks below.
                int userId = ((Integer)this.authenticatorProvider.get()).intValue();
                AppSyncRealtimeConfig badgesWebSocketFactory = (AppSyncRealtimeConfig) this.chuckerInterceptorProvider.get();
                BadgesMapper mapper = (BadgesMapper) this.okHttpClientProvider.get();
                Objects.requireNonNull(badgesModule);
                Intrinsics.checkNotNullParameter(connector, "connector");
                Intrinsics.checkNotNullParameter(authRepository, "authRepository");
                Intrinsics.checkNotNullParameter(badgesWebSocketFactory, "badgesWebSocketFactory");
                Intrinsics.checkNotNullParameter(mapper, "mapper");
                // userId is passed as a primitive in the second position, between the connector
                // and the auth repository.
                return new BadgeRepositoryImpl(connector, userId, authRepository, badgesWebSocketFactory, mapper);
        }
    }
}
