package app.di.factory;

import java.util.Objects;

import app.badges.ApolloClientProvider;
import app.badges.BadgeRepositoryImpl;
import app.network.interceptors.WardHeaderInterceptor;
import app.realtime.AppSyncRealtimeConfig;
import auth.repository.AuthRepository;
import authentication.AppAuthenticator;
import badgesinjection.BadgesModule;
import mapping.BadgesMapper;

import no.b0_2;
import no.y_2;

import rl.i_2;

/**
 * Id 0 extends a base OkHttp client, and id 1 builds a BadgeRepositoryImpl. The provider fields
 * are reused: in badges mode they yield connector, auth repository, user id, realtime config and
 * mapper, in that order.
 */
public final class ApiInterceptorFactory implements el.a_2 {
    public final int factoryId;
    public final Object module;
    public final el.a_2 interceptorProvider;
    public final el.a_2 profilerInterceptorProvider;
    public final el.a_2 authenticatorProvider;
    public final el.a_2 chuckerInterceptorProvider;
    public final el.a_2 okHttpClientProvider;

    public ApiInterceptorFactory(ProvidersModule module, el.a_2 interceptorProvider, el.a_2 profilerInterceptorProvider, el.a_2 authenticatorProvider, el.a_2 chuckerInterceptorProvider, el.a_2 okHttpClientProvider) {
        this.factoryId = 0;
        this.module = module;
        this.interceptorProvider = interceptorProvider;
        this.profilerInterceptorProvider = profilerInterceptorProvider;
        this.authenticatorProvider = authenticatorProvider;
        this.chuckerInterceptorProvider = chuckerInterceptorProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public ApiInterceptorFactory(BadgesModule module, el.a_2 interceptorProvider, el.a_2 profilerInterceptorProvider, el.a_2 authenticatorProvider, el.a_2 chuckerInterceptorProvider, el.a_2 okHttpClientProvider) {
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
                wk.a_2 profilerInterceptor = (wk.a_2) this.profilerInterceptorProvider.get();
                AppAuthenticator authenticator = (AppAuthenticator) this.authenticatorProvider.get();
                y_2 chuckerInterceptor = (y_2) this.chuckerInterceptorProvider.get();
                b0_2 okHttpClient = (b0_2) this.okHttpClientProvider.get();
                Objects.requireNonNull(providersModule);
                i_2.e(interceptor, "interceptor");
                i_2.e(profilerInterceptor, "profilerInterceptor");
                i_2.e(authenticator, "authenticator");
                i_2.e(chuckerInterceptor, "chuckerInterceptor");
                i_2.e(okHttpClient, "okHttpClient");
                // e() copies the injected client's builder, so its existing setup carries over and
                // the base client is left as is.
                b0_2.a_2 okHttpBuilder = okHttpClient.e();
                // Setting the authenticator replaces any authenticator on the base client.
                okHttpBuilder.g = authenticator;
                // Ward header is added before the chucker interceptor, so the logged request
                // already carries the header.
                okHttpBuilder.a(interceptor);
                okHttpBuilder.a(chuckerInterceptor);
                return new b0_2(okHttpBuilder);
            default:
                BadgesModule badgesModule = (BadgesModule) this.module;
                ApolloClientProvider connector = (ApolloClientProvider) this.interceptorProvider.get();
                AuthRepository authRepository = (AuthRepository) this.profilerInterceptorProvider.get();
                // Unboxing throws NullPointerException if the provider returns null. No named
                // check runs for the user id.
                int userId = ((Integer)this.authenticatorProvider.get()).intValue();
                AppSyncRealtimeConfig badgesWebSocketFactory = (AppSyncRealtimeConfig) this.chuckerInterceptorProvider.get();
                BadgesMapper mapper = (BadgesMapper) this.okHttpClientProvider.get();
                Objects.requireNonNull(badgesModule);
                i_2.e(connector, "connector");
                i_2.e(authRepository, "authRepository");
                i_2.e(badgesWebSocketFactory, "badgesWebSocketFactory");
                i_2.e(mapper, "mapper");
                return new BadgeRepositoryImpl(connector, userId, authRepository, badgesWebSocketFactory, mapper);
        }
    }
}
