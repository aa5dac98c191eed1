package campus;

/**
 * Module of the object graph for calendar, forms, rooms info and the default config; its bindings are written out in the factories that take it.
 */
public final class CampusModule {
}
