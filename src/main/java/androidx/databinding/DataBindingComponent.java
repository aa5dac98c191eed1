package androidx.databinding;

/**
 * The app's data-binding component, normally generated: no binding adapter of the app needs an
 * instance, so it has no members.
 */
public interface DataBindingComponent {
}
