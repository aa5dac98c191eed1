/*
 * Abstract data-binding base for a compact feed row. It holds the row's avatar, pin icon, texts,
 * time label and badge as final fields, plus the item and view model the row is bound to.
 * CompactFeedItemBinding fills the views from the mapped layout and implements both setters, each
 * of which stores its value and schedules a rebind.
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

public abstract class BaseCompactFeedItemBinding extends ViewDataBinding {

    /*holders*/
    public final ImageView avatar;
    public final ImageView pinIcon; // view
    public final TextView titleText;    // view
    public final TextView subtitleText; // view
    public final TextView countText;    // view
    public final TimeAgo timeAgo;   // view
    public final BadgeView badge;   // view

    public BaseCompactFeedItemBinding(Object component, View view, int localFieldCount,
                                      ImageView avatar, ImageView pinIcon, TextView titleText,
                                      TextView subtitleText, TextView countText, TimeAgo timeAgo, BadgeView badge) {
        super(component, view, localFieldCount);
        this.avatar = avatar;
        this.pinIcon = pinIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.timeAgo = timeAgo;
        this.badge = badge;
    }

    /**
     * Read by the subclass when it binds views. It stays null until setItem is called, and until
     * then the row shows empty defaults.
     */
    public FeedItem item;
    public FeedViewModel viewModel;

    /*setters*/
    public abstract void setItem(final FeedItem variable);

    public abstract void setViewModel(final FeedViewModel variable);

    public static final int defaultType = 0;

}
