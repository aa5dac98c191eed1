/*
 * Fills one class-stream post card from a StreamItem. Each setter records which input changed as a
 * bit in a mask and asks for a rebind. executeBindings later takes and clears that mask under the
 * instance lock, then copies the item's title, author name, date, body, attachment titles and due
 * date into the views. Views are written only in that pass, so several setter calls in a row lead
 * to a single update. With no item, every text is blanked and both the attachment list and the due
 * date are hidden.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.branelor.solonia.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.List;

import app.attachments.AttachmentUI;
import app.stream.StreamItem;
import app.streams.StreamsViewModel;
import app.ui.util.BindingAdapters;

/**
 * Binding of a class-stream post (streams_list_item): kind chip, title, author, date, body,
 * attachments and, for an assignment, its due date. Dirty bits: 0x1 item, 0x2 view model, 0x4
 * the first bind.
 */
public class StreamsListItemBinding extends ViewDataBinding {

    /**
     * Views found by resource id rather than by binding tag, each mapped to its slot in the
     * bindings array; only the expand button is found this way, at slot 8.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.expand_button, 8);
    }

    public final MaterialCardView card;
    public final Chip chip;
    public final TextView titleText;
    public final TextView authorText;
    public final TextView dateText;
    public final ExpandableTextView content;
    public final ExpandableAttachmentList attachments;
    public final TextView dueDateText;
    public final MaterialButton expandButton;

    public StreamItem mItem;
    public StreamsViewModel mViewModel;

    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to the
     * first-bind bit 0x4; any nonzero value means a rebind is pending.
     */
    public long mDirtyFlags = -1L;

    public StreamsListItemBinding(DataBindingComponent component, View root) {
        // Collects the 9 views of the layout into an array, by binding tag and by sViewsWithIds,
        // so the private constructor can take them by slot.
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, null, sViewsWithIds));
    }

    private StreamsListItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.card = (MaterialCardView) bindings[0];
        this.chip = (Chip) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.authorText = (TextView) bindings[3];
        this.dateText = (TextView) bindings[4];
        this.content = (ExpandableTextView) bindings[5];
        this.attachments = (ExpandableAttachmentList) bindings[6];
        this.dueDateText = (TextView) bindings[7];
        this.expandButton = (MaterialButton) bindings[8];
        // Clears the tags mapBindings used to find these views; the expand button, found by id, is
        // left untouched.
        this.card.setTag(null);
        this.chip.setTag(null);
        this.titleText.setTag(null);
        this.authorText.setTag(null);
        this.dateText.setTag(null);
        this.content.setTag(null);
        this.attachments.setTag(null);
        this.dueDateText.setTag(null);
        // Lets the binding be looked up again from its root view.
        root.setTag(R.id.dataBinding, this);
        // Marks the first bind as pending, so the views are filled even before any variable is
        // set.
        invalidateAll();
    }

    public static StreamsListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<StreamsListItemBinding>inflateInternal(inflater, R.layout.streams_list_item, root, attachToRoot, null);
    }

    public StreamItem getItem() {
        return mItem;
    }

    public StreamsViewModel getViewModel() {
        return mViewModel;
    }

    public void setItem(StreamItem item) {
        this.mItem = item;
        // The bit is set under the same lock executeBindings takes, so a pass running at the same
        // time either sees this bit or leaves it for the next pass.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 15 is the id of the item variable, the same id setVariable matches.
        notifyPropertyChanged(15);
        requestRebind();
    }

    public void setViewModel(StreamsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // 37 is the id of the view-model variable.
        notifyPropertyChanged(37);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes a variable by its id: 15 goes to setItem and 37 to setViewModel, and any other id
        // returns false. An object of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (15 == variableId) {
            setItem((StreamItem) variable);
        }
        else if (37 == variableId) {
            setViewModel((StreamsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than adding to it; the first-bind bit alone already selects
            // every view update in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super call passes 0), so there is no field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset happen under the lock: a setter that fires after this point sets
            // its bit again and schedules another pass, so no change is lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local, so the whole pass works on one item.
        StreamItem item = mItem;
        // 0x5 is the item bit 0x1 plus the first-bind bit 0x4.
        if ((dirtyFlags & 0x5L) != 0L) {
            String title = null;
            String author = null;
            String date = null;
            String body = null;
            String dueDate = null;
            // Starts empty, so a null item or an item with no attachments leaves the list empty,
            // and the list is then hidden.
            List<String> attachmentTitles = new ArrayList<>();
            if (item != null) {
                title = item.getTitle();
                // First and last name are joined by a space and trimmed, so a missing part leaves
                // no stray space: first "X" and last "" give "X " and then "X".
                author = (item.getAuthor().getFirstName() + " " + item.getAuthor().getLastName()).trim();
                date = item.getDate();
                body = item.getBody();
                dueDate = item.getDueDate();
                // Only the titles reach the view; each attachment adds one entry in order, and
                // duplicates are kept.
                for (AttachmentUI attachment : item.getAttachments()) {
                    attachmentTitles.add(attachment.getTitle());
                }
            }
            // Only assignments (kind 2) are due.
            boolean isAssignment = item instanceof StreamItem.AssignmentItem;
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.authorText, author);
            TextViewBindingAdapter.setText(this.dateText, date);
            TextViewBindingAdapter.setText(this.content, body);
            this.attachments.setItems(attachmentTitles);
            // Hidden when no titles were collected, which includes the null-item case.
            BindingAdapters.setVisible(this.attachments, !attachmentTitles.isEmpty());
            TextViewBindingAdapter.setText(this.dueDateText, dueDate);
            // A null item is no AssignmentItem, so the due date is hidden then as well; for any
            // other kind its text is still set, just not shown.
            BindingAdapters.setVisible(this.dueDateText, isAssignment);
        }
    }
}
