package badgesinjection;

/**
 * Module of the object graph for the badge service: its URL, client and repository; its bindings are written out in the factories that take it.
 */
public final class BadgesModule {
}
