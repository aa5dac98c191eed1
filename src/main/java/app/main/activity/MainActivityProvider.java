/*
 * Supplies a new RoomsNavigation on every get call, while SingletonHolder shares the provider
 * itself and not its products.
 */
package app.main.activity;

import com.branelor.app.main.activity.RoomsNavigation;

import javax.inject.Provider;

public final class MainActivityProvider implements Provider {

    public static final class SingletonHolder {
        public static final MainActivityProvider INSTANCE = new MainActivityProvider();
    }

    @Override
    public Object get() {
        return new RoomsNavigation();
    }
}
