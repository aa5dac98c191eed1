package el;

/** The provider type of the first commit's injector providers: javax.inject.Provider by another name. */
public interface a_2<T> extends javax.inject.Provider<T> {
}
