package app.di.factory;

import java.util.Objects;

import auth.repository.AuthTokenInterceptor;
import chatinjection.ChatModule;

import no.b0_2;
import no.y_2;

import app.network.interceptors.WardHeaderInterceptor;

import rl.i_2;

import retrofit2.Retrofit;

/**
 * Id 0 wraps a base OkHttp client for chat, and id 1 builds the chat Retrofit. In mode 1 the
 * providers mean URL, converter factory, auth interceptor and profiler, in that order.
 */
public final class ChatClientFactory implements el.a_2 {
    public final int factoryId;
    public final Object module;
    public final el.a_2 okHttpClientProvider;
    public final el.a_2 interceptorProvider;
    public final el.a_2 profilerInterceptorProvider;
    public final el.a_2 chuckerInterceptorProvider;

    public ChatClientFactory(ProvidersModule module, el.a_2 okHttpClientProvider, el.a_2 interceptorProvider, el.a_2 profilerInterceptorProvider, el.a_2 chuckerInterceptorProvider) {
        this.factoryId = 0;
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.interceptorProvider = interceptorProvider;
        this.profilerInterceptorProvider = profilerInterceptorProvider;
        this.chuckerInterceptorProvider = chuckerInterceptorProvider;
    }

    public ChatClientFactory(ChatModule module, el.a_2 okHttpClientProvider, el.a_2 interceptorProvider, el.a_2 profilerInterceptorProvider, el.a_2 chuckerInterceptorProvider) {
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
                b0_2 okHttpClient = (b0_2) this.okHttpClientProvider.get();
                WardHeaderInterceptor interceptor = (WardHeaderInterceptor) this.interceptorProvider.get();
                wk.a_2 profilerInterceptor = (wk.a_2) this.profilerInterceptorProvider.get();
                y_2 chuckerInterceptor = (y_2) this.chuckerInterceptorProvider.get();
                Objects.requireNonNull(providersModule);
                i_2.e(okHttpClient, "okHttpClient");
                i_2.e(interceptor, "interceptor");
                i_2.e(profilerInterceptor, "profilerInterceptor");
                i_2.e(chuckerInterceptor, "chuckerInterceptor");
                b0_2.a_2 okHttpBuilderChat = okHttpClient.e();
                // Here chucker is added before the ward header, which is the reverse of
                // ApiInterceptorFactory, so the logged request lacks the ward header.
                okHttpBuilderChat.a(chuckerInterceptor);
                okHttpBuilderChat.a(interceptor);
                return new b0_2(okHttpBuilderChat);
            default:
                ChatModule chatModule = (ChatModule) this.module;
                String url = (String) this.okHttpClientProvider.get();
                jp.a_2 gsonConverterFactory = (jp.a_2) this.interceptorProvider.get();
                AuthTokenInterceptor authTokenInterceptor = (AuthTokenInterceptor) this.profilerInterceptorProvider.get();
                wk.a_2 profilerInterceptor1 = (wk.a_2) this.chuckerInterceptorProvider.get();
                Objects.requireNonNull(chatModule);
                i_2.e(url, "url");
                i_2.e(gsonConverterFactory, "gsonConverterFactory");
                i_2.e(authTokenInterceptor, "authTokenInterceptor");
                i_2.e(profilerInterceptor1, "profilerInterceptor");
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.baseUrl(url);
                retrofitBuilder.d.add(gsonConverterFactory);
                // Mode 1 ignores any shared client and builds a fresh one carrying only the auth
                // interceptor. The profiler is null-checked but not added, and no timeouts are
                // set.
                b0_2.a_2  okHttpBuilderProfiler = new b0_2.a_2();
                okHttpBuilderProfiler.a(authTokenInterceptor);

                retrofitBuilder.b = new b0_2(okHttpBuilderProfiler);
                return retrofitBuilder.build();
        }
    }
}
