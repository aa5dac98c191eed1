/*
 * Binds one MessageUI into a chat row: the body in a card, an attachments list, a time-ago label,
 * an error icon and a status line whose tap goes to the view model's onAttachmentClick. setItem,
 * setHandler and invalidateAll set bits in mDirtyFlags under a lock and then request a rebind.
 * executeBindings later takes and clears those bits and refreshes only the views that depend on
 * them. Bit 1 marks the item, bit 2 the handler and bit 4 a full refresh that also installs the
 * click listener.
 */
package app.ui.binding

import android.graphics.drawable.Drawable
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.BindingAdapters
import app.ui.util.resolveThemeAttr
import app.ui.click.ClickListener
import com.branelor.core_ui.customviews.TimeAgo
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel
import models.MessageUI
import com.branelor.solonia.R

/**
 * mapBindings fills seven slots. Slot 0 is the root ConstraintLayout, and slots 1 to 6 are cast to
 * the base class's typed views, so the layout must place those view kinds at those indices or the
 * casts throw.
 */
open class MessageItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : MessageItemBindingBase(
    bindingComponent, root, 0,
    bindings[3] as AppCompatTextView,
    bindings[2] as CardView,
    bindings[4] as ImageView,
    bindings[1] as RecyclerView,
    bindings[6] as TimeAgo,
    bindings[5] as AppCompatTextView
), ClickListener.ClickHandler {

    /**
     * The init block replaces the all-bits-set start value with 4 before the first rebind.
     */
    private var mDirtyFlags: Long = -1L

    /**
     * Sends taps back into handle with source id 1.
     */
    private val mCallback1: View.OnClickListener

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null))

    /**
     * Clears the view tags, then stores this binding under R.id.dataBinding on the root. It also
     * marks bit 4 so the first pass binds every view and installs the status-line listener.
     */
    init {
        contentText.setTag(null)
        cardView.setTag(null)
        errorIcon.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        attachmentsList.setTag(null)
        timeAgo.setTag(null)
        statusText.setTag(null)
        root.setTag(R.id.dataBinding, this)
        // listeners
        mCallback1 = ClickListener(this, 1)
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * Bit 1 falls inside executeBindings' 0x5 mask, so every item-derived view is rebound.
     */
    override fun setItem(item: MessageUI?) {
        this.mItem = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(15)
        requestRebind()
    }

    /**
     * Item and handler are read once into locals. With no handler the tap is dropped; a null item
     * is passed on as it is.
     */
    final override fun handle(sourceId: Int, callbackArg_0: View?) {
        // localize variables for thread safety
        val item = mItem
        val handler = mHandler

        if (handler != null) {
            handler.onAttachmentClick(item)
        }
    }

    /**
     * No view depends on bit 2, because handle reads mHandler only when a tap arrives.
     */
    override fun setHandler(handler: MessageThreadViewModel?) {
        this.mHandler = handler
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(37)
        requestRebind()
    }

    /**
     * The flags are copied and zeroed under the lock, so a setter that runs mid-pass sets fresh
     * bits for the next pass.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var itemHasAttachments = false
        var itemHasBody = false
        var itemAttachments: List<*>? = null
        var itemStatus = 0
        var itemTimeStamp: String? = null
        var itemBody: String? = null
        val item = mItem

        // The 0x5 mask covers an item change or a full refresh. After init the flags are 4, and 4
        // and 5 gives 4, so views bind even before any item arrives.
        if ((dirtyFlags and 0x5L) != 0L) {

            if (item != null) {
                // read item.attachments
                itemAttachments = item.attachments
                // read item.timeStamp
                itemTimeStamp = item.sentAt
                // read item.body
                itemBody = item.content
                // read item.status
                itemStatus = item.status
            }

            // read item.attachments.isEmpty()
            val attachmentsEmpty = itemAttachments?.isEmpty() ?: false
            // read item.body.trim()
            val trimmedBody = itemBody?.trim()

            // read !item.attachments.isEmpty()
            itemHasAttachments = !attachmentsEmpty
            // read !item.body.trim().isEmpty()
            itemHasBody = !(trimmedBody?.isEmpty() ?: false)
        }

        if ((dirtyFlags and 0x5L) != 0L) {
            TextViewBindingAdapter.setText(contentText, itemBody)
            // A body of only spaces trims to empty, which sets itemHasBody to false and hides the
            // card.
            BindingAdapters.setVisible(cardView, itemHasBody)
            // error icon
            val view = errorIcon
            // Animates the row's bounds when the icon appears or disappears; the icon's parent
            // must be a ViewGroup.
            TransitionManager.beginDelayedTransition(view.parent as ViewGroup, ChangeBounds())
            view.visibility = if (itemStatus == 2) View.VISIBLE else View.GONE
            BindingAdapters.setVisible(attachmentsList, itemHasAttachments)
            TextViewBindingAdapter.setText(timeAgo, itemTimeStamp)
            // Status 1 shows the sending label, status 2 the failed-send state
            val statusView = statusText
            // Status 1 shows the sending label and status 2 the failed state. Any other status,
            // including 0 for a null item, hides the line.
            if (itemStatus != 1 && itemStatus != 2) {
                statusView.visibility = View.GONE
            } else {
                statusView.visibility = View.VISIBLE
                val color = if (itemStatus == 2) {
                    statusView.context.resolveThemeAttr(R.attr.colorError)
                } else {
                    statusView.context.resolveThemeAttr(R.attr.colorOnSurface)
                }
                statusView.setTextColor(color)
                statusView.text = statusView.context.getString(
                    if (itemStatus == 2) R.string.tap_to_send_again_label else R.string.sending
                )
                // Only the failed state gets the warning icon. Passing null clears an icon left
                // over when a failed row is reused for another message.
                val drawable: Drawable? = if (itemStatus == 2) {
                    AppCompatResources.getDrawable(statusView.context, R.drawable.ic_warning_16)
                } else {
                    null
                }
                statusView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
        }
        // Only init and invalidateAll set bit 4, so item changes never reattach the listener.
        if ((dirtyFlags and 0x4L) != 0L) {
            statusText.setOnClickListener(mCallback1)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * No observable fields are tracked, so field changes never trigger a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Unknown ids return false, which tells the caller this layout has no such variable.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (15 == variableId) {
            setItem(variable as MessageUI?)
        } else if (37 == variableId) {
            setHandler(variable as MessageThreadViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Setting the flags to exactly 4 drops any pending bits. Bit 4 alone still rebinds every item
     * view through the 0x5 mask.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }
}
