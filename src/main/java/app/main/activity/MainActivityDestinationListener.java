/*
 * Keeps the main activity's chrome in step with navigation. On each destination change it shows
 * the navigation container only for ids found in allFragmentIds, hides the toolbar and
 * organization switch text on the login screen, and pops the top fragment whenever the settings
 * screen becomes current.
 */
package app.main.activity;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.branelor.app.main.activity.MainActivity;
import com.branelor.solonia.R;


public final class MainActivityDestinationListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public MainActivityDestinationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
        MainActivity mainActivity = this.activity;
        mainActivity.getBinding().navigationContainer.setVisibility(mainActivity.allFragmentIds.contains(Integer.valueOf(destination.getId())) ? View.VISIBLE : View.GONE);
        if (destination.getId() == R.id.loginFragment) {
            mainActivity.getBinding().toolbar.setVisibility(View.GONE);
            mainActivity.getBinding().organizationSwitchText.setVisibility(View.GONE);
        } else {
            // Leaving login restores only the toolbar; the organization switch text stays gone
            // until MainActivityObserver kind 1 sets its visibility again.
            mainActivity.getBinding().toolbar.setVisibility(View.VISIBLE);
        }
        if (destination.getId() == R.id.settingsFragment) {
            mainActivity.popTopFragment();
        }
    }
}
