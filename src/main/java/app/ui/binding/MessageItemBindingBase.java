/*
 * Declares the views of one message item and two variables: a MessageUI item and a
 * MessageThreadViewModel handler. The constructor stores the six views passed in by the subclass.
 * The abstract setItem and setHandler leave it to the subclass how the two variables are stored
 * and when the views refresh.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.core_ui.customviews.TimeAgo;
import com.branelor.rooms.message_thread.ui.MessageThreadViewModel;

import models.MessageUI;

public abstract class MessageItemBindingBase extends ViewDataBinding {

    public final AppCompatTextView contentText;
    public final CardView cardView;
    public final ImageView errorIcon;
    public final RecyclerView attachmentsList;
    public final AppCompatTextView statusText;
    public final TimeAgo timeAgo;

    /**
     * Both variables stay null until their setters run, so subclasses must accept null when binding.
     */
    public MessageUI mItem;

    public MessageThreadViewModel mHandler;

    /**
     * The argument order differs from the field order: timeAgo is passed before statusText.
     */
    public MessageItemBindingBase(Object bindingComponent, View root, int localFieldCount,
                                  AppCompatTextView contentText, CardView cardView, ImageView errorIcon,
                                  RecyclerView attachmentsList, TimeAgo timeAgo, AppCompatTextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.contentText = contentText;
        this.cardView = cardView;
        this.errorIcon = errorIcon;
        this.attachmentsList = attachmentsList;
        this.timeAgo = timeAgo;
        this.statusText = statusText;
    }

    public static final int layoutIndex = 0;

    public abstract void setItem(MessageUI item);

    public abstract void setHandler(MessageThreadViewModel handler);

}
