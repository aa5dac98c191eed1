/*
 * Binds one compact feed row to a FeedItem and forwards row clicks to a FeedViewModel. No LiveData
 * is observed: setItem and setViewModel set dirty bits and request a rebind, and executeBindings
 * copies item fields into the views. The click listener built in the constructor is attached to
 * the root, and handle reads the view model at click time.
 */
package app.databinding.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.BadgeView;
import com.branelor.core_ui.customviews.TimeAgo;
import com.branelor.solonia.R;

import app.ui.util.BindingAdapters;

import viewmodel.FeedViewModel;

import app.ui.click.ClickListener;

import model.FeedItem;

import kotlin.collections.CollectionsKt;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class CompactFeedItemBinding extends BaseCompactFeedItemBinding implements ClickListener.ClickHandler {

    /*for FeedItemClickListener*/
    public final View.OnClickListener clickListener;

    public final ConstraintLayout root;
    /**
     * Bits: 1 item, 2 view model, 4 first pass or invalidateAll. Mask 5 rebinds the row contents;
     * 4 alone attaches the click listener.
     */
    public long dirtyFlags = -1L;

    public CompactFeedItemBinding(DataBindingComponent component, View root) {
        // 8 views, none found by id; the root is bindings[0].
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, null, null));
    }

    private CompactFeedItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0,
                (ImageView) bindings[1],
                (ImageView) bindings[3],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[5],
                (TimeAgo) bindings[2],
                (BadgeView) bindings[4]);
        this.avatar.setTag(null);
        this.pinIcon.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.countText.setTag(null);
        this.timeAgo.setTag(null);
        this.badge.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Wraps this binding as its ClickHandler with id 1. It is built once and reused across
        // rebinds.
        this.clickListener = new ClickListener(this, 1);

        synchronized (this) {
            // Bit 4 matches mask 5, so even before setItem the first pass binds empty defaults and
            // attaches the listener.
            this.dirtyFlags = 4L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered (localFieldCount 0), so there is never a change to
        // react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        FeedItem item = this.item;
        int pinCount = 0;
        String date = null;
        String avatarUrl = null;
        boolean isUnread = false;
        String subject = null;
        int badgeColor = 0;
        int textColor = 0;
        int typeLabel = 0;
        String firstName = null;
        // With a null item every value keeps its default: no avatar URL or name, zero colors, pin
        // icon and badge hidden, and empty texts.
        if ((dirtyFlags & 5L) != 0L) {
            if (item != null) {
                badgeColor = R.color.purpleEggplant;
                typeLabel = item.typeLabel;
                date = item.date;
                avatarUrl = item.avatarUrl;
                // Example: names ["A", "B"] gives "A"; an empty list gives "", so the avatar and
                // count text get an empty string, not null.
                firstName = CollectionsKt.firstOrNull(item.participantNames);
                if (firstName == null) {
                    firstName = "";
                }
                isUnread = item.unread;
                subject = item.subject;
                pinCount = item.pinCount;
                textColor = R.color.tan10;
            }
        }
        boolean isPinned = false;
        if ((dirtyFlags & 5L) != 0L) {
            // Example: pinCount 2 shows the pin icon; 0 or a negative count hides it.
            isPinned = pinCount > 0;
        }
        if ((dirtyFlags & 5L) != 0L) {
            BindingAdapters.bindAvatar(this.avatar, avatarUrl, firstName, null, textColor, badgeColor);
            BindingAdapters.setVisible(this.pinIcon, isPinned);
            BindingAdapters.setBold(this.titleText, isUnread);
            TextViewBindingAdapter.setText(this.titleText, subject);
            // typeLabel is a string resource id; 0 (no item yet, or no label) leaves the text empty.
            TextViewBindingAdapter.setText(this.subtitleText, typeLabel == 0 ? null : getRoot().getContext().getString(typeLabel));
            // countText shows the first participant name, not a number.
            TextViewBindingAdapter.setText(this.countText, firstName);
            TextViewBindingAdapter.setText(this.timeAgo, date);
            BindingAdapters.setVisible(this.badge, isUnread);
        }
        // Only the constructor and invalidateAll set bit 4, so item changes do not re-attach the
        // listener.
        if ((dirtyFlags & 4L) != 0L) {
            this.root.setOnClickListener(this.clickListener);
        }
    }

    /*setters*/
    @Override
    public void setItem(final FeedItem variable) {
        // Bit 1 is in mask 5, so the next pass rebinds every row view. 15 matches the id that
        // setVariable routes to setItem.
        this.item = variable;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    /**
     * Item and view model are read when the click happens, so the latest setItem value is sent.
     * With no view model the click is dropped; a null item is passed as it is.
     */
    @Override
    public final void handle(final int index, final View view) {
        final FeedItem feedItem = this.item;
        FeedViewModel viewModel = this.viewModel;

        final boolean hasViewModel = viewModel != null;    // if FeedViewModel exists
        if (hasViewModel) {
            viewModel.onItemClicked(feedItem);
        }
    }

    @Override
    public void setViewModel(final FeedViewModel variable) {
        // Bit 2 is in no view mask, so a new view model changes nothing on screen and only matters
        // when handle runs.
        this.viewModel = variable;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(37);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 15 and 37 are the only ids handled and others return false; a value of the wrong type
        // throws ClassCastException.
        if (15 == variableId) {
            setItem((FeedItem) variable);
        }
        else if (37 == variableId) {
            setViewModel((FeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to bit 4, which mask 5 includes, so both the contents and the listener are
            // rebound.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }
}
