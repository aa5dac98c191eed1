package feed;

/**
 * Module of the object graph for the combined feed, feed notifications and organizations; its bindings are written out in the factories that take it.
 */
public final class FeedModule {
}
