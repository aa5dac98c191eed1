package inject;

/** The provider type of the first commit's injection classes: javax.inject.Provider by another name. */
public interface InstanceProvider<T> extends javax.inject.Provider<T> {
}
