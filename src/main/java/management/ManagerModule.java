package management;

/**
 * Module of the object graph for the manager functions; its bindings are written out in the factories that take it.
 */
public final class ManagerModule {
}
