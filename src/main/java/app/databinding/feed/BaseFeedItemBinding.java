/*
 * Abstract data-binding base for a full feed row, which adds a type icon to the compact row's
 * views and has no count text. FeedItemBinding maps the layout views into this constructor and
 * implements setItem and setViewModel.
 */
package app.databinding.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.BadgeView;
import com.branelor.core_ui.customviews.TimeAgo;

import viewmodel.FeedViewModel;

import model.FeedItem;

public abstract class BaseFeedItemBinding extends ViewDataBinding {

    /*holders*/
    public final ImageView avatar;
    public final ImageView pinIcon; // view
    public final ImageView typeIcon;
    public final TextView titleText;    // view
    public final TextView subtitleText; // view
    public final TimeAgo timeAgo;   // view
    public final BadgeView badge;   // view

    /**
     * profileText is accepted but not kept in any field, so code working through this class has no
     * reference to that view.
     */
    public BaseFeedItemBinding(Object component, View view, int localFieldCount,
                               ImageView avatar, ImageView pinIcon, ImageView typeIcon,
                               TextView titleText, TextView profileText, TextView subtitleText,
                               TimeAgo timeAgo, BadgeView badge) {
        super(component, view, localFieldCount);
        this.avatar = avatar;
        this.pinIcon = pinIcon;
        this.typeIcon = typeIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeAgo = timeAgo;
        this.badge = badge;
    }

    /**
     * In the subclass, item drives every bound view, while viewModel is read only when the row is
     * clicked.
     */
    public FeedItem item;
    public FeedViewModel viewModel;

    /*setters*/
    public abstract void setItem(final FeedItem variable);

    public abstract void setViewModel(final FeedViewModel variable);

    public static final int defaultType = 0;

}
