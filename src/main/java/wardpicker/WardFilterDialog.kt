package wardpicker

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.branelor.solonia.R
import wards.WardInfo

/**
 * Picks one of the guardian's wards; the current one is checked, and the ward picked is handed
 * to onWardSelected.
 */
class WardFilterDialog : DialogFragment() {
    /**
     * Both must be set before the dialog is shown; they are not saved, so a dialog the system
     * recreates throws here.
     */
    lateinit var wards: List<WardInfo>

    lateinit var selectedWardId: String

    @JvmField
    var onWardSelected: ((WardInfo) -> Unit)? = null

    /**
     * A selectedWardId not in wards gives -1, and no item starts checked.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.choose_ward)
            .setSingleChoiceItems(
                wards.map { it.name }.toTypedArray(),
                wards.indexOfFirst { it.id == selectedWardId }
            ) { dialog, which ->
                onWardSelected?.invoke(wards[which])
                // Closes on the first pick; with no callback set it just closes.
                dialog.dismiss()
            }
            .create()
}
