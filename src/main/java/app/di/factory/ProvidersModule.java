package app.di.factory;

/**
 * Module of the object graph for the OkHttp clients, interceptors, base URLs, Gson and Retrofit; its bindings are written out in the factories that take it.
 */
public final class ProvidersModule {
}
