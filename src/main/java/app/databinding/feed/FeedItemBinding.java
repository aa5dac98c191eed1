/*
 * Binds one full feed row to a FeedItem, choosing a one-to-one or a group look by participant
 * count, and forwards row clicks to a FeedViewModel. Setters set dirty bits and request a rebind.
 * executeBindings reads the item once, derives the pin, group and type-icon values, then writes
 * every view. handle reads the view model only when the row is clicked.
 */
package app.databinding.feed;

import android.util.SparseIntArray;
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

import java.util.List;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class FeedItemBinding extends BaseFeedItemBinding implements ClickListener.ClickHandler {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /*for FeedItemClickListener*/
    public final View.OnClickListener clickListener;

    /**
     * Bits: 1 item, 2 view model, 4 first pass or invalidateAll. 8 and 0x20 mark a non-group row,
     * and 0x10 and 0x40 a group row, for the current pass only.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout root;

    static {
        // tv_profile becomes bindings[8], passed to the base class as its profile text.
        viewIdMap.put(R.id.tv_profile, 8);
    }

    public FeedItemBinding(DataBindingComponent component, View root) {
        // 9 views; only index 8 is found by id.
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, null, viewIdMap));
    }

    private FeedItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0,
                (ImageView) bindings[1],
                (ImageView) bindings[4],
                (ImageView) bindings[2],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[6],
                (TimeAgo) bindings[3],
                (BadgeView) bindings[5]);
        this.avatar.setTag(null);
        this.pinIcon.setTag(null);
        this.typeIcon.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeAgo.setTag(null);
        this.badge.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);

        synchronized (this) {
            this.dirtyFlags = 4L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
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
        String firstName = null;
        String date = null;
        List<String> names = null;
        String avatarUrl = null;
        boolean isUnread = false;
        int participants = 0;
        String subject = null;
        int badgeColor = 0;
        int textColor = 0;
        boolean isPinned = false;
        boolean isGroup = false;
        String typeIconUrl = null;
        String totalParticipants = null;
        if ((dirtyFlags & 5L) != 0L) {
            // A null item leaves participants at 0, so the row is treated as non-group with no
            // pin.
            if (item != null) {
                date = item.date;
                names = item.participantNames;
                avatarUrl = item.avatarUrl;
                isUnread = item.unread;
                pinCount = item.pinCount;
                participants = item.participantCount;
                firstName = CollectionsKt.firstOrNull(names);
                if (firstName == null) {
                    firstName = "";
                }
                subject = item.subject;
                textColor = R.color.tan10;
                badgeColor = R.color.purpleEggplant;
            }
            isPinned = pinCount > 0;
            // Group means more than two participants: 3 sets bits 0x10 and 0x40, while 2 sets 8
            // and 0x20.
            isGroup = participants > 2;
            if ((dirtyFlags & 5L) != 0L) {
                if (isGroup) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 0x20L;
                }
            }
        }

        // if not group - take avatar url
        if ((dirtyFlags & 5L) != 0L && !isGroup) {
            // A group row skips this and leaves typeIconUrl null, so its type icon shows the count
            // text instead.
            typeIconUrl = avatarUrl;
        }

        // Bit 0x40 is set only on the group branch, so the count string is built only for groups.
        // Example: 5 participants formats 5 into R.string.total_participants using the default
        // locale.
        if ((dirtyFlags & 0b1000000L) != 0L) {
            totalParticipants = String.format(typeIcon.getResources().getString(
                    R.string.total_participants), participants);
        }

        String group = null;
        // Text handed to the type icon: the formatted total for a group, otherwise the first
        // participant name or "".
        if ((dirtyFlags & 5L) != 0L) {
            if (isGroup) {
                group = totalParticipants;
            } else {
                group = firstName;
            }
        }

        if ((dirtyFlags & 5L) != 0L) {
            // The avatar gets the item's URL and first name on every row; the type icon gets the
            // URL and text chosen above.
            BindingAdapters.bindAvatar(this.avatar, avatarUrl, firstName, Boolean.TRUE, textColor, badgeColor);
            BindingAdapters.setVisible(this.pinIcon, isPinned);
            BindingAdapters.bindAvatar(this.typeIcon, typeIconUrl, group, Boolean.TRUE, textColor, badgeColor);
            BindingAdapters.setBold(this.titleText, isUnread);
            TextViewBindingAdapter.setText(this.titleText, subject);
            // Joins names with commas, with no limit on how many.
            this.subtitleText.setText(CollectionsKt.joinToString(names, ",", "", "", -1, "...", null));
            TextViewBindingAdapter.setText(this.timeAgo, date);
            BindingAdapters.setVisible(this.badge, isUnread);
        }
        if ((dirtyFlags & 4L) != 0L) {
            // Runs only on the first pass or after invalidateAll, so item changes keep the same
            // listener.
            this.root.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setItem(final FeedItem variable) {
        // Bit 1 is in mask 5, so the next pass rebinds every row view; 15 matches setVariable.
        this.item = variable;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    @Override
    public final void handle(final int index, final View view) {
        // Item and view model are read at click time. The click is dropped when no view model is
        // set, and a null item is passed through.
        final FeedItem feedItem = this.item;
        FeedViewModel viewModel = this.viewModel;

        final boolean hasViewModel = viewModel != null;    // if FeedViewModel exists
        if (hasViewModel) {
            viewModel.onItemClicked(feedItem);
        }
    }

    @Override
    public void setViewModel(final FeedViewModel variable) {
        this.viewModel = variable;
        synchronized (this) {
            // Bit 2 is in no view mask, so a new view model changes nothing on screen and is used
            // only by handle.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(37);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 15 maps to setItem and 37 to setViewModel; any other id returns false.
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
            // Replaces pending bits with 4, which mask 5 includes, so the row and listener are
            // both rebound.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }
}
