package layout;

/**
 * Module of the object graph for the layout preference; its bindings are written out in the factories that take it.
 */
public final class LayoutModule {
}
