package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.core_ui.customviews.TimeAgo;
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel;

import items.AttachmentItem;

/**
 * Views for one message row, bound to an attachment item and to the thread view model that is
 * shared with the screen.
 */
public abstract class MessageItemBindingBase extends ViewDataBinding {

    public final AppCompatTextView countText;
    public final AppCompatTextView dateText;
    public final AppCompatTextView titleText;
    public final CardView card;
    public final ImageView avatar;
    public final RecyclerView attachmentList;
    public final TextView footerText;
    public final TimeAgo timeAgo;

    /**
     * Both variables stay null until their setters run, so subclasses must accept null in h().
     */
    public AttachmentItem attachment;

    public MessageThreadViewModel threadViewModel;

    public MessageItemBindingBase(Object bindingComponent, View root, int localFieldCount,
                                  AppCompatTextView countText, AppCompatTextView dateText, AppCompatTextView titleText,
                                  CardView card, ImageView avatar, RecyclerView attachmentList,
                                  TimeAgo timeAgo, TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.countText = countText;
        this.dateText = dateText;
        this.titleText = titleText;
        this.card = card;
        this.avatar = avatar;
        this.attachmentList = attachmentList;
        this.timeAgo = timeAgo;
        this.footerText = footerText;
    }

    /**
     * The root layout sits at index 0 of the bindings array.
     */
    public static final int layoutIndex = 0;

    public abstract void setAttachment(AttachmentItem attachment);

    public abstract void setThreadViewModel(MessageThreadViewModel threadViewModel);

}
