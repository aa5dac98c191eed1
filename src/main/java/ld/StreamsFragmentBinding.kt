/*
 * Binds a StreamsViewModel to the streams screen. It watches seven LiveData values from the model
 * and turns them into visibility, text, header scroll behaviour and click and refresh wiring.
 * Pending work is kept in mDirtyFlags, a bitmask in which 0x1 to 0x40 stand for the seven observed
 * values, 0x80 for a new view model and 0x100 for a full rebind. onFieldChange, setViewModel and
 * invalidateAll only set bits and request a rebind. executeBindings then takes and clears the bits
 * under the object lock and updates only the views whose masks overlap them.
 */
package ld

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.paging.PagedList
import app.ui.click.ClickListener
import callbacks.RefreshCallback
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.branelor.core_ui.customviews.WaitListProgress
import com.branelor.solonia.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView

import common.Resource
import app.ui.util.BindingAdapters
import app.streams.StreamsViewModel
import app.stream.StreamItem

/**
 * Receives the 14-slot view array from mapBindings and hands the typed views to StreamsBinding by
 * fixed index. The 7 matches the observed local field ids 0 to 6 handled in onFieldChange.
 */
open class StreamsFragmentBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : StreamsBinding(
    component,
    view,
    7,
    bindings[10] as AppBarLayout?,
    bindings[5] as Chip?,
    bindings[13] as ConstraintLayout?,
    bindings[6] as RecyclerView?,
    bindings[3] as SwipeRefreshLayout?,
    bindings[12] as TabLayout?,
    bindings[2] as MaterialTextView?,
    bindings[11] as MaterialTextView?,
    bindings[4] as MaterialTextView?,
    bindings[7] as WaitListProgress?
), ClickListener.ClickHandler, RefreshCallback.Listener {
    /**
     * Pending work bits, read and written only inside synchronized(this). Any bit that
     * executeBindings has not yet consumed makes hasPendingBindings return true.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * Header container from slot 1. executeBindings switches its AppBarLayout scroll flags
     * according to the list length.
     */
    @JvmField
    val mConstraintLayout: ConstraintLayout

    /**
     * Slot 8. It is shown only when the classes list is present and empty.
     */
    @JvmField
    val mLinearLayout: LinearLayout

    /**
     * Slot 9. It shows the no-classes text, chosen by whether the user is a guardian.
     */
    @JvmField
    val mTitleView: TextView

    /**
     * Built with id 2 and routed back to handle.
     */
    @JvmField
    val mChipClickListener: View.OnClickListener

    /**
     * Built with id 1 and routed to onRefresh. It is installed on the refresh layout during a full
     * rebind.
     */
    @JvmField
    val mRefreshCallback: () -> Unit

    /**
     * Public entry point. mapBindings walks the view tree into 14 slots and uses sViewsWithIds to
     * place the id-only views at slots 10 to 13.
     */
    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(
            component,
            view,
            14,
            null,
            sViewsWithIds
        )
    )

    init {
        chipView.setTag(null)
        (bindings[0] as CoordinatorLayout).setTag(null)
        mConstraintLayout = bindings[1] as ConstraintLayout
        mConstraintLayout.setTag(null)
        mLinearLayout = bindings[8] as LinearLayout
        mLinearLayout.setTag(null)
        mTitleView = bindings[9] as TextView
        mTitleView.setTag(null)
        rvStreams.setTag(null)
        refreshLayout.setTag(null)
        subtitleView.setTag(null)
        tvEmptyMessage.setTag(null)
        waitListProgress.setTag(null)
        // Stores this binding on the root view under R.id.dataBinding so it can be found again
        // from that view.
        view.setTag(R.id.dataBinding, this)
        mChipClickListener = ClickListener(this, 2)
        mRefreshCallback = RefreshCallback(this, 1)
        // 256 is bit 0x100, and every section mask in executeBindings includes it. The first pass
        // therefore computes every view and also attaches the listeners, which only 0x100
        // triggers.
        synchronized(this) {
            mDirtyFlags = 256L
        }
        requestRebind()
    }

    /**
     * Called when a LiveData registered under localFieldId changes, with fieldId 0 meaning the
     * whole value changed. Each case ORs in bit 1 shl localFieldId, so field 3 sets 0x8, and
     * returns true so the base class schedules a rebind. Any other fieldId, or an unknown local
     * id, returns false and leaves the flags untouched.
     */
    override fun onFieldChange(localFieldId: Int, any: Any?, fieldId: Int): Boolean {
        var result = true
        when (localFieldId) {
            0 -> {
                if (fieldId != 0) {
                    result = false
                } else {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                    }
                }
                return result
            }
            1 -> {
                if (fieldId != 0) {
                    result = false
                } else {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2L
                    }
                }
                return result
            }
            2 -> {
                if (fieldId != 0) {
                    result = false
                } else {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x4L
                    }
                }
                return result
            }
            3 -> {
                if (fieldId != 0) {
                    result = false
                } else {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x8L
                    }
                }
                return result
            }
            4 -> {
                if (fieldId != 0) {
                    result = false
                } else {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10L
                    }
                }
                return result
            }
            5 -> {
                if (fieldId != 0) {
                    result = false
                } else {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x20L
                    }
                }
                return result
            }
            6 -> {
                if (fieldId != 0) {
                    result = false
                } else {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x40L
                    }
                }
                return result
            }
            else -> return false
        }
    }

    /**
     * Bit 0x80 appears in every section mask, so a new model recomputes all views and re-registers
     * each LiveData against it. 37 is the same variable id that setVariable accepts.
     */
    override fun setViewModel(viewModel: StreamsViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(37)
        requestRebind()
    }

    /**
     * Snapshotting and clearing under the lock means a change arriving mid-pass sets fresh bits
     * and gets its own pass rather than being lost. Bits above 0x100 never reach mDirtyFlags: they
     * are ORed into the local copy to carry results such as loading or notifications to later
     * sections.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }

        val streamsViewModel: StreamsViewModel? = this.viewModel
        var stateValue: Resource<Any>? = null
        var classesEmpty: Boolean
        var titleText: String?
        var selectedClassName: String?
        var hasNotifications: Boolean
        var streams: LiveData<PagedList<StreamItem>>?
        var streamsValue: PagedList<StreamItem>?
        var streamsCount: Int
        var scrollThreshold: Int
        var state: LiveData<Resource<Any>>?
        var isLoading: Boolean
        var isNotLoading: Boolean
        // 0x1ff covers bits 0x1 through 0x100, so this runs when any input or the model changed.
        // Otherwise every derived value falls back to null, false or 0.
        if ((dirtyFlags and 0x1ffL) != 0L) {
            // Mask 0x181 is classes (0x1) plus a new model and a full rebind. Registering on each
            // pass keeps local id 0 attached to whichever LiveData the current model exposes.
            if ((dirtyFlags and 0x181L) != 0L) {
                val classes = if (streamsViewModel != null) streamsViewModel.classesList else null
                updateLiveDataRegistration(0, classes)
                val classesValue = if (classes != null) classes.value else null
                // A null list counts as not empty, so the no-classes panel stays hidden until a
                // list arrives. An empty list shows it.
                classesEmpty = if (classesValue != null) classesValue.isEmpty() else false
            } else {
                classesEmpty = false
            }

            val authFlags = dirtyFlags and 0x182L
            if (authFlags != 0L) {
                // Mask 0x182 is the auth state (0x2) plus a new model and a full rebind. A null
                // user counts as not a guardian.
                val authState = if (streamsViewModel != null) streamsViewModel.authState else null
                updateLiveDataRegistration(1, authState)
                val user = if (authState != null) authState.value else null
                val isGuardian = if (user != null) user.isGuardian() else false
                if (authFlags != 0L) {
                    dirtyFlags = dirtyFlags or (if (isGuardian) 65536L else 32768L)
                }
                titleText = if (isGuardian) {
                    mTitleView.resources.getString(R.string.this_student_has_no_active_classes)
                } else {
                    mTitleView.resources.getString(R.string.no_active_classes)
                }
            } else {
                titleText = null
            }

            if ((dirtyFlags and 0x184L) != 0L) {
                // Mask 0x184 is the selected class (0x4). With nothing selected, the subtitle text
                // is set to null.
                val selectedClassState = if (streamsViewModel != null) streamsViewModel.selectedClass else null
                updateLiveDataRegistration(2, selectedClassState)
                val selectedClass = if (selectedClassState != null) selectedClassState.value else null
                selectedClassName = if (selectedClass != null) selectedClass.name else null
            } else {
                selectedClassName = null
            }

            // Mask 0x1c8 pairs the badge count (0x8) with the stream state (0x40), because the
            // chip depends on both.
            val notificationFlags = dirtyFlags and 0x1c8L
            if (notificationFlags != 0L) {
                val badgeCount = if (streamsViewModel != null) streamsViewModel.badgeCount else null
                updateLiveDataRegistration(3, badgeCount)
                val badgeCountValue = if (badgeCount != null) badgeCount.value else null
                // A missing count is treated as 0, so only a count of 1 or more counts as having
                // notifications.
                hasNotifications = (if (badgeCountValue != null) badgeCountValue.count else 0) > 0
                if (notificationFlags != 0L) {
                    if (hasNotifications) {
                        // Bit 0x400 lets the chip section below run only when there are
                        // notifications.
                        dirtyFlags = dirtyFlags or 0x400L
                    } else {
                        dirtyFlags = dirtyFlags or 0x200L
                    }
                }
            } else {
                hasNotifications = false
            }

            // Mask 0x1b0 covers the stream list (0x10) and the first visible item (0x20), the two
            // inputs of the header scroll rule.
            if ((dirtyFlags and 0x1b0L) != 0L) {
                val threshold: LiveData<Int>?
                if (streamsViewModel != null) {
                    streams = streamsViewModel.streamsList
                    threshold = streamsViewModel.firstVisibleItem
                } else {
                    streams = null
                    threshold = null
                }
                updateLiveDataRegistration(4, streams)
                updateLiveDataRegistration(5, threshold)
                streamsValue = if (streams != null) streams.value else null
                val thresholdValue = if (threshold != null) threshold.value else null
                streamsCount = if (streamsValue != null) streamsValue.size else 0
                // safeUnbox turns a missing first visible item into 0.
                scrollThreshold = ViewDataBinding.safeUnbox(thresholdValue)
            } else {
                streamsValue = null
                streams = null
                scrollThreshold = 0
                streamsCount = 0
            }

            // Mask 0x1d0 covers the state (0x40) and the list (0x10), which together decide the
            // recycler, empty text and progress visibility.
            val stateFlags = dirtyFlags and 0x1d0L
            if (stateFlags != 0L) {
                state = if (streamsViewModel != null) streamsViewModel.streamsState else null
                updateLiveDataRegistration(6, state)
                if (state != null) {
                    stateValue = state.value
                }
                isLoading = stateValue is Resource.ResourceLoading
                if (stateFlags != 0L) {
                    // Loading adds 0x40000 and not loading adds 0x1000 and 0x4000. Mask 0x45000
                    // below matches either, so list emptiness is computed whenever the state was
                    // read.
                    dirtyFlags = dirtyFlags or (if (isLoading) 262144L else 131072L)
                }
                isNotLoading = !isLoading
                if ((dirtyFlags and 0x1d0L) != 0L) {
                    if (isNotLoading) {
                        dirtyFlags = dirtyFlags or 0x1000L or 0x4000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x800L or 0x2000L
                    }
                }
            } else {
                state = null
                isLoading = false
                isNotLoading = false
            }
        } else {
            state = null
            titleText = null
            selectedClassName = null
            streamsValue = null
            streams = null
            isLoading = false
            isNotLoading = false
            classesEmpty = false
            hasNotifications = false
            scrollThreshold = 0
            streamsCount = 0
        }

        var streamsEmpty: Boolean
        var recyclerVisible: Boolean
        if ((dirtyFlags and 0x45000L) != 0L) {
            // A state change alone (0x40) skips the 0x1b0 section and leaves streams null, so the
            // list is fetched and registered again here.
            if (streamsViewModel != null) {
                streams = streamsViewModel.streamsList
            }
            updateLiveDataRegistration(4, streams)
            if (streams != null) {
                streamsValue = streams.value
            }
            streamsEmpty = if (streamsValue != null) streamsValue.isEmpty() else false
            // Only the not-loading bit 0x4000 enables the list. With 3 items recyclerVisible is
            // true and with 0 it is false; a null list counts as not empty and leaves it true.
            recyclerVisible = if ((dirtyFlags and 0x4000L) != 0L) !streamsEmpty else false
        } else {
            streamsEmpty = false
            recyclerVisible = false
        }

        var chipVisible: Boolean
        // 0x400 is set only when badgeCount exist. The chip therefore needs both badgeCount
        // and a Success state.
        if ((dirtyFlags and 0x400L) != 0L) {
            // The badge alone (0x8) can reach here without the state section having run, so the
            // state LiveData is fetched and registered again.
            if (streamsViewModel != null) {
                state = streamsViewModel.streamsState
            }
            updateLiveDataRegistration(6, state)
            // Prefers the live state value and falls back to stateValue only when the model
            // exposes no state.
            chipVisible = (if (state != null) state.value else stateValue) is Resource.Success<*>
        } else {
            chipVisible = false
        }
        val notificationFlags = dirtyFlags and 0x1c8L
        if (notificationFlags == 0L || !hasNotifications) {
            chipVisible = false
        }

        val stateFlags = 0x1d0L and dirtyFlags
        val emptyVisible: Boolean
        // Resulting cases: loading with an empty list shows only the progress, and not loading
        // with an empty list shows only the empty message. Not loading with items shows only the
        // list, while loading with items hides all three.
        if (stateFlags != 0L) {
            emptyVisible = if (isNotLoading) streamsEmpty else false
            if (!isNotLoading) {
                recyclerVisible = false
            }
            if (!isLoading) {
                // From here on, streamsEmpty means "show progress": it is true only while loading
                // with a present, empty list.
                streamsEmpty = false
            }
        } else {
            streamsEmpty = false
            recyclerVisible = false
            emptyVisible = false
        }

        // The chip is touched only when the badge or state inputs changed; otherwise its last
        // visibility stays.
        if (notificationFlags != 0L) {
            BindingAdapters.setVisible(chipView, chipVisible)
        }
        // Listeners are attached only on a full rebind from init or invalidateAll, not when the
        // model changes.
        if ((0x100L and dirtyFlags) != 0L) {
            chipView.setOnClickListener(mChipClickListener)
            BindingAdapters.setOnRefresh(refreshLayout, mRefreshCallback)
        }
        if ((dirtyFlags and 0x1b0L) != 0L) {
            // The params are written back after editing so the layout applies the new flags. For
            // example, with threshold 0 and 2 streams, 2 > 0 + 1 selects 5, while 1 stream selects
            // 0.
            val group: ViewGroup = mConstraintLayout
            val layoutParams = group.layoutParams as AppBarLayout.LayoutParams
            // Let the header scroll away only when there are more streams than fit
            if (streamsCount > scrollThreshold + 1) {
                layoutParams.scrollFlags = 5
            } else {
                layoutParams.scrollFlags = 0
            }
            group.layoutParams = layoutParams
        }
        // Each update is guarded by the same mask that computed its value. A view is therefore
        // changed only when its inputs changed and is never given the fallback defaults from an
        // unrelated pass.
        if ((0x181L and dirtyFlags) != 0L) {
            BindingAdapters.setVisible(mLinearLayout, classesEmpty)
        }
        if ((0x182L and dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(mTitleView, titleText)
        }
        if (stateFlags != 0L) {
            BindingAdapters.setVisible(rvStreams, recyclerVisible)
            BindingAdapters.setVisible(tvEmptyMessage, emptyVisible)
            BindingAdapters.setVisible(waitListProgress, streamsEmpty)
        }
        if ((dirtyFlags and 0x184L) != 0L) {
            TextViewBindingAdapter.setText(subtitleView, selectedClassName)
        }
    }

    /** The new-posts chip (2) and pull-to-refresh (1) reload the stream. */
    override fun handle(id: Int, view: View?) {
        viewModel?.reloadStreams()
    }

    /**
     * Like handle, this ignores which source fired.
     */
    override fun onRefresh(sourceId: Int) {
        viewModel?.reloadStreams()
    }

    /**
     * Only variable id 37 is handled. A value of any other type fails the cast with
     * ClassCastException.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (37 != variableId) return false
        setViewModel(variable as StreamsViewModel?)
        return true
    }

    /**
     * Replaces all pending bits with 0x100, which every mask includes, so the next pass recomputes
     * everything and re-attaches the listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 256L
        }
        requestRebind()
    }

    /**
     * True while any bit is set, including bits set during a pass that is still running.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0x0L }
    }

    companion object {
        /**
         * Tells mapBindings which slot, 10 to 13, each id-only view goes to. These slots match the
         * casts passed to StreamsBinding.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.appBarLayout, 10)
            sViewsWithIds.put(R.id.tv_title, 11)
            sViewsWithIds.put(R.id.tabLayout_stream, 12)
            sViewsWithIds.put(R.id.cl_streams_container, 13)
        }
    }
}
