/*
 * Handles clicks on the profile screen for one of two actions, chosen by kind. Kind 0 opens the
 * settings graph. Every other kind opens a ward filter dialog loaded with the view model's ward
 * list and the current ward, and the dialog reports a choice back through a callback built from
 * the same fragment.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.branelor.solonia.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import wardpicker.WardFilterDialog;
import wards.WardInfo;

public final class ActionClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final int kind;

    public ActionClickListener(ProfileFragment profileFragment, int kind) {
        this.fragment = profileFragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {

                ProfileFragment profileFragment = this.fragment;
                NavHostFragment.findNavController(profileFragment).navigate(R.id.settings_nav_graph, null, null, null);
                break;
            }
            default: {

                ProfileFragment profileFragment = this.fragment;
                // Nothing happens when no ward is selected or the selected ward has no id, so the
                // dialog always opens with a current selection.
                WardInfo wardInfo = profileFragment.getViewModel().selectedWard.getValue();
                if (wardInfo != null) {
                    String wardId = wardInfo.id;
                    if (wardId != null) {
                        FragmentManager fragmentManager = profileFragment.getChildFragmentManager();
                        List<WardInfo> wards = profileFragment.getViewModel().wards.getValue();
                        FilterCallback callback = new FilterCallback(profileFragment);
                        // Throws if the ward list live data holds no value yet. This runs before
                        // the dialog is created, so no dialog is shown in that case.
                        Intrinsics.checkNotNullParameter(wards, "wards");
                        // The fields are set before show so the dialog has its list, its current
                        // selection and its callback when it is shown.
                        WardFilterDialog dialog = new WardFilterDialog();
                        dialog.wards = wards;
                        dialog.selectedWardId = wardId;
                        dialog.onWardSelected = callback;
                        dialog.show(fragmentManager, "javaClass");
                    }
                }
                break;
            }
        }
    }
}
