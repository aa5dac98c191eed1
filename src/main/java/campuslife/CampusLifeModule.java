package campuslife;

/**
 * Module of the object graph for dining and news; its bindings are written out in the factories that take it.
 */
public final class CampusLifeModule {
}
