package coursework;

/**
 * Module of the object graph for documents, assignments, attachments and submissions; its bindings are written out in the factories that take it.
 */
public final class CourseworkModule {
}
