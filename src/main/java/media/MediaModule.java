package media;

/**
 * Module of the object graph for the class streams; its bindings are written out in the factories that take it.
 */
public final class MediaModule {
}
