/*
 * Supplies stateless networking helpers that need no injected dependencies; each get() call
 * creates a new instance instead of returning a shared one.
 */
package app.di.factory;

import javax.inject.Provider;
import java.util.Objects;

import app.network.interceptors.UrlPlaceholderInterceptor;
import com.google.gson.Gson;
import com.localebro.okhttpprofiler.OkHttpProfilerInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provider whose factoryId picks the product: 0 yields the Gson converter factory, 1 the profiler interceptor, and any other id a
 * UrlPlaceholderInterceptor.
 */
public final class ClientFactory implements Provider {
    public final int factoryId;
    public final ProvidersModule module;

    /**
     * Every branch stores the module the same way; the id is kept for get(), where any id other
     * than 0 or 1 falls through to the placeholder interceptor.
     */
    public ClientFactory(ProvidersModule module, int factoryId) {
        this.factoryId = factoryId;
        switch (factoryId) {
            case 0:
            default:
                this.module = module;
                break;
            case 1:
                this.module = module;
                break;
            case 2:
                this.module = module;
                break;
        }
    }

    @Override
    public Object get() {
        switch (factoryId)
        {
            case 0:
                ProvidersModule providersModule = this.module;
                Objects.requireNonNull(providersModule);
                // A Gson with default settings, so the converter uses Gson's standard field naming
                // and null handling.
                Gson gson = new Gson();
                return GsonConverterFactory.create(gson);
            case 1:
                ProvidersModule providersModule1 = this.module;
                Objects.requireNonNull(providersModule1);
                return new OkHttpProfilerInterceptor();
        }

        // Reached for id 2 and for any id that is neither 0 nor 1, negative ids included.
        ProvidersModule providersModule2 = this.module;
        Objects.requireNonNull(providersModule2);
        return new UrlPlaceholderInterceptor();
    }
}
