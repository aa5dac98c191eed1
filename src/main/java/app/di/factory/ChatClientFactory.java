/*
 * Provides either a chat OkHttpClient or a chat Retrofit instance, chosen by factoryId. Id 0
 * (ProvidersModule) starts from an injected base client and adds the ward header and chucker
 * interceptors. Id 1 (ChatModule) builds a Retrofit with a base URL, a Gson converter and its own
 * client that carries only the auth token interceptor. The four Provider fields are positional
 * slots; under id 1 they carry the URL, the converter factory, the auth token interceptor and the
 * profiler interceptor, not what their names say. Each get() call builds a new object.
 */
package app.di.factory;

import com.localebro.okhttpprofiler.OkHttpProfilerInterceptor;
import javax.inject.Provider;
import retrofit2.converter.gson.GsonConverterFactory;
import java.util.Objects;

import auth.repository.AuthTokenInterceptor;
import chatinjection.ChatModule;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

import app.network.interceptors.WardHeaderInterceptor;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

public final class ChatClientFactory implements Provider {
    public final int factoryId;
    /**
     * Either a ProvidersModule or a ChatModule; the constructor pairs it with the matching id.
     */
    public final Object module;
    public final Provider okHttpClientProvider;
    public final Provider interceptorProvider;
    public final Provider profilerInterceptorProvider;
    public final Provider chuckerInterceptorProvider;

    public ChatClientFactory(ProvidersModule module, Provider okHttpClientProvider, Provider interceptorProvider, Provider profilerInterceptorProvider, Provider chuckerInterceptorProvider) {
        this.factoryId = 0;
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.interceptorProvider = interceptorProvider;
        this.profilerInterceptorProvider = profilerInterceptorProvider;
        this.chuckerInterceptorProvider = chuckerInterceptorProvider;
    }

    public ChatClientFactory(ChatModule module, Provider okHttpClientProvider, Provider interceptorProvider, Provider profilerInterceptorProvider, Provider chuckerInterceptorProvider) {
        this.factoryId = 1;
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.interceptorProvider = interceptorProvider;
        this.profilerInterceptorProvider = profilerInterceptorProvider;
        this.chuckerInterceptorProvider = chuckerInterceptorProvider;
    }

    @Override
    public Object get() {
        switch (this.factoryId) {
            case 0:
                ProvidersModule providersModule = (ProvidersModule) this.module;
                OkHttpClient okHttpClient = (OkHttpClient) this.okHttpClientProvider.get();
                WardHeaderInterceptor interceptor = (WardHeaderInterceptor) this.interceptorProvider.get();
                OkHttpProfilerInterceptor profilerInterceptor = (OkHttpProfilerInterceptor) this.profilerInterceptorProvider.get();
                Interceptor chuckerInterceptor = (Interceptor) this.chuckerInterceptorProvider.get();
                Objects.requireNonNull(providersModule);
                Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
                Intrinsics.checkNotNullParameter(interceptor, "interceptor");
                Intrinsics.checkNotNullParameter(profilerInterceptor, "profilerInterceptor");
                Intrinsics.checkNotNullParameter(chuckerInterceptor, "chuckerInterceptor");
                // newBuilder() keeps the base client's existing interceptors and settings;
                // addInterceptor appends the two below after any interceptors it already has.
                OkHttpClient.Builder okHttpBuilderChat = okHttpClient.newBuilder();
                // Ward header is added before chucker, as in ApiInterceptorFactory, so the logged
                // request carries the ward header.
                okHttpBuilderChat.addInterceptor(interceptor);
                okHttpBuilderChat.addInterceptor(chuckerInterceptor);
                return okHttpBuilderChat.build();
            default:
                ChatModule chatModule = (ChatModule) this.module;
                // Under id 1 this slot yields the base URL String, not a client.
                String url = (String) this.okHttpClientProvider.get();
                GsonConverterFactory gsonConverterFactory = (GsonConverterFactory) this.interceptorProvider.get();
                AuthTokenInterceptor authTokenInterceptor = (AuthTokenInterceptor) this.profilerInterceptorProvider.get();
                OkHttpProfilerInterceptor profilerInterceptor1 = (OkHttpProfilerInterceptor) this.chuckerInterceptorProvider.get();
                Objects.requireNonNull(chatModule);
                Intrinsics.checkNotNullParameter(url, "url");
                Intrinsics.checkNotNullParameter(gsonConverterFactory, "gsonConverterFactory");
                Intrinsics.checkNotNullParameter(authTokenInterceptor, "authTokenInterceptor");
                Intrinsics.checkNotNullParameter(profilerInterceptor1, "profilerInterceptor");
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                // Retrofit's baseUrl(String) throws IllegalArgumentException for a URL it cannot
                // parse or whose path does not end in a slash.
                retrofitBuilder.baseUrl(url);
                retrofitBuilder.addConverterFactory(gsonConverterFactory);
                // This client starts from a fresh builder, so it shares nothing with the id 0
                // client; only the auth token interceptor is added.
                OkHttpClient.Builder  authOkHttpBuilder = new OkHttpClient.Builder();
                authOkHttpBuilder.addInterceptor(authTokenInterceptor);

                retrofitBuilder.client(authOkHttpBuilder.build());
                // build() throws IllegalStateException when no base URL is set; here baseUrl has
                // always run by this point.
                return retrofitBuilder.build();
        }
    }
}
