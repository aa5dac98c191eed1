/*
 * Base for bindings that show one attachment as an icon and a text label. It keeps both views and
 * the current AttachmentModel, and subclasses store the item and draw it.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import attachments.AttachmentModel;

public abstract class ContentBinding extends ViewDataBinding {
    public static final int DEFAULT_TAG = 0;
    public final ImageView icon;
    public AttachmentModel item;
    public final TextView linkText;

    public abstract void setItem(AttachmentModel attachment);

    public ContentBinding(Object tag, View root, int staticFieldCount, ImageView imageView, TextView textView) {
        super(tag, root, staticFieldCount);
        this.icon = imageView;
        this.linkText = textView;
    }
}
