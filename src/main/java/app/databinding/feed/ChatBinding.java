/*
 * Binds the chat screen to a FeedViewModel by observing four LiveData values: the message list,
 * its load state, the chat summary and the feed load state. Each setter or LiveData change sets a
 * bit in dirtyFlags and requests a rebind. executeBindings takes and clears the bits, re-reads
 * only the inputs whose bits are set, and updates the empty label, start-chat label, chat name and
 * progress view.
 */
package app.databinding.feed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.core_ui.customviews.WaitListProgress;
import com.branelor.solonia.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

import app.ui.util.BindingAdapters;

import common.Resource;

import viewmodel.FeedViewModel;

import app.classmodel.ChatSummary;

import androidx.paging.PagedList;

import model.FeedItem;

import androidx.databinding.adapters.TextViewBindingAdapter;

@SuppressWarnings("unchecked")
public class ChatBinding extends BaseChatBinding {

    /**
     * Bits: 1 messages, 2 messagesState, 4 chatSummary, 8 feedState, 16 viewModel, 32 rebind
     * everything. 64/128 and 256/512 are marks for feed and messages not loaded/loaded, valid
     * within one pass only.
     */
    public long dirtyFlags = -1L;

    public ChatBinding(DataBindingComponent component, View root) {
        // mapBindings collects 9 views into the array the private constructor unpacks; viewIdMap
        // supplies indices 5 to 8 by view id.
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, null, viewIdMap));
    }

    private ChatBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The slots 0 to 3 are the ids used by updateLiveDataRegistration. Each array index must
        // match its cast here, and bindings[5] and [6] go to parameters the base class drops.
        super(component, root, 4,
                (ImageButton) bindings[7],
                (RecyclerView) bindings[8],
                (AppBarLayout) bindings[5],
                (MaterialTextView) bindings[3],
                (MaterialTextView) bindings[2],
                (MaterialTextView) bindings[1],
                (MaterialTextView) bindings[6],
                (WaitListProgress) bindings[4]);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.tvEmpty.setTag(null);
        this.tvStartChat.setTag(null);
        this.tvChatName.setTag(null);
        this.progress.setTag(null);
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // 32 is part of every input mask in executeBindings, so the first pass binds all
            // views.
            this.dirtyFlags = 32L;
        }

        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under the lock means a change that arrives during the pass sets
            // a fresh bit and gets another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        FeedViewModel viewModel = this.viewModel;
        boolean messagesEmptyVisible = false;
        boolean isMessagesLoading = false;
        boolean isMessagesLoaded = false;
        String title = null;
        boolean isChatLoaded = false;
        // 63 covers all six input bits. Each mask below includes 16 and 32, so a new view model or
        // a full rebind refreshes every value.
        if ((dirtyFlags & 0b111111L) != 0L) {
            // 51 = messages, messagesState, viewModel, rebind. Bit 1 is included because the empty
            // label also depends on the message list.
            if ((dirtyFlags & 0b110011L) != 0L) {
                LiveData<Resource<Object>> tmpData = null;

                if (viewModel != null) {
                    tmpData = viewModel.messagesState;
                }
                updateLiveDataRegistration(1, tmpData);
                Resource<Object> data = tmpData != null ? tmpData.getValue() : null;
                // A null value counts as loaded, so with no view model the progress view is
                // hidden.
                isMessagesLoading = data instanceof Resource.ResourceLoading;
                isMessagesLoaded = !isMessagesLoading;
                if ((dirtyFlags & 0b110011L) != 0L) {
                    if (isMessagesLoaded) {
                        // 512 lets the list block below read the PagedList; 256, the loading
                        // branch, reads nothing.
                        dirtyFlags |= 512L;
                    } else {
                        dirtyFlags |= 256L;
                    }
                }
            }
            if ((dirtyFlags & 0b110100L) != 0L) {
                LiveData<ChatSummary> summary = null;
                if (viewModel != null) {
                    summary = viewModel.chatSummary;
                }
                updateLiveDataRegistration(2, summary);
                ChatSummary value = summary != null ? summary.getValue() : null;
                if (value != null) {
                    title = value.getName();
                }
            }
            if ((dirtyFlags & 0b111001L) != 0L) {
                LiveData<Resource<Object>> tmpData = null;

                if (viewModel != null) {
                    tmpData = viewModel.feedState;
                }
                updateLiveDataRegistration(3, tmpData);
                Resource<Object> data = tmpData != null ? tmpData.getValue() : null;
                isChatLoaded = !(data instanceof Resource.ResourceLoading);
                if ((dirtyFlags & 0b111001L) != 0L) {
                    if (isChatLoaded) {
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 64L;
                    }
                }
            }
        }

        boolean isEmpty = false;
        // 640 = 128 or 512: the list is read and observed only when feed or messages were found
        // loaded. Example: a new PagedList sets bit 1. Masks 51 and 57 match, so both states are
        // re-read, and the list is read if either is not loading. Progress (mask 50) and chat name
        // (mask 52) stay untouched.
        if ((dirtyFlags & 0b1010000000L) != 0L) {
            LiveData<PagedList<FeedItem>> messages = null;
            PagedList<FeedItem> value = null;
            if (viewModel != null) {
                messages = viewModel.messages;
            }
            updateLiveDataRegistration(0, messages);
            value = messages != null ? messages.getValue() : null;
            // A null list leaves isEmpty false, so neither empty label shows.
            if (value != null) {
                isEmpty = value.isEmpty();
            }
        }
        // The start-chat label shows only when the feed is loaded and the list is empty.
        boolean chatEmptyVisible = (dirtyFlags & 0b111001L) != 0L && isChatLoaded ? isEmpty : false;
        if ((dirtyFlags & 0b110011L) != 0L && isMessagesLoaded) {
            messagesEmptyVisible = isEmpty;
        }

        if ((dirtyFlags & 0b110011L) != 0L) {
            BindingAdapters.setVisible(this.tvEmpty, messagesEmptyVisible);
        }
        if ((dirtyFlags & 0b111001L) != 0L) {
            BindingAdapters.setVisible(this.tvStartChat, chatEmptyVisible);
        }
        if ((dirtyFlags & 0b110100L) != 0L) {
            TextViewBindingAdapter.setText(this.tvChatName, title);
        }
        if ((dirtyFlags & 0b110010L) != 0L) {
            BindingAdapters.setVisible(this.progress, isMessagesLoading);
        }
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 3: {
                final LiveData<Resource<Object>> feedState = (LiveData<Resource<Object>>) object;
                // LiveData changes arrive with fieldId 0. Any other id marks nothing, and
                // returning false means no rebind.
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 8L;
                }
                return true;
            }
            case 2: {
                final LiveData<ChatSummary> chatState = (LiveData<ChatSummary>) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }
                return true;
            }
            case 1: {
                final LiveData<Resource<Object>> messagesState = (LiveData<Resource<Object>>) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
            }
            case 0: {
                final LiveData<PagedList<FeedItem>> messages = (LiveData<PagedList<FeedItem>>) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    // MAP view IDs to layout
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // These views are found by id and land at bindings[5] to [8]; of them, the base class
        // keeps only btnCreate and rvMessages.
        viewIdMap.put(R.id.toolbar, 5);
        viewIdMap.put(R.id.tv_title, 6);
        viewIdMap.put(R.id.btn_create_chat, 7);
        viewIdMap.put(R.id.rv_messages, 8);
    }

    /*setters*/
    @Override
    public void setViewModel(final FeedViewModel variable) {
        this.viewModel = variable;
        // Bit 16 is in every input mask, so a new view model re-reads and re-registers all four
        // LiveData values. 37 is the same id setVariable accepts.
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        notifyPropertyChanged(37);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and changes nothing; a value for 37 that is not a
        // FeedViewModel throws ClassCastException.
        if (37 == variableId) {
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
            // Overwrites pending bits with 32, which every input mask includes, so nothing is
            // skipped.
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }
}
