package app.di2;

import inject.InstanceProvider;

/**
 * Despite the holder, get() builds a new SessionStore on every call.
 */
public final class SingletonProvider implements InstanceProvider {

    public static final class Holder {
        public static final SingletonProvider INSTANCE = new SingletonProvider();

    }

    @Override
    public Object get() {
        return new SessionStore();
    }
}
