package overload;

/**
 * Marker type: a null of this type picks one of the factory constructors that take the same module.
 */
public final class FourthOverload {
}
