/*
 * Holds the toolbar, notification list, pull-to-refresh container and empty-results text of the
 * notifications screen, plus the NotificationsViewModel they show. The constructor also takes the
 * outer container but keeps no field for it. Subclasses implement setViewModel to store the model
 * and schedule a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

import notifications.NotificationsViewModel;

public abstract class NotificationsBinding extends ViewDataBinding {

    public final Toolbar toolbar;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    public final MaterialTextView emptyResultsText;

    public NotificationsViewModel mViewModel;

    public NotificationsBinding(Object bindingComponent, View root, int localFieldCount,
                                   ConstraintLayout clNotificationsContainer, Toolbar toolbar, RecyclerView rvNotifications, SwipeRefreshLayout swipeRefresh, MaterialTextView tvEmptyResults) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = rvNotifications;
        this.swipeRefresh = swipeRefresh;
        this.emptyResultsText = tvEmptyResults;
    }

    public abstract void setViewModel(NotificationsViewModel viewModel);

}
