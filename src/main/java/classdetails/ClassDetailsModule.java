package classdetails;

/**
 * Module of the object graph for class info; its bindings are written out in the factories that take it.
 */
public final class ClassDetailsModule {
}
