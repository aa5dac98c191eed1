package classlist;

/**
 * Module of the object graph for the class list; its bindings are written out in the factories that take it.
 */
public final class ClassListModule {
}
