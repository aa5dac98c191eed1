/*
 * Supplies a new ProviderProduct on every get(); Holder.INSTANCE is one shared provider instance.
 */
package app.di.providers;

import javax.inject.Provider;

public final class ProviderImpl implements Provider {
    @Override
    public Object get() {
        return new ProviderProduct();
    }

    public static final class Holder {
        public static final ProviderImpl INSTANCE = new ProviderImpl();
    }
}
