package injection;

import android.app.Application;

import java.util.Objects;

import app.injection.AppComponent;

/**
 * Entry of the object graph: BlackHatApplication builds it with its application and injects
 * itself. The graph is app.injection.AppComponent.
 */
public final class DaggerAppComponent {
  /**
   * Not instantiable; every graph starts from builder().
   */
  private DaggerAppComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private Application application;

    private Builder() {
    }

    public Builder application(Application application) {
      // A null application fails here at once, so the check in build() only catches a builder
      // whose application() was never called.
      this.application = Objects.requireNonNull(application);
      return this;
    }

    public AppComponent build() {
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new AppComponent(application);
    }
  }
}
