package dashboard;

/**
 * Module of the object graph for home and athletics; its bindings are written out in the factories that take it.
 */
public final class DashboardModule {
}
