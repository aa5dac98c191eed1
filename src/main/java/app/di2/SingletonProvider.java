package app.di2;

import javax.inject.Provider;

/**
 * Despite the holder, get() builds a new SessionStore on every call.
 */
public final class SingletonProvider implements Provider {

    public static final class Holder {
        public static final SingletonProvider INSTANCE = new SingletonProvider();

    }

    @Override
    public Object get() {
        return new SessionStore();
    }
}
