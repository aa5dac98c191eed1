package chatinjection;

/**
 * Module of the object graph for the rooms chat Retrofit; its bindings are written out in the factories that take it.
 */
public final class ChatModule {
}
