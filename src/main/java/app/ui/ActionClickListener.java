package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.branelor.solonia.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import wardpicker.WardFilterDialog;
import wards.WardInfo;

/**
 * One listener class serves two buttons, chosen by the kind passed in. Kind 0 opens settings
 * navigation; any other value opens the ward picker.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final SettingsFragment2 fragment;
    public final int DEFAULT_CONSTANT;

    public ActionClickListener(SettingsFragment2 settingsFragment2, int kind) {
        this.fragment = settingsFragment2;
        this.DEFAULT_CONSTANT = kind;
    }

    @Override
    public final void onClick(View view) {
        // Every value other than 0 falls to the ward-picker branch, so a new kind needs its own
        // case here.
        switch (DEFAULT_CONSTANT) {
            case 0: {

                SettingsFragment2 settingsFragment = this.fragment;
                int constant = SettingsFragment2.DEFAULT_CONSTANT;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // Navigates to the settings graph with no arguments, options or extras.
                NavHostFragment.findNavController(settingsFragment).navigate(R.id.settings_nav_graph, null, null, null);
                break;
            }
            default: {

                SettingsFragment2 settingsFragment2 = this.fragment;
                int constant = SettingsFragment2.DEFAULT_CONSTANT;
                Intrinsics.checkNotNullParameter(settingsFragment2, "this$0");
                // The picker opens only when a ward is already selected and that ward has a
                // non-null id. Otherwise the click does nothing.
                WardInfo wardInfo = settingsFragment2.getViewModel().selectedWard.getValue();
                if (wardInfo != null) {
                    String str = wardInfo.id;
                    if (str != null) {
                        FragmentManager fragmentManager = settingsFragment2.getChildFragmentManager();
                        // The ward list can be null here, and the check below then throws with the
                        // name "wards" before any dialog is built.
                        List<WardInfo> list = settingsFragment2.getViewModel().wards.getValue();
                        FilterCallback callback = new FilterCallback(settingsFragment2);
                        Intrinsics.checkNotNullParameter(list, "wards");
                        // The fields are set before show so the dialog has its list, its current
                        // selection and its callback when it is shown.
                        WardFilterDialog dialog = new WardFilterDialog();
                        dialog.wards = list;
                        dialog.selectedWardId = str;
                        dialog.onWardSelected = callback;
                        dialog.show(fragmentManager, "javaClass");
                    }
                }
                break;
            }
        }
    }
}
