/*
 * Abstract data-binding base for the chat screen. It keeps the layout's views as public final
 * fields along with a view-model reference, and leaves setViewModel to a subclass. ChatBinding
 * passes the views it finds into this constructor, then reads viewModel while binding.
 */
package app.databinding.feed;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.core_ui.customviews.WaitListProgress;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

import viewmodel.FeedViewModel;

public abstract class BaseChatBinding extends ViewDataBinding {

    /**
     * ChatBinding treats a null view model as no data: every LiveData it would read counts as
     * absent.
     */
    public FeedViewModel viewModel;

    /**
     * localFieldCount is the number of LiveData slots the subclass registers for observation;
     * ChatBinding passes 4.
     */
    public BaseChatBinding(Object component, View view, int localFieldCount,
                           ImageButton btnCreate, RecyclerView rvMessages, AppBarLayout toolbar,
                           MaterialTextView tvEmpty, MaterialTextView tvStartChat,
                           MaterialTextView tvChatName, MaterialTextView tvTitle,
                           WaitListProgress progress) {
        // The toolbar and tvTitle arguments are accepted but not stored in any field.
        super(component, view, localFieldCount);
        this.btnCreate = btnCreate;
        this.rvMessages = rvMessages;
        this.tvEmpty = tvEmpty;
        this.tvStartChat = tvStartChat;
        this.tvChatName = tvChatName;
        this.progress = progress;
    }

    /*setters*/
    public abstract void setViewModel(final FeedViewModel variable);

    /*holders*/
    public final ImageButton btnCreate; // view
    public final RecyclerView rvMessages;   // view
    public final MaterialTextView tvEmpty;  // view
    public final MaterialTextView tvStartChat;    // view
    public final MaterialTextView tvChatName;  // view
    public final WaitListProgress progress;

}
