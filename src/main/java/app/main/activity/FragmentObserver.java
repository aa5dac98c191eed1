/*
 * Routes LiveData updates to one of two handlers that are fixed at construction. With kind 1, it
 * submits a paged message list to the thread fragment's adapter and may scroll the recipient list
 * back to the top. With kind 0, it writes a title into the view model's title LiveData, and uses
 * the resource provider's default title when the incoming name is empty. Because owner and
 * argument are stored untyped and cast only inside onChanged, the data the observer receives must
 * match the pair its constructor stored.
 */
package app.main.activity;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.MessageThreadBindingBase;

import resources.ResourceProvider;

import com.branelor.rooms.message_thread.ui.MessagesThreadFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared observer for two unrelated owners; the constructor used fixes kind, and kind decides
 * how owner and argument are cast.
 */
public final class FragmentObserver implements Observer {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public FragmentObserver(MainActivityViewModel viewModel, ResourceProvider resourceProvider) {
        this.kind = 0;
        this.owner = viewModel;
        this.argument = resourceProvider;
    }

    public FragmentObserver(MessagesThreadFragment messagesThreadFragment, LinearLayoutManager layoutManager) {
        this.kind = 1;
        this.owner = messagesThreadFragment;
        this.argument = layoutManager;
    }

    @Override
    public final void onChanged(Object data) {
        // Any kind other than 0 takes the fragment branch, so only the second constructor should
        // produce it.
        if (this.kind != 0) {
            MessagesThreadFragment fragment = (MessagesThreadFragment) this.owner;
            LinearLayoutManager layoutManager = (LinearLayoutManager) this.argument;
            PagedList messages = (PagedList) data;
            PagedListAdapter messagesThreadAdapter = fragment.messagesThreadAdapter;
            // The adapter is a late-initialized property: while it is still null the branch throws
            // an uninitialized-property exception naming messagesThreadAdapter and submits
            // nothing.
            if (messagesThreadAdapter != null) {
                messagesThreadAdapter.submitList(messages);
                // Auto-scrolls to position 0 only when the last visible item kind is 3 or less,
                // so a user reading older messages is not yanked away.
                if (layoutManager.findLastVisibleItemPosition() <= 3) {
                    ((MessageThreadBindingBase) fragment.getBinding()).recipientList.scrollToPosition(0);
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("messagesThreadAdapter");
            throw null;
        }
        MainActivityViewModel viewModel = (MainActivityViewModel) this.owner;
        ResourceProvider resourceProvider = (ResourceProvider) this.argument;
        String name = (String) data;
        MediatorLiveData<String> title = viewModel._titleLiveData;
        // An empty string such as "" is replaced by the default title before publishing, while a
        // null data value throws NullPointerException at length().
        if (name.length() == 0) {
            name = resourceProvider.getDefaultTitle();
        }
        // LiveData.setValue must run on the main thread, which holds because Observer callbacks
        // are delivered there.
        title.setValue(name);
    }
}
