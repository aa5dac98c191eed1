package formsinjection;

/**
 * Module of the object graph for the forms API; its bindings are written out in the factories that take it.
 */
public final class FormsModule {
}
