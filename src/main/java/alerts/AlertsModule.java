package alerts;

/**
 * Module of the object graph for notifications and the clock-in manager; its bindings are written out in the factories that take it.
 */
public final class AlertsModule {
}
