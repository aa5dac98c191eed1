/*
 * Drives the message thread screen from a MessageThreadViewModel and two counts. The setters and
 * LiveData callbacks only OR bits into dirtyFlags and request a rebind. executeBindings later
 * snapshots those bits, re-registers observers on the view model's four LiveData fields, works out
 * what is visible and writes only the views whose inputs changed. The input is two-way, with
 * textWatcher copying typed text back into messageText, and toolbar navigation clicks reach handle
 * through ClickListener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.rooms.message_thread.ui.MessageThreadViewModel;
import com.branelor.rooms.message_thread.ui.header.ChatHeaderTextView;
import com.branelor.rooms.message_thread.ui.models.ThreadUI;
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox;
import com.branelor.solonia.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.click.ClickListener;
import app.ui.util.BindingAdapters;

public class MessageThreadBinding extends MessageThreadBindingBase implements ClickListener.ClickHandler {

    public static final SparseIntArray viewIdMap;
    /**
     * Built once in the constructor with source id 1 and attached to the toolbar on a full pass;
     * its clicks come back to handle.
     */
    public final View.OnClickListener navigationClickListener;
    /**
     * Bits 0x1 to 0x8 are the four LiveData fields, 0x10 is selectedCount, 0x20 is maxCount, 0x40
     * is viewModel and 0x80 is a full pass. executeBindings adds 0x100 to 0x8000 to its local copy
     * to record the results of its branches.
     */
    public long dirtyFlags;
    /**
     * Inverse half of the two-way text binding: it writes the input's current text into
     * viewModel.messageText and does nothing while either one is null. That LiveData change sets
     * bit 0x2 and sends the text back to the view, and TextViewBindingAdapter.setText skips text
     * equal to what is already shown, so the round trip ends.
     */
    public InverseBindingListener textWatcher =
        new InverseBindingListener() {
            @Override
            public void onChange() {
                java.lang.String newTextInput =
                    TextViewBindingAdapter.getTextString(input);
                MessageThreadViewModel viewModel = MessageThreadBinding.this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    MutableLiveData<java.lang.String> mInput =
                        viewModel.messageText;
                    boolean mInputJavaLangObjectNull = false;
                    mInputJavaLangObjectNull = (mInput) != (null);
                    if (mInputJavaLangObjectNull) {
                        mInput.setValue(newTextInput);
                    }
                }
            }
        };

    static {
        // Only views without expressions are mapped here, at slots 9 to 13. mapBindings fills
        // slots 1 to 8 from the binding tags of the other views.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.appBarLayout, 9);
        viewIdMap.put(R.id.toLabel, 10);
        viewIdMap.put(R.id.chipGroup, 11);
        viewIdMap.put(R.id.topBarrier, 12);
        viewIdMap.put(R.id.bottomBarrier, 13);
    }

    public MessageThreadBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewIdMap));
    }

    private MessageThreadBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields match the four LiveData registrations made in executeBindings.
        super(bindingComponent, root, 4, (AppBarLayout) bindings[9], (Barrier) bindings[13],
                (ChipGroup) bindings[11], (SenderCenterBox) bindings[8], (TextView) bindings[3],
                (ChatHeaderTextView) bindings[2], (ConstraintLayout) bindings[4], (AppCompatEditText) bindings[5],
                (RecyclerView) bindings[7], (RecyclerView) bindings[6], (AppCompatTextView) bindings[10],
                (Toolbar) bindings[1], (Barrier) bindings[12]);
        dirtyFlags = -1L;
        // Clears the tags that mapBindings read to find these views.
        senderBox.setTag(null);
        label.setTag(null);
        header.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        container.setTag(null);
        input.setTag(null);
        recipientList.setTag(null);
        messageList.setTag(null);
        toolbar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Created before the first rebind request, because the full pass installs it on the
        // toolbar.
        navigationClickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Bit 0x80 alone: every mask tested in executeBindings includes it, so the first pass
            // computes and writes every view.
            dirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 3 match the registrations in executeBindings(); each one sets dirty
        // bits 0x1, 0x2, 0x4 and 0x8 in turn.
        switch (localFieldId) {
            case 0: {
                return onChangeThreadDetail((MutableLiveData<ThreadUI>) object, fieldId);
            }
            case 1: {
                return onChangeMessageText((MutableLiveData<String>) object, fieldId);
            }
            case 2: {
                return onChangeThreadState((LiveData<MessageThreadViewModel.ThreadState>) object, fieldId);
            }
            case 3: {
                return onChangeShowContainer((LiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Field id 0 means the value changed. It sets bit 0x1 so the header, the label and the text
     * appearance are recomputed; other ids return false.
     */
    private boolean onChangeThreadDetail(MutableLiveData<ThreadUI> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 refreshes the input text and, through mask 0xc6, the visibility of the message list.
     */
    private boolean onChangeMessageText(MutableLiveData<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 recomputes the state-driven visibility of the sender box, the recipient list and the
     * message list.
     */
    private boolean onChangeThreadState(LiveData<MessageThreadViewModel.ThreadState> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 rewrites only the container's visibility.
     */
    private boolean onChangeShowContainer(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setMaxCount(Integer MaxCount) {

        this.maxCount = MaxCount;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        // These property ids must stay in step with the ids for
        // maxCount (30), selectedCount (31) and viewModel (37).
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * sourceId is not checked; this binding creates only one ClickListener. Nothing is posted
     * while viewModel is null.
     */
    @Override
    public final void handle(int sourceId, View callbackArg_0) {
        com.branelor.rooms.message_thread.ui.MessageThreadViewModel threadViewModel = viewModel;
        boolean threadViewModelJavaLangObjectNull = false;

        threadViewModelJavaLangObjectNull = (threadViewModel) != (null);
        if (threadViewModelJavaLangObjectNull) {


            threadViewModel.navigationClick.postValue(new Object());
        }
    }

    @Override
    public void setSelectedCount(Integer SelectedCount) {

        // Bit 0x10 is part of mask 0xf1, so the header's text appearance is recomputed.
        this.selectedCount = SelectedCount;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MessageThreadViewModel viewModel) {

        // Every data mask includes 0x40, so a new view model moves all four LiveData registrations
        // and rewrites every data-driven view.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The local copy lets branch-result bits be added without touching pending state. The
        // field is zeroed under the lock, so changes that arrive during the pass queue another
        // one.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Integer selectedCount = this.selectedCount;
        Integer maxCount = this.maxCount;
        MessageThreadViewModel viewModel = this.viewModel;

        ThreadUI thread;
        boolean isGroupChat;
        boolean showLabel;
        LiveData<String> messageText;
        MessageThreadViewModel.ThreadState state;
        boolean isCreatingThread;
        boolean isNewThread;
        Boolean showContainer;
        String text;

        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xf1L) != 0) {
                // updateLiveDataRegistration moves observer slot 0 to the current view model's
                // threadDetail, or drops it when that is null.
                LiveData<ThreadUI> threadDetail = viewModel != null ? viewModel.threadDetail : null;
                updateLiveDataRegistration(0, threadDetail);
                thread = threadDetail != null ? threadDetail.getValue() : null;
                isGroupChat = thread != null ? thread.isGroupChat() : false;
                // Records the group-chat result: 0x8000 for a group, 0x4000 otherwise.
                dirtyFlags |= isGroupChat ? 0x8000L : 0x4000L;
                // The label shows only for a thread that is not a group; a null thread counts as
                // not a group, so showLabel is true.
                showLabel = (dirtyFlags & 0xc1L) != 0 ? !isGroupChat : false;
            } else {
                showLabel = false;
                isGroupChat = false;
                thread = null;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                messageText = viewModel != null ? viewModel.messageText : null;
                updateLiveDataRegistration(1, messageText);
                text = messageText != null ? messageText.getValue() : null;
            } else {
                messageText = null;
                text = null;
            }
            if ((dirtyFlags & 0xc6L) != 0) {
                LiveData<MessageThreadViewModel.ThreadState> threadState =
                    viewModel != null ? viewModel.threadState : null;
                updateLiveDataRegistration(2, threadState);
                state = threadState != null ? threadState.getValue() : null;
                // 0x200 records CreatingThread and 0x100 any other state; 0x800 and 0x400 below do
                // the same for NewThread.
                if ((dirtyFlags & 0xc4L) != 0) {
                    isCreatingThread = state == MessageThreadViewModel.ThreadState.CreatingThread;
                    dirtyFlags |= isCreatingThread ? 0x200L : 0x100L;
                } else {
                    isCreatingThread = false;
                }
                isNewThread = state == MessageThreadViewModel.ThreadState.NewThread;
                dirtyFlags |= isNewThread ? 0x800L : 0x400L;
            } else {
                state = null;
                isCreatingThread = false;
                isNewThread = false;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<Boolean> showContainerData = viewModel != null ? viewModel.showContainer : null;
                updateLiveDataRegistration(3, showContainerData);
                showContainer = showContainerData != null ? showContainerData.getValue() : null;
            } else {
                showContainer = null;
            }
        } else {
            showLabel = false;
            state = null;
            messageText = null;
            thread = null;
            isGroupChat = false;
            isCreatingThread = false;
            showContainer = null;
            isNewThread = false;
            text = null;
        }

        // 0x400 means the state is not NewThread, and only then is SearchingRecipients tested.
        // With the override below, showSearch is true for NewThread or SearchingRecipients.
        boolean showSearch = (dirtyFlags & 0x400L) != 0
            && state == MessageThreadViewModel.ThreadState.SearchingRecipients;
        // Likewise, showThread is true for ExistingThread or CreatingThread, and false when no
        // state input changed.
        boolean showThread = (dirtyFlags & 0x100L) != 0
            && state == MessageThreadViewModel.ThreadState.ExistingThread;
        if ((dirtyFlags & 0xc4L) != 0) {
            if (isCreatingThread) {
                showThread = true;
            }
        } else {
            showThread = false;
        }
        if ((dirtyFlags & 0xc6L) != 0) {
            if (isNewThread) {
                showSearch = true;
            }
            // 0x1000 marks that search is hidden, which is when the message list depends on the
            // typed text.
            dirtyFlags |= showSearch ? 0x2000L : 0x1000L;
        } else {
            showSearch = false;
        }
        // Group chats get maxCount and the others get selectedCount, and safeUnbox turns null into
        // 0. Example: with selectedCount 3 and maxCount null, a non-group thread passes 3 and a
        // group passes 0.
        int textAppearance = (dirtyFlags & 0xf1L) != 0
            ? ViewDataBinding.safeUnbox(isGroupChat ? maxCount : selectedCount) : 0;

        boolean showMessageList;
        boolean hasText;
        // The typed text is only read when the list depends on it
        if ((dirtyFlags & 0x1000L) != 0) {
            // Re-reads messageText because the earlier branch leaves it null unless mask 0xc2
            // matched, and keeps observer slot 1 registered.
            if (viewModel != null) {
                messageText = viewModel.messageText;
            }
            showMessageList = true;
            updateLiveDataRegistration(1, messageText);
            if (messageText != null) {
                text = messageText.getValue();
            }
            hasText = !(text != null ? text.isEmpty() : false);
        } else {
            showMessageList = true;
            hasText = false;
        }
        // While search is shown the list stays visible. Otherwise it shows only when the input has
        // text; for example, ExistingThread with an empty input hides it.
        if ((dirtyFlags & 0xc6L) != 0) {
            if (!showSearch) {
                showMessageList = hasText;
            }
        } else {
            showMessageList = false;
        }

        // Each view is written only when one of its inputs is in the snapshot, so views whose
        // inputs did not change keep their state.
        if ((dirtyFlags & 0xc4L) != 0) {
            BindingAdapters.setVisible(this.senderBox, showThread);
            BindingAdapters.setVisible(this.recipientList, showThread);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            BindingAdapters.setVisible(this.label, showLabel);
            this.header.thread = thread;
        }
        if ((dirtyFlags & 0xf1L) != 0) {
            this.header.setTextAppearance(textAppearance);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            BindingAdapters.setVisible(this.container, showContainer);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.input, text);
        }
        // Listeners are attached only when bit 0x80 is set, not on every data change.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.input, null, null, null, textWatcher);
            this.toolbar.setNavigationOnClickListener(this.navigationClickListener);
        }
        if ((dirtyFlags & 0xc6L) != 0) {
            BindingAdapters.setVisible(this.messageList, showMessageList);
        }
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
        // Ids 30, 31 and 37 must match the notifyPropertyChanged ids in the setters. Any other id
        // returns false, and a value of the wrong type fails its cast.
        if (30 == variableId) {
            setMaxCount((Integer) variable);
        }
        else if (31 == variableId) {
            setSelectedCount((Integer) variable);
        }
        else if (37 == variableId) {
            setViewModel((MessageThreadViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than ORing them, because 0x80 already covers every input.
            dirtyFlags = 128L;
        }
        requestRebind();
    }
}
