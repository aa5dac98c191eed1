/*
 * Binds a SchoolsMenuViewModel to the schools menu layout with androidx data binding. Five
 * observed sources set bits in dirtyFlags: the showSchoolListing LiveData and four StateFlow
 * texts. setViewModel and the first pass set wider bits, and executeBindings turns the collected
 * bits into updates on only the affected views. When showSchoolListing is false, the action button
 * shows buttonText and the tap hint shows tooltipText; when true, the expanded texts are used
 * instead. Clicks on the action button come back through handle, which flips
 * mutableShowSchoolListing and so starts another pass.
 */
package ui.schoolsmenu

import android.graphics.Typeface
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import common.isTrue
import com.branelor.solonia.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.ui.click.ClickListener
import menu.SchoolsMenuViewModel
import app.ui.util.BindingAdapters
import io.alterac.blurkit.BlurLayout

/**
 * The 5 passed up matches the five local field ids 0-4 handled in onFieldChange. Slots are cast to
 * view types by fixed index, so these indexes must agree with viewsWithIds.
 */
open class SchoolsMenuBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    vararg bindings: Any?
) : SchoolsMenuFragmentBinding(
    bindingComponent,
    view,
    5,
    bindings[8] as FloatingActionButton?,
    bindings[0] as BlurLayout?,
    bindings[4] as ConstraintLayout?,
    bindings[6] as View?,
    bindings[3] as MaterialButton?,
    bindings[7] as RecyclerView?,
    bindings[2] as AppCompatImageButton?,
    bindings[1] as TextView?,
    bindings[5] as TextView?
), ClickListener.ClickHandler {

    /**
     * mapBindings scans the view tree into a 9-slot array, placing views with ids at the slots
     * given in viewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        *ViewDataBinding.mapBindings(bindingComponent, view, 9, null, viewsWithIds)
    )

    // 0x1-0x10: observed fields, 0x20: view model changed, 0x40: initial binding
    var dirtyFlags: Long = -1L
    /**
     * Created in init as ClickListener(this, 1), which calls back into handle. It is attached to
     * the action button only on the initial pass.
     */
    val callback: View.OnClickListener

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        var showSchoolListing: Boolean
        var showSchoolListingValue: Boolean?
        var isToolTipVisible = false
        var tooltipText: String?
        var buttonDescriptionText: String?
        val boundViewModel = viewModel

        // The bits are read and cleared under the lock. Changes that arrive during the pass set
        // fresh bits, which lead to another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        // 0x7f covers every source bit plus the view model and initial bits. Any change therefore
        // re-reads showSchoolListing and re-registers its LiveData in slot 1.
        if (dirtyFlags and 0x7fL != 0L) {
            val liveData = boundViewModel?.showSchoolListing
            updateLiveDataRegistration(1, liveData)
            showSchoolListingValue = liveData?.value
            showSchoolListing = ViewDataBinding.safeUnbox(showSchoolListingValue)
            // Each mask lists the bits one set of outputs depends on: 0x62 for the separator and
            // hint style, 0x6e for the button text, 0x73 for the hint text. A matching mask then
            // adds a branch bit for listing true or false: 0x100/0x80, 0x400/0x200 and
            // 0x1000/0x800. These bits decide which StateFlow gets read.
            if (dirtyFlags and 0x62L != 0L) {
                dirtyFlags = if (showSchoolListing) {
                    isToolTipVisible = showSchoolListing
                    dirtyFlags or 0x100L
                } else {
                    isToolTipVisible = showSchoolListing
                    dirtyFlags or 0x80L
                }
            }
            if (dirtyFlags and 0x6eL != 0L) {
                dirtyFlags = if (showSchoolListing) {
                    dirtyFlags or 0x400L
                } else {
                    dirtyFlags or 0x200L
                }
            }
            if (dirtyFlags and 0x73L != 0L) {
                dirtyFlags = if (showSchoolListing) {
                    dirtyFlags or 0x1000L
                } else {
                    dirtyFlags or 0x800L
                }
            }
        } else {
            showSchoolListingValue = null
            showSchoolListing = false
        }

        tooltipText = null
        // tooltipText is read and watched in slot 0 only when the listing is hidden in a 0x73
        // pass.
        if (dirtyFlags and 0x800L != 0L) {
            val stateFlow = boundViewModel?.tooltipText
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateFlow)
            tooltipText = stateFlow?.value
        }

        buttonDescriptionText = null
        // expandedButtonText is read and watched in slot 2 only when the listing is shown in a
        // 0x6e pass.
        if (dirtyFlags and 0x400L != 0L) {
            val stateFlow = boundViewModel?.expandedButtonText
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, stateFlow)
            buttonDescriptionText = stateFlow?.value
        }

        var buttonDescription: String? = null
        if (dirtyFlags and 0x200L != 0L) {
            val stateFlow = boundViewModel?.buttonText
            ViewDataBindingKtx.updateStateFlowRegistration(this, 3, stateFlow)
            buttonDescription = stateFlow?.value
        }

        var expandedTooltipText: String? = null
        if (dirtyFlags and 0x1000L != 0L) {
            val stateFlow = boundViewModel?.expandedTooltipText
            ViewDataBindingKtx.updateStateFlowRegistration(this, 4, stateFlow)
            expandedTooltipText = stateFlow?.value
        }

        // Worked case: a change to buttonText sets only 0x8. 0x8 and 0x6e is nonzero, so with the
        // listing false 0x200 is added, buttonText is read, and it becomes the button label. 0x8
        // and 0x62 is 0 and 0x8 and 0x73 is 0, so the separator and hint stay untouched.
        if (dirtyFlags and 0x6eL != 0L) {
            if (!showSchoolListing) {
                buttonDescriptionText = buttonDescription
            }
        } else {
            buttonDescriptionText = null
        }

        // With the listing shown, the expanded tooltip replaces the text read under 0x800.
        if (dirtyFlags and 0x73L != 0L) {
            if (showSchoolListing) {
                tooltipText = expandedTooltipText
            }
        } else {
            tooltipText = null
        }

        // The listener is attached only on the initial pass, not on every rebind.
        if ((dirtyFlags and 0x40L) != 0L) {
            this.actionButton.setOnClickListener(callback)
        }
        if (dirtyFlags and 0x6eL != 0L) {
            BindingAdapters.bindText(this.actionButton, buttonDescriptionText)
        }
        // The delayed transition starts before the visibility change so the separator fades
        // instead of jumping. The hint is set to bold or normal from isToolTipVisible, which
        // copies showSchoolListing.
        if (dirtyFlags and 0x62L != 0L) {
            val view: View? = this.listSeparator
            val transition =
                if (showSchoolListingValue.isTrue()) Fade(Fade.IN) else Fade(Fade.OUT)
            if (view != null) {
                TransitionManager.beginDelayedTransition(view.rootView as ViewGroup, transition)
                view.visibility = if (showSchoolListingValue.isTrue()) View.VISIBLE else View.GONE
            }
            val textView: TextView? = tvOnboardingTap
            if (textView != null) {
                val typefaceStyle = if (isToolTipVisible.isTrue()) Typeface.BOLD else Typeface.NORMAL
                textView.setTypeface(null, typefaceStyle)
            }
        }
        if (dirtyFlags and 0x73L != 0L) {
            BindingAdapters.bindText(this.tvOnboardingTap, tooltipText)
        }
    }

    /**
     * 0x40 is part of every mask, so this one bit makes the next pass rebind everything.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40L
        }
        requestRebind()
    }

    /**
     * Only variable id 37 is accepted. Any other id returns false and is left unbound.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != 37) return false
        setViewModel(variable as SchoolsMenuViewModel?)
        return true
    }

    /**
     * Bit 0x20 is part of every mask, so a new view model refreshes all outputs and re-registers
     * all observed sources.
     */
    override fun setViewModel(viewModel: SchoolsMenuViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x20L
        }
        notifyPropertyChanged(37)
        requestRebind()
    }

    /**
     * Local id n sets bit 1 shl n. The ids are 0 tooltipText, 1 showSchoolListing, 2
     * expandedButtonText, 3 buttonText, 4 expandedTooltipText. Only fieldId 0 counts as a change,
     * and returning true lets the base class schedule a rebind.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1L
                }
                return true
            }
            1 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x2L
                }
                return true
            }
            2 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x4L
                }
                return true
            }
            3 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x8L
                }
                return true
            }
            4 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x10L
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Requires the LiveData to hold a value. The !! throws NullPointerException when it is null.
     */
    final override fun handle(sourceId: Int, callbackArg: View?) {
        val viewModel = viewModel
        if (viewModel != null) {
            val data = viewModel.showSchoolListing
            if (data != null) {
                val currentState = data.value
                viewModel.mutableShowSchoolListing.value = !currentState!!
            }
        }
    }

    companion object {
        /**
         * Maps layout ids to slots 4-8 of the mapBindings array.
         */
        val viewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.cl_schools_menu_fragment, 4)
            put(R.id.tv_onboarding_tap, 5)
            put(R.id.listSeparator, 6)
            put(R.id.rv_schools_menu_fragment, 7)
            put(R.id.b_close, 8)
        }
    }

    /**
     * The tags are cleared, and the binding is stored under R.id.dataBinding so the view can find
     * it. Setting 0x40 replaces the -1 initial value before requestRebind schedules the first
     * executeBindings.
     */
    init {
        this.closeButton.setTag(null)
        this.actionButton.setTag(null)
        this.listSeparator.setTag(null)
        this.tvOnboardingTap.setTag(null)
        view.setTag(R.id.dataBinding, this)
        this.callback = ClickListener(this, 1)
        synchronized(this) {
            dirtyFlags = 0x40L
        }
        requestRebind()
    }
}
