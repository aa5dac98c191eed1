/*
 * Supplies a newly constructed Service on every get call, while Holder keeps one shared factory.
 */
package app.di;

import javax.inject.Provider;

public final class ServiceFactory implements Provider {
  @Override
  public Object get() {
    return new Service();
  }

  public static final class Holder {
    public static final ServiceFactory INSTANCE = new ServiceFactory();
  }
}
