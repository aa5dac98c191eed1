package app.main.activity;

import androidx.lifecycle.Observer;
import androidx.lifecycle.h0_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.MessageThreadBindingBase;

import resources.ResourceProvider;

import com.branelor.rooms.message_thread.ui.MessagesThreadFragment;

import y0.m_2;

/**
 * Shared observer for two unrelated owners; the constructor used fixes index, and index decides
 * how owner and argument are cast.
 */
public final class FragmentObserver implements Observer {
    public final int index;
    public final Object owner;
    public final Object argument;

    public FragmentObserver(MainActivityViewModel viewModel, ResourceProvider resourceProvider) {
        this.index = 0;
        this.owner = viewModel;
        this.argument = resourceProvider;
    }

    public FragmentObserver(MessagesThreadFragment messagesThreadFragment, LinearLayoutManager layoutManager) {
        this.index = 1;
        this.owner = messagesThreadFragment;
        this.argument = layoutManager;
    }

    @Override
    public final void onChanged(Object data) {
        if (this.index != 0) {
            MessagesThreadFragment fragment = (MessagesThreadFragment) this.owner;
            LinearLayoutManager layoutManager = (LinearLayoutManager) this.argument;
            y0.l_2 notice = (y0.l_2) data;
            int flag = MessagesThreadFragment.NO_OP_FLAG;
            rl.i_2.e(fragment, "this$0");
            rl.i_2.e(layoutManager, "$layoutManager");
            m_2 messagesThreadAdapter = fragment.messagesThreadAdapter;
            if (messagesThreadAdapter != null) {
                messagesThreadAdapter.l(notice);
                // Auto-scrolls to position 0 only when the last visible item index is 3 or less,
                // so a user reading older messages is not yanked away.
                if (layoutManager.a1() <= 3) {
                    ((MessageThreadBindingBase) fragment.getBinding()).recipientList.h0(0);
                    return;
                }
                return;
            }
            // A null adapter means it was used before initialization; this reports that and
            // throws.
            rl.i_2.l("messagesThreadAdapter");
            throw null;
        }
        MainActivityViewModel viewModel = (MainActivityViewModel) this.owner;
        ResourceProvider resourceProvider = (ResourceProvider) this.argument;
        String str = (String) data;
        rl.i_2.e(viewModel, "this$0");
        rl.i_2.e(resourceProvider, "$resourceProvider");
        h0_2 title = viewModel.mutableTitle;
        // An empty title is replaced with the provider's default title; a null string here would
        // throw rather than fall back.
        if (str.length() == 0) {
            str = resourceProvider.getDefaultTitle();
        }
        title.l(str);
    }
}
