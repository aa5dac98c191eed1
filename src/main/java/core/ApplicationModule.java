package core;

/**
 * Module of the object graph for the application scope, version, SKU and application API; its bindings are written out in the factories that take it.
 */
public final class ApplicationModule {
}
