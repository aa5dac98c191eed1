/*
 * Declares a final class with no fields, methods or explicit constructor.
 */
package app.injection;

public final class HolderFactoryUtil {}
