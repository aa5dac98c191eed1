/*
 * Supplies a new FactoryProduct on every get(); Holder.INSTANCE is one shared instance of this
 * provider.
 */
package app.di.factories;

import javax.inject.Provider;

public final class FactoryProvider implements Provider {
    @Override
    public Object get() {
        return new FactoryProduct();
    }

    public static final class Holder {
        public static final FactoryProvider INSTANCE = new FactoryProvider();
    }
}
