package app.di.factory;

import app.network.interceptors.UrlPlaceholderInterceptor;
import com.branelor.media.forms_v2.provider.repository.models.FormElementDTO;
import com.branelor.media.forms_v2.provider.repository.models.FormsResponseDTO;
import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory;

import formsapi.FormsV2API;
import formsinjection.FormsModule;

import java.util.Objects;

import lf.o_2;

import no.b0_2;
import no.y_2;

import preferences.SharedPreferencesManager;

import rl.i_2;

import retrofit2.Retrofit;

/**
 * Provider with four modes. Ids 0 to 2 come from the ProvidersModule constructor, and 3 from the
 * FormsModule one. The three provider fields are reused with different meanings per mode, so their
 * names only fit mode 0.
 */
public final class RetrofitFactory implements el.a_2 {
    public final int factoryId;
    public final Object module;
    public final el.a_2 interceptorProvider;
    public final el.a_2 profilerInterceptorProvider;
    public final el.a_2 chuckerInterceptorProvider;

    /**
     * Forms mode: the providers supply the converter factory, the OkHttp client and the
     * SharedPreferencesManager, in that order.
     */
    public RetrofitFactory(FormsModule module, el.a_2 interceptorProvider, el.a_2 profilerInterceptorProvider, el.a_2 chuckerInterceptorProvider) {
        factoryId = 3;
        this.module = module;
        this.interceptorProvider = interceptorProvider;
        this.profilerInterceptorProvider = profilerInterceptorProvider;
        this.chuckerInterceptorProvider = chuckerInterceptorProvider;
    }

    public RetrofitFactory(ProvidersModule module, el.a_2 interceptorProvider, el.a_2 profilerInterceptorProvider, el.a_2 chuckerInterceptorProvider, int factoryId) {
        this.factoryId = factoryId;
        // All branches assign alike. An id above 3 passed here falls through get() into the forms
        // path and fails on the FormsModule cast.
        switch (factoryId) {
            case 0:
            default:
                this.module = module;
                this.interceptorProvider = interceptorProvider;
                this.profilerInterceptorProvider = profilerInterceptorProvider;
                this.chuckerInterceptorProvider = chuckerInterceptorProvider;
                break;
            case 1:
                this.module = module;
                this.interceptorProvider = interceptorProvider;
                this.profilerInterceptorProvider = profilerInterceptorProvider;
                this.chuckerInterceptorProvider = chuckerInterceptorProvider;
                break;
            case 2:
                this.module = module;
                this.interceptorProvider = interceptorProvider;
                this.profilerInterceptorProvider = profilerInterceptorProvider;
                this.chuckerInterceptorProvider = chuckerInterceptorProvider;
                break;
        }
    }

    @Override
    public Object get() {

        switch (factoryId)
        {
            // Mode 0 builds a fresh client with the placeholder interceptor before the second
            // interceptor, so URL rewriting runs first. The profiler interceptor is checked for
            // null but never added.
            case 0:
                ProvidersModule providersModule = (ProvidersModule) this.module;
                UrlPlaceholderInterceptor sectionsRequestInterceptor = (UrlPlaceholderInterceptor) this.interceptorProvider.get();
                wk.a_2 profilerInterceptor = (wk.a_2) this.profilerInterceptorProvider.get();
                y_2 interceptor = (y_2) this.chuckerInterceptorProvider.get();
                Objects.requireNonNull(providersModule);
                // These checks throw if a provider returned null, naming the parameter.
                i_2.e(sectionsRequestInterceptor, "sectionsRequestInterceptor");
                i_2.e(profilerInterceptor, "profilerInterceptor");
                i_2.e(interceptor, "interceptor");
                b0_2.a_2 okHttpBuilder = new b0_2.a_2();
                okHttpBuilder.a(sectionsRequestInterceptor);
                okHttpBuilder.a(interceptor);
                return new b0_2(okHttpBuilder);
            // Modes 1 and 2 build the same Retrofit. Which base URL they get depends only on what
            // the injected URL provider returns.
            case 1:
                return this.buildRetrofit();
            case 2:
                return this.buildRetrofit();
        }
        // Forms mode. The module is only null-checked.
        FormsModule formsModule = (FormsModule) this.module;
        jp.a_2 gsonConverterFactory = (jp.a_2) this.interceptorProvider.get();
        b0_2 okHttpClient = (b0_2) this.profilerInterceptorProvider.get();
        SharedPreferencesManager sharedPreferencesManager = (SharedPreferencesManager) this.chuckerInterceptorProvider.get();
        Objects.requireNonNull(formsModule);
        i_2.e(gsonConverterFactory, "gsonConverterFactory");
        i_2.e(okHttpClient, "okHttpClient");
        i_2.e(sharedPreferencesManager, "sharedPreferencesManager");
        o_2 resourceConverter = new o_2(null, null, null);
        Retrofit.Builder builder = new Retrofit.Builder();

        String baseURLDefault = "https://forms.services.example/";
        // The preference is read twice. The first read's result, or an empty string if that read
        // is null, becomes the default for the second read, so a stored "forms_url" always wins
        // over the built-in URL.
        String baseURL = sharedPreferencesManager.sharedPreferences.getString("forms_url", baseURLDefault );
        if (baseURL == null) {
            baseURL = "";
        }
        String formsUrl = sharedPreferencesManager.sharedPreferences.getString("forms_url", baseURL);
        // An empty base URL makes Retrofit's baseUrl throw, so a null result still fails at build
        // time.
        builder.baseUrl(formsUrl != null ? formsUrl : "");
        // The JSON:API converter is added before the Gson factory. Retrofit asks converters in
        // order, so the two DTO types are handled by JSON:API first.
        JSONAPIConverterFactory jsonApiConverterFactory = new JSONAPIConverterFactory(resourceConverter, FormsResponseDTO.class, FormElementDTO.class);
        builder.d.add(jsonApiConverterFactory);
        builder.d.add(gsonConverterFactory);
        builder.b = okHttpClient;
        Object api = builder.build().create(FormsV2API.class);
        i_2.d(api, "retrofit.create(FormsV2API::class.java)");

        return (FormsV2API) api;

    }

    /**
     * Shared by modes 1 and 2. Here the providers mean converter factory, base URL string and
     * OkHttp client, in that order.
     */
    public Retrofit buildRetrofit() {
        jp.a_2 gsonConverterFactory = (jp.a_2) this.interceptorProvider.get();
        String url = (String) this.profilerInterceptorProvider.get();
        b0_2 okHttpClient = (b0_2) this.chuckerInterceptorProvider.get();
        ProvidersModule providersModule = (ProvidersModule) this.module;
        Objects.requireNonNull(providersModule);
        i_2.e(gsonConverterFactory, "gsonConverterFactory");
        i_2.e(url, "url");
        i_2.e(okHttpClient, "okHttpClient");
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(url);
        retrofitBuilder.d.add(gsonConverterFactory);
        retrofitBuilder.b = okHttpClient;
        return retrofitBuilder.build();
    }
}
