package app.main.activity;

import com.branelor.app.main.activity.RoomsNavigation;

public final class MainActivityProvider implements el.a_2 {

    /**
     * Holds one shared provider instance, created when the holder class is first loaded.
     */
    public static final class SingletonHolder {
        public static final MainActivityProvider INSTANCE = new MainActivityProvider();
    }

    @Override
    public Object get() {
        // Each call still returns a new RoomsNavigation.
        return new RoomsNavigation();
    }
}
