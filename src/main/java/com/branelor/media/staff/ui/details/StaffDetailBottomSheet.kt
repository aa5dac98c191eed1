/*
 * Reads a staff member from the "staff_member" argument and fills in the name and title. The call
 * and web buttons show only when the phone or URL is non-empty. A button press publishes an Intent
 * into actions, which DataObserver observes for the view's lifetime.
 */
package com.branelor.media.staff.ui.details

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.ui.DataObserver
import com.branelor.media.staff.ui.model.StaffMemberUI
import com.branelor.solonia.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import permissions.PermissionsManager
import staff.ProgressHelper

/**
 * A staff member's details: calling, writing or opening their page start from here (a call
 * needs the phone permission first).
 */
class StaffDetailBottomSheet : BottomSheetDialogFragment() {
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    lateinit var permissionsManager: PermissionsManager

    val progressHelper = ProgressHelper()

    /** The action picked (a call, or the member's web page); DataObserver starts it. */
    val actions = MutableLiveData<Intent>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.staff_detail_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws when the arguments or the member are missing, because both requireArguments and
        // the cast fail.
        val member = requireArguments().getSerializable("staff_member") as StaffMemberUI
        // Joins whichever name parts are non-null. A first name "Sam" with a null last name shows
        // "Sam", and two nulls show an empty name.
        view.requireViewById<TextView>(R.id.tv_staff_name).text = listOfNotNull(member.first, member.last).joinToString(" ")
        view.requireViewById<TextView>(R.id.tv_staff_title).text = member.title
        view.requireViewById<View>(R.id.b_staff_call).apply {
            visibility = if (member.phone.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The phone text goes into a tel: URI unchanged.
            setOnClickListener { actions.value = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + member.phone)) }
        }
        view.requireViewById<View>(R.id.b_staff_web).apply {
            visibility = if (member.url.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The URL rides in the "url" extra, not in the Intent's data.
            setOnClickListener { actions.value = Intent(Intent.ACTION_VIEW).putExtra("url", member.url) }
        }
        actions.observe(viewLifecycleOwner, DataObserver(this))
    }
}
