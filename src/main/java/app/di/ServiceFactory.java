package app.di;

/**
 * Each get() builds a new Service, so callers never share one instance.
 */
public final class ServiceFactory implements el.a_2 {
  @Override
  public Object get() {
    return new Service();
  }

  public static final class Holder {
    public static final ServiceFactory INSTANCE = new ServiceFactory();
  }
}
