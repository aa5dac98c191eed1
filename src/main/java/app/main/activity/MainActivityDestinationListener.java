package app.main.activity;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.branelor.app.main.activity.MainActivity;
import com.branelor.solonia.R;

import databinding.MainActivityBinding;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityDestinationListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public MainActivityDestinationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
        MainActivity mainActivity = this.activity;
        int navOptions = MainActivity.NO_OP_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(destination, "destination");
        ((MainActivityBinding) mainActivity.getBinding()).navigationContainer.setVisibility(mainActivity.allFragmentIds.contains(Integer.valueOf(destination.getId())) ? 0 : 8);
        if (destination.getId() == R.id.loginFragment) {
            ((MainActivityBinding) mainActivity.getBinding()).toolbar.setVisibility(8);
            ((MainActivityBinding) mainActivity.getBinding()).organizationSwitchText.setVisibility(8);
        } else {
            ((MainActivityBinding) mainActivity.getBinding()).toolbar.setVisibility(0);
        }
        if (destination.getId() == R.id.settingsFragment) {
            // Reaching settings through navigation pops the fragment shown on top, so the settings
            // screen is not covered by it.
            mainActivity.popTopFragment();
        }
    }
}
