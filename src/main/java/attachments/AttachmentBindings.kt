package attachments

import android.widget.ImageView
import app.files.AttachmentType
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.solonia.R

/**
 * The binding adapters of attachment views.
 */
object AttachmentBindings {
    @JvmStatic
    fun setAttachments(view: ExpandableAttachmentList, attachments: List<AttachmentModel>?) {
        // null clears the list. Only fileName is shown, so a link appears under whatever its
        // fileName holds.
        view.setItems(attachments.orEmpty().map { it.fileName })
    }

    /** A link shows the link icon, anything else (or nothing) the file icon. */
    @JvmStatic
    fun setIcon(view: ImageView, attachment: AttachmentModel?) {
        // A null attachment gets the file icon too.
        view.setImageResource(if (attachment?.type == AttachmentType.LINK) R.drawable.ic_link else R.drawable.ic_file)
    }
}
