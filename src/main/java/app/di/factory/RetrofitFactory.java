/*
 * Produces one of four networking objects, chosen by factoryId. Id 0 builds an OkHttpClient with a
 * URL placeholder interceptor and one more interceptor. Ids 1 and 2 build a plain Retrofit from a
 * converter, a URL and a client. Id 3, set only by the FormsModule constructor, builds the forms
 * API service. The three Provider slots carry different types for each id. For id 3 the base URL
 * comes from shared preferences with a fixed default, and a JSON:API converter is registered ahead
 * of Gson.
 */
package app.di.factory;

import com.localebro.okhttpprofiler.OkHttpProfilerInterceptor;
import javax.inject.Provider;
import retrofit2.converter.gson.GsonConverterFactory;
import app.network.interceptors.UrlPlaceholderInterceptor;
import com.branelor.media.forms_v2.provider.repository.models.FormElementDTO;
import com.branelor.media.forms_v2.provider.repository.models.FormsResponseDTO;
import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory;

import formsapi.FormsV2API;
import formsinjection.FormsModule;

import java.util.Objects;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

import common.SharedPreferencesManager;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Provider {
    public final int factoryId;
    public final Object module;
    public final Provider interceptorProvider;
    public final Provider profilerInterceptorProvider;
    public final Provider chuckerInterceptorProvider;

    /**
     * Sets id 3, which matches no case in get(), so get() takes the forms path that follows the
     * switch.
     */
    public RetrofitFactory(FormsModule module, Provider interceptorProvider, Provider profilerInterceptorProvider, Provider chuckerInterceptorProvider) {
        factoryId = 3;
        this.module = module;
        this.interceptorProvider = interceptorProvider;
        this.profilerInterceptorProvider = profilerInterceptorProvider;
        this.chuckerInterceptorProvider = chuckerInterceptorProvider;
    }

    /**
     * Meant for ids 0 to 2; every branch stores the same values, so the id only steers get().
     */
    public RetrofitFactory(ProvidersModule module, Provider interceptorProvider, Provider profilerInterceptorProvider, Provider chuckerInterceptorProvider, int factoryId) {
        this.factoryId = factoryId;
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
            case 0:
                ProvidersModule providersModule = (ProvidersModule) this.module;
                UrlPlaceholderInterceptor sectionsRequestInterceptor = (UrlPlaceholderInterceptor) this.interceptorProvider.get();
                OkHttpProfilerInterceptor profilerInterceptor = (OkHttpProfilerInterceptor) this.profilerInterceptorProvider.get();
                Interceptor interceptor = (Interceptor) this.chuckerInterceptorProvider.get();
                Objects.requireNonNull(providersModule);
                Intrinsics.checkNotNullParameter(sectionsRequestInterceptor, "sectionsRequestInterceptor");
                Intrinsics.checkNotNullParameter(profilerInterceptor, "profilerInterceptor");
                Intrinsics.checkNotNullParameter(interceptor, "interceptor");
                // A fresh builder, so this client has only the two interceptors added below, and
                // the placeholder interceptor runs on each request before the third slot's
                // interceptor.
                OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
                okHttpBuilder.addInterceptor(sectionsRequestInterceptor);
                okHttpBuilder.addInterceptor(interceptor);
                return okHttpBuilder.build();
            case 1:
                // Ids 1 and 2 take the same path; the results differ only through the values their
                // providers supply.
                return this.buildRetrofit();
            case 2:
                return this.buildRetrofit();
        }
        FormsModule formsModule = (FormsModule) this.module;
        GsonConverterFactory gsonConverterFactory = (GsonConverterFactory) this.interceptorProvider.get();
        OkHttpClient okHttpClient = (OkHttpClient) this.profilerInterceptorProvider.get();
        SharedPreferencesManager sharedPreferencesManager = (SharedPreferencesManager) this.chuckerInterceptorProvider.get();
        Objects.requireNonNull(formsModule);
        Intrinsics.checkNotNullParameter(gsonConverterFactory, "gsonConverterFactory");
        Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        Intrinsics.checkNotNullParameter(sharedPreferencesManager, "sharedPreferencesManager");
        // Passing nulls for the factory and both contexts makes Jackson use its default
        // implementations for them.
        ObjectMapper resourceConverter = new ObjectMapper(null, null, null);
        Retrofit.Builder builder = new Retrofit.Builder();

        String baseURLDefault = "https://forms.services.example/";
        // Reads "forms_url" and falls back to the fixed default when the key is absent; the check
        // below turns a null result into an empty string.
        String baseURL = sharedPreferencesManager.preferences.getString("forms_url", baseURLDefault );
        if (baseURL == null) {
            baseURL = "";
        }
        // Reads the same key again with baseURL as the fallback; the first read already returned
        // that value, so the result matches unless the preference changes between the two reads.
        String formsUrl = sharedPreferencesManager.preferences.getString("forms_url", baseURL);
        builder.baseUrl(formsUrl != null ? formsUrl : "");
        JSONAPIConverterFactory jsonApiConverterFactory = new JSONAPIConverterFactory(resourceConverter, FormsResponseDTO.class, FormElementDTO.class);
        // Retrofit asks converter factories in the order they were added, so the JSON:API
        // converter for FormsResponseDTO and FormElementDTO gets the first chance, and Gson
        // handles the rest.
        builder.addConverterFactory(jsonApiConverterFactory);
        builder.addConverterFactory(gsonConverterFactory);
        builder.client(okHttpClient);
        // create() returns a proxy that implements FormsV2API; every get() builds a new Retrofit
        // and a new proxy.
        Object api = builder.build().create(FormsV2API.class);
        Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(FormsV2API::class.java)");

        return api;

    }

    /**
     * Reads interceptorProvider as the converter factory, profilerInterceptorProvider as the base
     * URL String and chuckerInterceptorProvider as the client, whatever their names suggest.
     */
    public Retrofit buildRetrofit() {
        GsonConverterFactory gsonConverterFactory = (GsonConverterFactory) this.interceptorProvider.get();
        String url = (String) this.profilerInterceptorProvider.get();
        OkHttpClient okHttpClient = (OkHttpClient) this.chuckerInterceptorProvider.get();
        ProvidersModule providersModule = (ProvidersModule) this.module;
        Objects.requireNonNull(providersModule);
        Intrinsics.checkNotNullParameter(gsonConverterFactory, "gsonConverterFactory");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(url);
        retrofitBuilder.addConverterFactory(gsonConverterFactory);
        retrofitBuilder.client(okHttpClient);
        return retrofitBuilder.build();
    }
}
