package content;

/**
 * Module of the object graph for live feed, pages and staff; its bindings are written out in the factories that take it.
 */
public final class ContentModule {
}
