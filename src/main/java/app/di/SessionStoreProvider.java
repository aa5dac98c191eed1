/*
 * Hands out a new SessionStore on each get() call, with Holder.INSTANCE as the one shared provider
 * object.
 */
package app.di;

import javax.inject.Provider;

public final class SessionStoreProvider implements Provider {

    public static final class Holder {
        public static final SessionStoreProvider INSTANCE = new SessionStoreProvider();

    }

    @Override
    public Object get() {
        return new SessionStore();
    }
}
