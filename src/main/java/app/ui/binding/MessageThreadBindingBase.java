/*
 * Declares the view references and variables that the message thread binding works with. The
 * constructor receives every resolved view but stores only nine; the app bar, both barriers and
 * toLabel are dropped. The three setters are abstract, so the subclass marks its own dirty bits
 * and requests a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.rooms.message_thread.ui.MessageThreadViewModel;
import com.branelor.rooms.message_thread.ui.header.ChatHeaderTextView;
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;

public abstract class MessageThreadBindingBase extends ViewDataBinding {

    public final ChipGroup chipGroup;
    public final SenderCenterBox senderBox;
    public final TextView label;
    public final ChatHeaderTextView header;
    public final ConstraintLayout container;
    public final RecyclerView recipientList;
    public final RecyclerView messageList;
    public final Toolbar toolbar;
    public final AppCompatEditText input;

    /**
     * Write these through the setters. Assigning a field directly marks nothing dirty, so the
     * views only catch up when some other change triggers a pass.
     */
    public MessageThreadViewModel viewModel;

    /**
     * May be null; the subclass unboxes null to 0 when it chooses the header's text appearance.
     */
    public Integer maxCount;

    /**
     * Also nullable and unboxed the same way; it is used instead of maxCount for threads that are
     * not group chats.
     */
    public Integer selectedCount;

    public MessageThreadBindingBase(Object bindingComponent, View root, int localFieldCount,
                                    AppBarLayout appBarLayout, Barrier bottomBarrier, ChipGroup chipGroup,
                                    SenderCenterBox senderBox, TextView label, ChatHeaderTextView header,
                                    ConstraintLayout container, AppCompatEditText input, RecyclerView recipientList,
                                    RecyclerView messageList, AppCompatTextView toLabel, Toolbar toolbar,
                                    Barrier topBarrier) {
        super(bindingComponent, root, localFieldCount);
        this.chipGroup = chipGroup;
        this.senderBox = senderBox;
        this.label = label;
        this.header = header;
        this.container = container;
        this.input = input;
        this.recipientList = recipientList;
        this.messageList = messageList;
        this.toolbar = toolbar;
    }

    public abstract void setMaxCount(Integer maxCount);

    public abstract void setSelectedCount(Integer selectedCount);

    public abstract void setViewModel(MessageThreadViewModel viewModel);

}
